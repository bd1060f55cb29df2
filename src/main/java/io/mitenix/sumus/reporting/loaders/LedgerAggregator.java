/*
 * Builds the rows of a ledger for one timetag by gathering lines from a base ledger's .tsv files,
 * one file per timetag from the start of a configured period up to that timetag. The public
 * aggregate calls check the definition with isAggregable, loading it from <root>/<ledger>.ledger
 * if needed, and then hand the work to an inner Aggregator created for that call. The Aggregator
 * reads the outer root and separator. It computes the period start, streams the non-empty lines of
 * each base file that exists, optionally keeps only the latest line per record key, and splits
 * each line into columns.
 */
package io.mitenix.sumus.reporting.loaders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;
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

	public LedgerAggregator(File root) {
		this(root, "\t");
	}

	public LedgerAggregator(File root, String separator) {
		this.root = root;
		this.separator = separator;
	}

	/**
	 * Loads the definition first, so a missing .ledger file raises FileNotFoundException before
	 * any aggregation; returns null when the definition is not aggregable.
	 */
	public String[][] aggregate(String ledger, Timetag timetag) throws AggregationException, FileNotFoundException, ParseException {
		return aggregate(ledger, loadDefinition(ledger), timetag);
	}

	/**
	 * Returns null rather than throwing when isAggregable rejects the definition; a fresh
	 * Aggregator per call means no state carries over between calls.
	 */
	public String[][] aggregate(String ledger, LedgerDefinition definition, Timetag timetag) throws AggregationException {
		return isAggregable(definition) ? new Aggregator(ledger, definition, timetag).aggregate() : null;
	}

	private LedgerDefinition loadDefinition(String ledger) throws ParseException, FileNotFoundException {
		File file = new File(root, ledger + ".ledger");
		if (!file.exists()) throw new FileNotFoundException("Ledger definition " + ledger + " not found");
		return LedgerDefinition.load(root, file);
	}

	/**
	 * Aggregable means an aggregation block naming both a period and a base ledger, on a ledger
	 * whose content is not Master; LedgerLoader uses the same test to decide whether to fall back
	 * to aggregation.
	 */
	public static boolean isAggregable(LedgerDefinition definition) {
		LedgerDefinition.Aggregation aggregation = definition.aggregation;
		return aggregation != null && aggregation.period != null && aggregation.ledger != null && definition.content != LedgerDefinition.Content.Master;
	}

	/**
	 * Holds one request's ledger name, definition and target timetag, with the aggregation block
	 * taken from the definition at construction.
	 */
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

		/**
		 * A null key function means no recordKey is configured, so every line is kept; otherwise
		 * lines are reduced to one per key. Either way the range runs from from() to the requested
		 * timetag.
		 */
		private String[][] aggregateEvents(Function<String, String> function) {
			return function != null ? aggregateFilter(from(), timetag, function) : aggregateAll(from(), timetag);
		}

		/**
		 * LinkedHashMap keeps the position where a key first appeared, but put overwrites its
		 * value: for keys A, B, A the result is [second A line, B line]. Lines whose key is null
		 * are dropped.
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
		 * Each timetag in the range maps to <root>/<aggregation.ledger>/<timetag>.tsv; absent
		 * files are skipped, so gaps in the base ledger give fewer rows rather than an error.
		 */
		private Stream<String> stream(Timetag from, Timetag to) {
			return StreamSupport.stream(from.iterateTo(to).spliterator(), false)
					.map(this::baseLedger)
					.filter(File::exists)
					.flatMap(f -> ResourceHelper.lines(f).stream())
					.filter(l -> l != null && !l.isEmpty());
		}

		/**
		 * The record key's position in the definition's attribute list picks the column; limit -1
		 * keeps trailing empty fields so that index still lines up when the last columns are
		 * blank.
		 */
		private Function<String, String> keyFunction() throws AggregationException {
			String key = aggregation.recordKey;
			if (key == null) return null;
			int index = attributeIndex(key);
			if (index < 0) throw new AggregationException("Aggregation key attribute " + key + " not found in ledger " + ledger);
			return line -> line.split(separator, -1)[index];
		}

		private String[][] toArray(Stream<String> lines) {
			return lines.map(l -> l.split(separator)).toArray(String[][]::new);
		}

		/**
		 * Returns -1 when no attribute has this name, which keyFunction turns into an
		 * AggregationException.
		 */
		private int attributeIndex(String aggregationKey) {
			List<String> attributes = definition.attributes.stream().map(AttributeDefinition::name).collect(Collectors.toList());
			return attributes.indexOf(aggregationKey);
		}

		private File baseLedger(Timetag timetag) {
			File baseLedgerFolder = new File(root, aggregation.ledger);
			return new File(baseLedgerFolder, timetag + ".tsv");
		}

		/**
		 * Start of the aggregation window for the target's date: the first day of its week, month
		 * or quarter via Scale, or the start of a possibly shifted year. Any other period yields
		 * the target itself, so only that one file is read.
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
		 * With aggregation.from naming a month in any case, the year begins on day 1 of that
		 * month: with april, a date in February gives April 1 of the previous year and a date in
		 * May gives April 1 of the same year. An unset or unknown month falls back to Scale.Year.
		 */
		private LocalDate getYearFrom(LocalDate date) {
			Month month = parseMonth(aggregation.from);
			if (month == null) return Scale.Year.startDate(date);
			// The day is set to 1 before the month changes, so the candidate is the first of the
			// named month.
			LocalDate newDate = date.withDayOfMonth(1).withMonth(month.getValue());
			return date.isBefore(newDate) ? newDate.withYear(date.getYear() - 1) : newDate;
		}

		/**
		 * Window starts are built at Day scale, whatever the scale of the requested timetag.
		 */
		private Timetag toTimetag(LocalDate date) {
			return Timetag.of(date, io.mitenix.alexandria.Scale.Day);
		}

		/**
		 * Case-insensitive match against the Month names; null when value is null or matches none.
		 */
		private Month parseMonth(String value) {
			return Arrays.stream(Month.values()).filter(m -> m.name().equalsIgnoreCase(value)).findFirst().orElse(null);
		}
	}

	/**
	 * Raised when the configured record key is not an attribute of the ledger.
	 */
	public static class AggregationException extends Exception {
		public AggregationException(String message) {
			super(message);
		}
	}
}
