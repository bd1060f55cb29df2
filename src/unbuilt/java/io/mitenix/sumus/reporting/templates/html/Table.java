/*
 * Builds an HTML reporting table with a header row holding the title and one column per attribute,
 * one body row per Row, an optional summary row from global, and optionally a trailing column of
 * horizontal bars. Rows render their own microsite, name and value cells, and each Value formats
 * itself through its Formatter plus units. Bar widths are percentages of the largest per-row sum
 * of the bar indicators, computed once in bodyRows before any row is written. Row.sortBy supplies
 * comparators for ordering rows before they are handed to rows.
 */
package io.mitenix.sumus.reporting.templates.html;

import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.model.Formatter;
import io.mitenix.sumus.reporting.model.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Table {

	private final String id;
	private String title = "";
	/**
	 * Header cells come from attributes, and body cells from each row's values array in its own
	 * order; the two are matched by position only.
	 */
	private Attribute[] attributes = new Attribute[0];
	private Row global;
	private Row[] rows = new Row[0];
	private List<String> barIndicators = new ArrayList<>();

	public Table(String id) {
		this.id = id;
	}

	public Table title(String title) {
		this.title = title != null ? title : "";
		return this;
	}

	public Table attributes(Attribute... attributes) {
		this.attributes = attributes;
		return this;
	}

	public Table global(Row global) {
		this.global = global;
		return this;
	}

	public Table rows(Row... rows) {
		this.rows = rows;
		return this;
	}


	/**
	 * Names of the values that drive the bar column; Arrays.asList gives a fixed-size list backed
	 * by the argument array.
	 */
	public Table bars(String... indicators) {
		this.barIndicators = Arrays.asList(indicators);
		return this;
	}

	public boolean hasBar() {
		return !barIndicators.isEmpty();
	}

	public String html() {
		return "<table id='" + id + "' class=\"reporting-table\">" + colGroupTag() +
				"<thead><tr class=\"global-measure\">"
				+ micrositeTag() +
				"<th class=\"table-label\"><p>" + FormatHelper.translationMark(title) + "</p></th>"
				+ headerCells()
				+ barsTag() +
				"</tr></thead>" +
				"<tbody>" + bodyRows() + summaryRow() + "</tbody>" +
				"</table>";
	}

	private String summaryRow() {
		if (global == null) return "";
		// An empty cell under the bar column keeps the summary row aligned with the body rows.
		String bar = hasBar() ? "<th></th>" : "";
		return "<tr class=\"summary-row\">" + global.html() + bar + "</tr>";
	}

	/**
	 * The microsite class is set only when every row has a microsite action. With no rows,
	 * allMatch is true, so an empty table gets it too.
	 */
	private String micrositeTag() {
		return Arrays.stream(rows).allMatch(r -> r.onMicrosite != null) ? "<th class=\"microsite\"></th>" : "<th></th>";
	}

	private String headerCells() {
		return IntStream.range(0, attributes.length).mapToObj(this::headerCell).collect(Collectors.joining());
	}

	private String barsTag() {
		return hasBar() ? "<th style=\"border: none;\"></th>" : "";
	}

	private String headerCell(int column) {
		Attribute attribute = attributes[column];
		return "<th><p class=\"MuiTypography-root MuiTypography-body2 metric" + infoClass(attribute) + "\">" + FormatHelper.translationMark(attribute.label) + infoTag(attribute) + "</p></th>";
	}

	private String infoTag(Attribute attribute) {
		return attribute.hasInfo() ? "<span class=\"info\" title=\"" + attribute.info + "\"></span>" : "";
	}

	private String infoClass(Attribute attribute) {
		return attribute.hasInfo() ? " info-container" : "";
	}

	private String bodyRows() {
		double max = barsMaxValue();
		return Arrays.stream(rows).map(r -> "<tr>" + r.html() + barsTag(r, max) + "</tr>").collect(Collectors.joining());
	}

	private String barsTag(Row row, double maxValue) {
		if (!hasBar()) return "";
		return "<th style=\"border: none;\"><div style=\"width: 100px;padding-left: 15px;display: flex;flex-wrap: nowrap;\">" +
				barIndicators.stream()
						.map(indicator -> barTag(row, indicator, maxValue)).collect(Collectors.joining())
				+ "</div></th>";
	}

	/**
	 * Width is the value as a percentage of maxValue; for example, 30 with a max of 120 gives
	 * 25.0%. A zero max gives width 0 instead of dividing by zero. Missing or non-numeric values
	 * draw no bar.
	 */
	private String barTag(Row row, String indicator, double maxValue) {
		Value value = row.value(indicator);
		if (value == null || !value.isNumeric()) return "";
		double current = (double) value.value();
		double width = maxValue != 0 ? (current * 100) / maxValue : 0;
		String indicatorName = indicator.toLowerCase().replace(" ", "");
		return "<div class=\"table-bar table-bar-" + indicatorName + "\" style=\"height: 20px;width: " + width + "%;\"></div>";
	}

	/**
	 * Sums each row's numeric values whose name is in barIndicators and returns the largest sum.
	 * For example, rows summing to 40 and 70 give 70, and with no bars or no rows it returns 0.
	 */
	private double barsMaxValue() {
		double max = 0;
		if (!hasBar()) return max;
		for (Row row : rows) {
			double rowValue = Arrays.stream(row.values).filter(value -> barIndicators.contains(value.name)).filter(Value::isNumeric).mapToDouble(value -> (double) value.value).sum();
			if (rowValue > max) max = rowValue;
		}
		return max;
	}

	/**
	 * Column classes follow the cells: a microsite col, a slice col, one col per attribute, and
	 * the bar col when bars are enabled.
	 */
	private String colGroupTag() {
		return "<colgroup><col class=\"table-col-microsite\"><col class=\"table-col-slice\">" + IntStream.range(0, attributes.length)
				.mapToObj(i -> "<col class=\"table-col-indicator-" + i + "\">").collect(Collectors.joining())
				+ (hasBar() ? "<col class=\"table-bar-col\">" : "")
				+ "</colgroup>";
	}

	public static class Attribute {
		String label;
		String info;

		public Attribute(String label) {
			this.label = label;
		}

		public Attribute label(String label) {
			this.label = label;
			return this;
		}

		public Attribute info(String info) {
			this.info = info;
			return this;
		}

		public boolean hasInfo() {
			return info != null;
		}
	}

	public static class Row {
		String name;
		Value[] values;
		String onClick;
		String onMicrosite;

		public Row(String name) {
			this.name = name;
			this.values = new Value[0];
		}

		/**
		 * Returns the first value whose name matches ignoring case, skipping values with a null
		 * name, or null when none match.
		 */
		public Value value(String name) {
			return Arrays.stream(values).filter(v -> v.name != null && v.name.equalsIgnoreCase(name)).findFirst().orElse(null);
		}

		public Row values(Value... values) {
			this.values = values;
			return this;
		}

		public Row onClick(String onClick) {
			this.onClick = onClick;
			return this;
		}

		public Row onMicrosite(String onMicrosite) {
			this.onMicrosite = onMicrosite;
			return this;
		}


		public String html() {
			return micrositeTag() + "<th class=\"left\">" + nameTag() + "</th>" + cellTags();
		}

		private String nameTag() {
			String name = FormatHelper.translationMark(this.name);
			// The name is translated; with onClick set, it is wrapped in an anchor that runs that
			// script.
			return onClick != null ? "<a onclick=\"" + onClick + "\">" + name + "</a>" : FormatHelper.translationMark(this.name);
		}

		private String micrositeTag() {
			if (onMicrosite == null) return "<th></th>";
			else return "<th><a class=\"microsite\" title=\"" + FormatHelper.translationMark("Drill") +"\" onclick=\"" + onMicrosite + "\"></a></th>";
		}

		private String cellTags() {
			// Each Value is rendered through its toString, which is the formatted value plus
			// units.
			return Arrays.stream(values).map(c -> "<th>" + c + "</th>").collect(Collectors.joining(""));
		}


		/**
		 * Alphabetical order compares row names, and ascending or descending compare the
		 * indicator's values via Value.compare. Any other type returns a comparator that treats
		 * all rows as equal, so a stable sort keeps the input order.
		 */
		public static Comparator<? super Table.Row> sortBy(Order order) {
			if (order.is(Order.Type.Alphabetically)) return Comparator.comparing(r -> r.name);
			if (order.is(Order.Type.Ascending)) return ascendingComparator(order.indicator());
			if (order.is(Order.Type.Descending)) return descendingComparator(order.indicator());
			return (r1, r2) -> 0;
		}

		private static Comparator<Table.Row> ascendingComparator(String indicator) {
			return (r1, r2) -> Table.Value.compare(r1.value(indicator), r2.value(indicator));
		}

		private static Comparator<Table.Row> descendingComparator(String indicator) {
			return (r1, r2) -> Table.Value.compare(r2.value(indicator), r1.value(indicator));
		}
	}

	public static class Value {
		String name;
		Object value;
		String units;
		Formatter formatter;

		public Value(String name, Object value, String units, Formatter formatter) {
			this.name = name;
			this.value = value;
			// Null units become empty, so toString never appends the text null.
			this.units = units != null ? units : "";
			this.formatter = formatter;
		}

		public Object value() {
			return value;
		}

		public boolean isNumeric() {
			// Only Double counts as numeric; an Integer or other Number is treated like text for
			// bars and comparisons.
			return value instanceof Double;
		}

		@Override
		public String toString() {
			// Units are dropped for a null value, so only the formatter's output for null appears.
			String units = value != null ? this.units : "";
			return formatter.format(value) + units;
		}

		public static int compare(Table.Value v1, Table.Value v2) {
			// A missing value on either side compares as equal. Two numeric values compare
			// numerically, and any other pair compares by formatted text, where "10" sorts before
			// "9".
			if (v1 == null || v2 == null) return 0;
			return v1.isNumeric() && v2.isNumeric() ?
					Double.compare(((double) v1.value), ((double) v2.value)) :
					v1.toString().compareTo(v2.toString());
		}
	}

}
