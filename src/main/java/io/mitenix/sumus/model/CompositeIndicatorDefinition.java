package io.mitenix.sumus.model;

/**
 * Indicator calculated from a formula over the ledger's other indicators.
 */
public class CompositeIndicatorDefinition extends IndicatorDefinition {
	public final String formula;

	public CompositeIndicatorDefinition(String name, String formula, String unit, Scale scale, Integer decimals) {
		super(name, unit, scale, decimals);
		this.formula = formula;
	}
}
