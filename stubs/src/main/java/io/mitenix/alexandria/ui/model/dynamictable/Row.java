// Stand-in for the display framework's dynamic table row: a label and one value per column.
package io.mitenix.alexandria.ui.model.dynamictable;

import java.util.ArrayList;
import java.util.List;

public class Row {
	private final String label;
	private final String description;
	private final List<Cell> cells = new ArrayList<>();

	public Row(String label, String description) {
		this.label = label;
		this.description = description;
	}

	public String label() {
		return label;
	}

	public String description() {
		return description;
	}

	/**
	 * In the order of the section's columns.
	 */
	public List<Cell> cells() {
		return cells;
	}

	/**
	 * The cell of the column with that label, or null.
	 */
	public Cell cell(String column) {
		return cells.stream().filter(c -> c.label().equals(column)).findFirst().orElse(null);
	}

	public Row add(Cell cell) {
		cells.add(cell);
		return this;
	}

	public static class Cell {
		private final String label;
		private final Double value;

		public Cell(String label, Double value) {
			this.label = label;
			this.value = value;
		}

		public String label() {
			return label;
		}

		public Double value() {
			return value;
		}
	}
}
