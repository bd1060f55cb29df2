/*
 * Defines an indicator as one function applied to one attribute, kept together as a Formula, plus
 * a list of values. Its label is the function's label with the attribute name in parentheses.
 */
package io.mitenix.sumus.engine.model;

import java.util.List;

/**
 * Indicator calculated by one function over one attribute.
 */
public class SimpleIndicatorDefinition extends IndicatorDefinition {
	private final Formula formula;
	private final List<String> values;

	public SimpleIndicatorDefinition(String name, Function function, AttributeDefinition attribute, String unit, Scale scale, List<String> values, int decimals) {
		// The int decimals is boxed into the Integer that the base class keeps, so a simple
		// indicator never has null decimals.
		super(Type.Simple, name, unit, scale, decimals);
		this.formula = new Formula(function, attribute);
		this.values = values;
	}

	public Formula formula() {
		return formula;
	}

	@Override
	public String label() {
		// Also the name of the accumulator indicator that holds the value, e.g. "average(amount)".
		return formula.function.label + "(" + formula.attribute.name() + ")";
	}

	public static class Formula {
		public final Function function;
		public final AttributeDefinition attribute;

		public Formula(Function function, AttributeDefinition attribute) {
			this.function = function;
			this.attribute = attribute;
		}
	}

	public enum Function {
		Count("count"), Sum("sum"), Avg("average"), Ratio("ratio"), Max("max"), Min("min");

		public final String label;

		Function(String label) {
			this.label = label;
		}
	}
}
