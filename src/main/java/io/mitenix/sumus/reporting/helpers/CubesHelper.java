/*
 * Turns raw "dimension:value" and "column-from:date" strings into ledger slices and date filters.
 * It also reads cube indicators, falling back to None or zero instead of null or an exception.
 * slices groups the strings by dimension before resolving each group against the ledger.
 */
package io.mitenix.sumus.reporting.helpers;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.engine.filters.CompositeFilter;
import io.mitenix.sumus.engine.filters.DateFilter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class CubesHelper {

	/**
	 * Suffixes that mark a column as a lower or upper date bound in dateFilter.
	 */
	static final String FromSubfix = "-from";
	static final String ToSubfix = "-to";

	/**
	 * None covers both a null cell and a name the cell has no indicator for.
	 */
	public static Cube.Indicator indicatorOf(Cube.Cell cell, String name) {
		if (cell == null) return Cube.Indicator.None;
		Cube.Indicator indicator = cell.indicator(name);
		return indicator != null ? indicator : Cube.Indicator.None;
	}

	public static Cube emptyCube() {
		return new Cube() {

			@Override
			public List<? extends Dimension> dimensions() {
				return Collections.emptyList();
			}

			@Override
			public List<? extends Cell> cells() {
				return Collections.emptyList();
			}

			public Map<String, ? extends Cell> cellMap() {
				return Collections.emptyMap();
			}

			public Iterable<Fact> facts(Filter filter) {
				return () -> Collections.emptyIterator();
			}
		};
	}

	/**
	 * Plain values win over negated ones within a dimension: "area:north" with "area:!south" looks
	 * up only north. If no plain value resolves, a null element is added for that dimension. With
	 * only negated values, every other slice of the dimension is kept.
	 */
	public static List<Slice> slices(Ledger ledger, List<String> rawSlices) {
		List<Slice> slices = new ArrayList<>();
		groupByDimension(rawSlices).forEach((dimension, values) -> {
			boolean hasPositives = values.stream().anyMatch(v -> !isNegative(v));
			if (hasPositives) {
				Set<String> positives = values.stream().filter(v -> !isNegative(v)).collect(Collectors.toSet());
				List<Slice> ledgerSlices = slices(ledger, dimension, positives);
				if (ledgerSlices.isEmpty())
					slices.add(null);
				else
					slices.addAll(ledgerSlices);
			} else {
				Set<String> negatives = values.stream().filter(CubesHelper::isNegative).
						map(v -> v.substring(1)).collect(Collectors.toSet());
				slices.addAll(excludedSlices(ledger, dimension, negatives));
			}
		});
		return slices;
	}

	/**
	 * Each entry must contain a colon; "a:b:c" gives value "b" for dimension "a".
	 */
	private static Map<String, List<String>> groupByDimension(List<String> slices) {
		return slices.stream().map(s -> s.split(":"))
				.collect(Collectors.groupingBy(d -> d[0], Collectors.mapping(d -> d[1], Collectors.toList())));
	}

	/**
	 * Values the ledger has no slice for are dropped.
	 */
	private static List<Slice> slices(Ledger ledger, String dimension, Set<String> values) {
		return values.stream().map(v -> ledger.slice(dimension, v))
				.filter(Objects::nonNull).
				collect(Collectors.toList());
	}

	/**
	 * Names match ignoring case; an empty exclusion set gives an empty list, not every slice.
	 */
	private static List<Slice> excludedSlices(Ledger ledger, String dimension, Set<String> excluded) {
		if (excluded.isEmpty()) return new ArrayList<>();
		return ledger.dimension(dimension).slices().stream().
				filter(s -> excluded.stream().noneMatch(e -> e.equalsIgnoreCase(s.name()))).
				collect(Collectors.toList());
	}

	private static boolean isNegative(String value) {
		return value.startsWith("!");
	}

	/**
	 * A null indicator or value, or unparsable text, yields 0.
	 */
	public static double doubleValueOf(Cube.Indicator indicator) {
		try {
			return Double.parseDouble(indicator.value().toString());
		} catch (Throwable e) {
			return 0D;
		}
	}

	/**
	 * Accepts whole integers only: "1.5" yields 0, as does any failure.
	 */
	public static int intValueOf(Cube.Indicator indicator) {
		try {
			return Integer.parseInt(indicator.value().toString());
		} catch (Throwable e) {
			return 0;
		}
	}

	/**
	 * Strings that give no filter are skipped; with none left the result is Filter.None.
	 */
	public static Filter dateFilters(Ledger ledger, List<String> slices) {
		Filter[] filters = slices.stream().map(s -> dateFilter(ledger, s))
				.filter(Objects::nonNull).
				toArray(Filter[]::new);
		return filters.length > 0 ? CompositeFilter.of(filters) : Filter.None;
	}

	/**
	 * Columns without a "-from" or "-to" suffix return null, and so do unparsable dates, which are
	 * also logged; "sale-from" filters column "sale".
	 */
	public static DateFilter dateFilter(Ledger ledger, String slice) {
		try {
			if (slice == null || !slice.contains(":")) return null;
			final String[] data = slice.split(":");
			final String column = data[0];
			final LocalDate date = LocalDate.parse(data[1]);
			if (column.endsWith(FromSubfix)) {
				return new DateFilter.FromDateFilter(ledger, column.replace(FromSubfix, ""), date);
			} else if (column.endsWith(ToSubfix)) {
				return new DateFilter.ToDateFilter(ledger, column.replace(ToSubfix, ""), date);
			}
		} catch (Throwable e) {
			Logger.error(e);
		}
		return null;
	}

}
