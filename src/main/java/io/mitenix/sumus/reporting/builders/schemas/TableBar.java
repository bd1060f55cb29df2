/*
 * Builds a table schema whose rows carry bars. rows first finds the largest row total, where a
 * row's total is the sum of its numeric cells in the bar columns. It then wraps each row in a
 * BarRow holding one Bar per numeric bar cell and hands the wrapped rows to Table.rows.
 */
package io.mitenix.sumus.reporting.builders.schemas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * A table with a bar per bar indicator beside each row. A bar's width is its value in percent of
 * the largest row total of the bar indicators.
 */
public class TableBar extends Table {
	private final String[] bars;

	public TableBar(String id, String title, java.util.List<Attribute> attributes, String[] bars) {
		super(id, title, attributes);
		this.bars = bars;
	}

	@Override
	public Table rows(java.util.List<Row> rows) throws TableChartException {
		// With no rows max is 0. For example, rows totalling 40 and 80 give max 80, so a cell of
		// 20 gets width 25.
		double max = rows.stream().mapToDouble(this::total).max().orElse(0);
		return super.rows(rows.stream().map(r -> new BarRow(r, bars(r, max))).collect(Collectors.toList()));
	}

	private double total(Row row) {
		return Arrays.stream(bars).map(row::value).filter(Objects::nonNull).filter(Cell::isNumeric).mapToDouble(c -> (Double) c.value()).sum();
	}

	private java.util.List<Bar> bars(Row row, double max) {
		java.util.List<Bar> result = new ArrayList<>();
		for (String bar : bars) {
			Cell cell = row.value(bar);
			// Missing or non-numeric cells get no bar, so a row can have fewer bars than there are
			// bar columns.
			if (cell == null || !cell.isNumeric()) continue;
			double value = (Double) cell.value();
			// Bar names are lower-cased and lose their spaces, so "Net Sales" becomes "netsales".
			// A max of 0 gives width 0 rather than a division by zero.
			result.add(new Bar(bar.toLowerCase().replace(" ", ""), max != 0 ? value * 100 / max : 0));
		}
		return result;
	}

	public static class BarRow extends Row {
		private final java.util.List<Bar> bars;

		public BarRow(Row row, java.util.List<Bar> bars) {
			super(row.name);
			this.cells = row.cells;
			this.onMicrosite = row.onMicrosite;
			this.onClick = row.onClick;
			this.bars = bars;
		}
	}

	public static class Bar {
		private final String name;
		private final Double width;

		public Bar(String name, double width) {
			this.name = name;
			this.width = width;
		}
	}
}
