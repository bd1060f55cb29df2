/*
 * Immutable holder pairing an indicator name with its formula text and units. The formula is the
 * text that FormulaCalculator parses as "operand symbol operand".
 */
package io.mitenix.sumus.reporting.model;

public class CustomIndicator {
	private final String name;
	private final String formula;
	private final String units;

	public CustomIndicator(String name, String formula) {
		this(name, formula, "");
	}

	public CustomIndicator(String name, String formula, String units) {
		this.name = name;
		this.formula = formula;
		this.units = units;
	}

	public String name() {
		return name;
	}

	public String formula() {
		return formula;
	}

	public String units() {
		return units;
	}
}
