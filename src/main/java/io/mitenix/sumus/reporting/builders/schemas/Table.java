/*
 * Schema for a table whose attributes define its columns. Each attribute receives its position
 * index in the constructor. Rows are stored only if every row has one cell per attribute; the
 * global row is stored unchecked. sortMethodOf builds row comparators, by row name or by the cell
 * of an indicator attribute.
 */
package io.mitenix.sumus.reporting.builders.schemas;

import io.mitenix.sumus.reporting.model.Formatter;
import io.mitenix.sumus.reporting.model.Order;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Table {

	protected final String id;
	protected final String title;
	protected final List<Attribute> attributes;
	protected List<Row> rows;
	protected Row globalRow;


	public Table(String id, String title, List<Attribute> attributes) {
		this.id = id;
		this.title = title;
		// index mutates and returns the caller's Attribute objects, so the passed instances carry
		// their positions.
		this.attributes = IntStream.range(0, attributes.size())
				.mapToObj(i -> attributes.get(i).index(i))
				.collect(Collectors.toList());
	}

	/**
	 * All rows are checked before any assignment, so one bad row throws and leaves the previous
	 * rows unchanged. A row whose cells were never set fails with a NullPointerException instead.
	 */
	public Table rows(List<Row> rows) throws TableChartException {
		for(Row row : rows)
			checkSizes(row);
		this.rows = rows;
		return this;
	}

	public Table globalRow(Row row) {
		this.globalRow = row;
		return this;
	}

	protected void checkSizes(Row row) throws TableChartException {
		if(row.cells.size() != attributes.size()) throw new TableChartException("Table row "+row.name+" values don't match attributes size");
	}

	public static class TableChartException extends Exception {
		public TableChartException(String message) {
			super(message);
		}
	}

	public static class Row {

		protected final String name;
		protected List<Cell> cells;
		protected String onMicrosite;
		protected String onClick;

		public Row(String name) {
			this.name = name;
		}

		public Row cells(List<Cell> cells) {
			this.cells = cells;
			return this;
		}

		public Row onMicrosite(String onMicrosite) {
			this.onMicrosite = onMicrosite;
			return this;
		}

		public Row onClick(String onClick) {
			this.onClick = onClick;
			return this;
		}

		public Cell value(String attribute) {
			// Case-insensitive lookup that skips cells with no attribute; returns the first match
			// or null.
			return cells.stream().filter( c -> c.attribute != null && c.attribute.equalsIgnoreCase(attribute)).findFirst().orElse(null);
		}
	}

	public static class Cell {
		private final String attribute;
		private final Object value;
		private final String units;
		private String formattedValue;

		public Cell(String name, Object value) {
			this(name, value, "");
		}

		public Cell(String name, Object value, String units) {
			this.attribute = name;
			this.value = value;
			this.units = units;
			// The default text is plain concatenation, so a null value shows as "null" until
			// format is called.
			formattedValue = ""+value;
		}

		public Cell format(Formatter formatter) {
			formattedValue = formatter.format(value);
			return this;
		}

		public Object value() {return value;}

		public boolean isNumeric() { return value instanceof Double;}

		/**
		 * A null cell compares equal to anything. Two Doubles compare numerically; any other pair
		 * compares as text, so 10.0 against "9" orders "10.0" first.
		 */
		public static int compare(Cell c1, Cell c2) {
			if (c1 == null || c2 == null) return 0;

			if (c1.isNumeric() && c2.isNumeric())
				return Double.compare((Double) c1.value, (Double) c2.value);
			else
				return String.valueOf(c1.value).compareTo(String.valueOf(c2.value));
		}
	}

	/**
	 * Order types not handled here give a comparator that treats all rows as equal.
	 */
	public static Comparator<? super Row> sortMethodOf(Order order) {
		if(order.is(Order.Type.Alphabetically))
			return Comparator.comparing(r -> r.name);
		else if(order.is(Order.Type.Ascending))
			return ascendingComparator(order.indicator());
		else if(order.is(Order.Type.Descending))
			return descendingComparator(order.indicator());
		else return (o1, o2) -> 0;
	}

	private static Comparator<Row> ascendingComparator(String indicator) {
		return (r1, r2) -> Cell.compare(r1.value(indicator), r2.value(indicator));
	}

	private static Comparator<Row> descendingComparator(String indicator) {
		return (r1, r2) -> Cell.compare(r2.value(indicator), r1.value(indicator));
	}

	public static class Attribute {
		private final String id;
		private final String label;
		private int index;

		public Attribute(String id, String label) {
			this.id = id;
			this.label = label;
		}

		protected Attribute index(int index) {
			this.index = index;
			return this;
		}

		public String id() {return id;}
		public String label() {return label;}
		public int index() {return index;}
	}
}
