package io.mitenix.sumus.engine.filters;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Ledger;

import java.time.LocalDate;
import java.util.BitSet;

/**
 * Takes the facts whose date in a column is on or after (From) or on or before (To) a date. Date
 * columns hold days since 1970-01-01; a composite ledger's date column holds timetags. Facts with
 * no date pass neither.
 */
public abstract class DateFilter implements Filter {
	private final BitSet accepted = new BitSet();

	protected DateFilter(Ledger ledger, String column, LocalDate date) {
		for (Fact fact : ledger.facts(Filter.None)) {
			LocalDate value = dateOf(fact.value(column));
			if (value != null && accepts(value, date)) accepted.set(fact.idx());
		}
	}

	protected abstract boolean accepts(LocalDate value, LocalDate date);

	@Override
	public boolean accepts(int idx) {
		return accepted.get(idx);
	}

	private static LocalDate dateOf(Object value) {
		if (value instanceof Long) return LocalDate.ofEpochDay((Long) value);
		if (value instanceof LocalDate) return (LocalDate) value;
		if (value instanceof Timetag) return ((Timetag) value).datetime().toLocalDate();
		return null;
	}

	public static class FromDateFilter extends DateFilter {
		public FromDateFilter(Ledger ledger, String column, LocalDate date) {
			super(ledger, column, date);
		}

		@Override
		protected boolean accepts(LocalDate value, LocalDate date) {
			return !value.isBefore(date);
		}
	}

	public static class ToDateFilter extends DateFilter {
		public ToDateFilter(Ledger ledger, String column, LocalDate date) {
			super(ledger, column, date);
		}

		@Override
		protected boolean accepts(LocalDate value, LocalDate date) {
			return !value.isAfter(date);
		}
	}
}
