// Stand-in for the display framework's dynamic table section: a titled block of rows over the
// same columns, with its colours and font size.
package io.mitenix.alexandria.ui.model.dynamictable;

import java.util.ArrayList;
import java.util.List;

public class Section {
	private final String label;
	private String color;
	private String backgroundColor;
	private int fontSize;
	private boolean isOrdinal;
	private List<Column> columns = new ArrayList<>();
	private final List<Row> rows = new ArrayList<>();
	private final List<Section> sections = new ArrayList<>();

	public Section(String label) {
		this.label = label;
	}

	public Section(String label, String color, String backgroundColor, int fontSize) {
		this.label = label;
		this.color = color;
		this.backgroundColor = backgroundColor;
		this.fontSize = fontSize;
	}

	public String label() {
		return label;
	}

	public String color() {
		return color;
	}

	public Section color(String color) {
		this.color = color;
		return this;
	}

	public String backgroundColor() {
		return backgroundColor;
	}

	public Section backgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
		return this;
	}

	public int fontSize() {
		return fontSize;
	}

	public Section fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	/**
	 * Whether the rows follow an order of their own (days, ranges) rather than being sortable by
	 * value.
	 */
	public boolean isOrdinal() {
		return isOrdinal;
	}

	public Section isOrdinal(boolean value) {
		this.isOrdinal = value;
		return this;
	}

	public List<Column> columns() {
		return columns;
	}

	public Section columns(List<Column> columns) {
		this.columns = columns;
		return this;
	}

	public List<Row> rows() {
		return rows;
	}

	/**
	 * Nested sections; none unless the table nests them.
	 */
	public List<Section> sections() {
		return sections;
	}

	/**
	 * Adds a row whose values go to the columns in order: the first value to the first column,
	 * and so on. Values beyond the last column are left out.
	 */
	public Section add(String label, String description, List<Double> values) {
		Row row = new Row(label, description);
		for (int i = 0; i < values.size() && i < columns.size(); i++)
			row.add(new Row.Cell(columns.get(i).label(), values.get(i)));
		rows.add(row);
		return this;
	}
}
