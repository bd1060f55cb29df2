/*
 * Schema of an indicator computed by one function over one attribute, with a list of values kept
 * as given.
 */
package io.mitenix.sumus.model;

import java.util.List;

public class SimpleIndicatorDefinition extends IndicatorDefinition {
	public final Function function;
	public final AttributeDefinition attribute;
	public final List<String> values;

	/**
	 * decimals is a primitive int here and is boxed into the base's Integer, so it is never null
	 * for this subclass.
	 */
	public SimpleIndicatorDefinition(String name, Function function, AttributeDefinition attribute, String unit, Scale scale, List<String> values, int decimals) {
		super(name, unit, scale, decimals);
		this.function = function;
		this.attribute = attribute;
		this.values = values;
	}

	public enum Function {
		/**
		 * Each constant carries a lowercase label. Avg is the one constant whose label, "average",
		 * differs from its name.
		 */
		Count("count"), Sum("sum"), Avg("average"), Ratio("ratio"), Max("max"), Min("min");

		public final String label;

		Function(String label) {
			this.label = label;
		}
	}
}
