/*
 * Builds a period-to-date view of a ledger by reading the daily TSV files of its base ledger, from
 * the start of the configured period up to a given timetag, and splitting each line into fields. A
 * definition is aggregable only when it has a period and a base ledger and its content is not
 * Master; otherwise the result is null. The inner Aggregator holds the ledger, timetag and
 * definition for one run: from() picks the start, stream() reads the files, and keyFunction()
 * decides whether every line is kept or only the last line per record key.
 */
package io.mitenix.sumus.reporting.aggregators;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.model.AttributeDefinition;
import io.mitenix.sumus.model.LedgerDefinition;
import io.mitenix.sumus.reporting.exceptions.AggregationException;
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

	/**
	 * Directory holding both the .ledger definition files and one folder per base ledger with its
	 * .tsv files.
	 */
	private final File root;
	/**
	 * Field delimiter, used by String.split as a regular expression; a tab unless another is
	 * given.
	 */
	private final String separator;

	public LedgerAggregator(File root) {
		this(root, "\t");
	}

	public LedgerAggregator(File root, String separator) {
		this.root = root;
		this.separator = separator;
	}

	public String[][] aggregate(String ledger, Timetag timetag) throws AggregationException, FileNotFoundException, ParseException {
		return aggregate(ledger, loadDefinition(ledger), timetag);
	}

	public String[][] aggregate(String ledger, LedgerDefinition definition, Timetag timetag) throws AggregationException {
		return isAggregable(definition) ? new Aggregator(ledger, definition, timetag).aggregate() : null;
	}

	/**
	 * Reads root/<ledger>.ledger and throws FileNotFoundException when that file is absent, before
	 * LedgerDefinition.load is reached.
	 */
	private LedgerDefinition loadDefinition(String ledger) throws ParseException, FileNotFoundException {
		File file = new File(root, ledger + ".ledger");
		if (!file.exists()) throw new FileNotFoundException("Ledger definition " + ledger + " not found");
		return LedgerDefinition.load(root, file);
	}

	public static boolean isAggregable(LedgerDefinition definition) {
		LedgerDefinition.Aggregation aggregation = definition.aggregation;
		return aggregation.period != null && aggregation.ledger != null && definition.content != LedgerDefinition.Content.Master;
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
			// Without a record key, every line is returned in file order; with one, only the
			// latest line for each key survives.
			return function != null ? aggregateFilter(from(), timetag, function) : aggregateAll(from(), timetag);
		}

		private String[][] aggregateFilter(Timetag from, Timetag to, Function<String, String> function) {
			// A repeated key replaces the stored line but keeps the position of its first
			// appearance, so the output follows first-seen order with last-seen content.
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

		private Stream<String> stream(Timetag from, Timetag to) {
			// Reads one file per timetag from from.iterateTo(to), at root/<base
			// ledger>/<timetag>.tsv; missing files and empty lines are skipped, and the stream is
			// sequential, so file order is kept.
			return StreamSupport.stream(from.iterateTo(to).spliterator(), false).map(this::baseLedger).filter(File::exists).flatMap(f -> ResourceHelper.lines(f).stream()).filter(l -> l != null && !l.isEmpty());
		}

		private Function<String, String> keyFunction() throws AggregationException {
			String key = aggregation.recordKey;
			if (key == null) return null;
			int index = attributeIndex(key);
			if (index < 0) throw new AggregationException("Aggregation key attribute " + key + " not found in ledger " + this.ledger);
			// The -1 limit keeps trailing empty fields, so an index near the end still resolves;
			// each line must still have more than index fields.
			return line -> line.split(separator, -1)[index];
		}

		private String[][] toArray(Stream<String> lines) {
			// Unlike the key split, this split has no limit, so trailing empty fields are dropped
			// from each row.
			return lines.map(l -> l.split(separator)).toArray(String[][]::new);
		}

		private int attributeIndex(String aggregationKey) {
			List<String> attributes = definition.attributes.stream().map(AttributeDefinition::name).collect(Collectors.toList());
			return attributes.indexOf(aggregationKey);
		}

		private File baseLedger(Timetag timetag) {
			File baseLedgerFolder = new File(root, this.aggregation.ledger);
			return new File(baseLedgerFolder, timetag + ".tsv");
		}

		private Timetag from() {
			LocalDate date = timetag.datetime().toLocalDate();
			// Week, Month and Quarter start at the matching Scale start date; any period not
			// listed here starts at the given timetag itself.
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

		private LocalDate getYearFrom(LocalDate date) {
			Month month = parseMonth(aggregation.from);
			if (month == null) return Scale.Year.startDate(date);
			LocalDate newDate = date.withDayOfMonth(1).withMonth(month.getValue());
			// Handles a year that starts in the from month: for a date in February with from
			// APRIL, April 1 falls after the date, so April 1 of the year before is used; for a
			// date in May, April 1 of the same year is used.
			return date.isBefore(newDate) ? newDate.withYear(date.getYear() - 1) : newDate;
		}

		private Timetag toTimetag(LocalDate date) {
			return Timetag.of(date, io.mitenix.alexandria.Scale.Day);
		}

		private Month parseMonth(String value) {
			// Matches month names case-insensitively; null or unknown text gives null, which makes
			// the year start at Scale.Year's start date.
			return Arrays.stream(Month.values()).filter(m -> m.name().equalsIgnoreCase(value)).findFirst().orElse(null);
		}
	}
}
