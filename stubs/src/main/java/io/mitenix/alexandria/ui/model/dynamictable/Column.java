// Stand-in for the display framework's dynamic table column: an indicator, how its values add up
// (summed or averaged), its unit and its number of decimals.
package io.mitenix.alexandria.ui.model.dynamictable;

public class Column {
	private final String label;
	private final Operator operator;
	private String metric;
	private int countDecimals;

	public Column(String label, Operator operator) {
		this.label = label;
		this.operator = operator;
	}

	public String label() {
		return label;
	}

	public Operator operator() {
		return operator;
	}

	public String metric() {
		return metric;
	}

	public Column metric(String metric) {
		this.metric = metric;
		return this;
	}

	public int countDecimals() {
		return countDecimals;
	}

	public Column countDecimals(int countDecimals) {
		this.countDecimals = countDecimals;
		return this;
	}

	public enum Operator {
		Sum, Average
	}
}
