/*
 * Builds the rows of a derived ledger for one timetag by reading a base ledger's daily files from
 * the start of the aggregation period up to that timetag. The inner Aggregator picks the period
 * start, streams the non-empty lines of each existing file and splits them into fields. When a
 * record key is configured, only the last line seen per key is kept. Definitions that aren't
 * aggregable give null.
 */
package io.mitenix.sumus.reporting.loaders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.model.AttributeDefinition;
import io.mitenix.sumus.model.LedgerDefinition;
import io.mitenix.sumus.reporting.helpers.ResourceHelper;
import io.mitenix.sumus.reporting.model.Scale;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.Month;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class LedgerAggregator {
	private final File root;
	private final String separator;

	/**
	 * Fields are tab-separated unless told otherwise; the separator is used as a String.split
	 * regex.
	 */
	public LedgerAggregator(File root) {
		this(root, "\t");
	}

	public LedgerAggregator(File root, String separator) {
		this.root = root;
		this.separator = separator;
	}

	/**
	 * Loads the definition from root/<ledger>.ledger first, failing with FileNotFoundException
	 * when that file is absent.
	 */
	public String[][] aggregate(String ledger, Timetag timetag) throws AggregationException, FileNotFoundException, ParseException {
		return aggregate(ledger, loadDefinition(ledger), timetag);
	}

	public String[][] aggregate(String ledger, LedgerDefinition definition, Timetag timetag) throws AggregationException {
		return isAggregable(definition) ?
				new Aggregator(ledger, definition, timetag).aggregate() : null;
	}

	private LedgerDefinition loadDefinition(String ledger) throws ParseException, FileNotFoundException {
		File file = new File(root, ledger + ".ledger");
		if (!file.exists())
			throw new FileNotFoundException("Ledger definition " + ledger + " not found");
		return LedgerDefinition.load(root, file);
	}


	/**
	 * Requires a period and a base ledger name, and excludes master ledgers.
	 */
	public static boolean isAggregable(LedgerDefinition definition) {
		LedgerDefinition.Aggregation aggregation = definition.aggregation;
		return aggregation.period != null &&
				aggregation.ledger != null &&
				definition.content != LedgerDefinition.Content.Master;
	}


	private class Aggregator {
		private final String ledger;
		private final Timetag timetag;
		private final LedgerDefinition definition;
		private final LedgerDefinition.Aggregation aggregation;

		public Aggregator(String ledger, LedgerDefinition definition, Timetag timetag) {
			this.ledger = ledger;
			this.definition = definition;
			this.aggregation = definition.aggregation;
			this.timetag = timetag;
		}

		public String[][] aggregate() throws AggregationException {
			return isAggregable(definition) ? aggregateEvents() : null;
		}

		private String[][] aggregateEvents() throws AggregationException {
			return aggregateEvents(keyFunction());
		}

		private String[][] aggregateEvents(Function<String, String> function) {
			return function != null ?
					aggregateFilter(from(), timetag, function) :
					aggregateAll(from(), timetag);
		}

		/**
		 * The LinkedHashMap keeps each key where it first appeared but replaces its line, so later
		 * days override earlier ones; lines whose key is null are skipped.
		 */
		private String[][] aggregateFilter(Timetag from, Timetag to, Function<String, String> function) {
			Map<String, String> records = new LinkedHashMap<>();
			stream(from, to).forEach(line -> {
				String key = function.apply(line);
				if (key != null) records.put(key, line);
			});
			return toArray(records.values().stream());
		}

		private String[][] aggregateAll(Timetag from, Timetag to) {
			return toArray(stream(from, to));
		}

		/**
		 * Missing daily files are skipped, so gaps in the base ledger don't fail the aggregation.
		 */
		private Stream<String> stream(Timetag from, Timetag to) {
			return StreamSupport.stream(from.iterateTo(to).spliterator(), false)
					.map(this::baseLedger)
					.filter(File::exists)
					.flatMap(f -> ResourceHelper.lines(f).stream())
					.filter(l -> l != null && !l.isEmpty());
		}

		/**
		 * The -1 split limit keeps trailing empty fields, so the key index holds for lines ending
		 * in blanks. A key that isn't among the definition's attribute names throws
		 * AggregationException.
		 */
		private Function<String, String> keyFunction() throws AggregationException {
			String key = aggregation.recordKey;
			if (key == null) return null;
			int index = attributeIndex(key);
			if (index < 0)
				throw new AggregationException("Aggregation key attribute " + key + " not found in ledger " + ledger);
			return line -> line.split(separator, -1)[index];
		}

		/**
		 * Without a limit, split drops trailing empty fields, so rows can be shorter than the
		 * attribute list.
		 */
		private String[][] toArray(Stream<String> lines) {
			return lines.map(l -> l.split(separator)).toArray(String[][]::new);
		}

		private int attributeIndex(String aggregationKey) {
			List<String> attributes = definition.attributes.stream().map(AttributeDefinition::name).collect(Collectors.toList());
			return attributes.indexOf(aggregationKey);
		}

		/**
		 * Base files live at root/<base ledger>/<timetag>.tsv.
		 */
		private File baseLedger(Timetag timetag) {
			File baseLedgerFolder = new File(root, aggregation.ledger);
			return new File(baseLedgerFolder, timetag + ".tsv");
		}

		/**
		 * Week, Month and Quarter start at the Scale start date, and Year may start at a
		 * configured month. Any other period reads only the target timetag's file.
		 */
		private Timetag from() {
			LocalDate date = timetag.datetime().toLocalDate();
			switch (aggregation.period) {
				case Week:
					return toTimetag(Scale.Week.startDate(date));
				case Month:
					return toTimetag(Scale.Month.startDate(date));
				case Quarter:
					return toTimetag(Scale.Quarter.startDate(date));
				case Year:
					return toTimetag(getYearFrom(date));
				default:
					return timetag;
			}
		}

		/**
		 * With from set to "april", a February date maps to April 1 of the previous year and a May
		 * date to April 1 of the same year. A missing or unknown month falls back to the calendar
		 * year start.
		 */
		private LocalDate getYearFrom(LocalDate date) {
			Month month = parseMonth(aggregation.from);
			if (month == null) return Scale.Year.startDate(date);
			LocalDate newDate = date.withDayOfMonth(1).withMonth(month.getValue());
			return date.isBefore(newDate) ?
					newDate.withYear(date.getYear() - 1) :
					newDate;
		}

		private Timetag toTimetag(LocalDate date) {
			return Timetag.of(date, io.mitenix.alexandria.Scale.Day);
		}

		private Month parseMonth(String value) {
			return Arrays.stream(Month.values()).filter(m -> m.name().equalsIgnoreCase(value)).findFirst().orElse(null);
		}

	}

	public static class AggregationException extends Exception {
		public AggregationException(String message) {
			super(message);
		}
	}

}
