/*
 * Indicator element whose kind is given by its facets: each isX tests for a facet class and each
 * asX returns that facet's layer. The six function facets extend AttributeIndicator and hold an
 * attribute reference. Formula holds an expression instead, and it keeps its own unit and
 * decimals, so reading those needs the as call matching the indicator's kind. FilterableIndicator
 * is a separate facet carrying a value string.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

/**
 * An indicator of a ledger: a function of one attribute (Count, Sum, Average, Ratio, Max or Min,
 * each an AttributeIndicator) or a Formula over other indicators.
 */
public class Indicator extends Layer {

	public Indicator(Node node) {
		super(node);
	}

	/**
	 * Written "min:max".
	 */
	public String scale() {
		// Returned unparsed; nothing here splits it into the two numbers that
		// IndicatorDefinition.Scale holds.
		return core$().string("scale");
	}

	public boolean isAttributeIndicator() {
		return core$().is(AttributeIndicator.class);
	}

	public AttributeIndicator asAttributeIndicator() {
		// AttributeIndicator is abstract, so the layer returned is one of its concrete subclasses,
		// such as Count or Sum as registered in SumusGraph.
		return core$().as(AttributeIndicator.class);
	}

	public boolean isFormula() {
		return core$().is(Formula.class);
	}

	public Formula asFormula() {
		return core$().as(Formula.class);
	}

	public boolean isCount() {
		return core$().is(Count.class);
	}

	public boolean isSum() {
		return core$().is(Sum.class);
	}

	public boolean isAverage() {
		return core$().is(Average.class);
	}

	public boolean isRatio() {
		return core$().is(Ratio.class);
	}

	public boolean isMax() {
		return core$().is(Max.class);
	}

	public boolean isMin() {
		return core$().is(Min.class);
	}

	public boolean isFilterableIndicator() {
		return core$().is(FilterableIndicator.class);
	}

	public FilterableIndicator asFilterableIndicator() {
		return core$().as(FilterableIndicator.class);
	}

	public static abstract class AttributeIndicator extends Layer {
		public AttributeIndicator(Node node) {
			super(node);
		}

		public String unit() {
			return core$().string("unit");
		}

		public int decimals() {
			// Falls back to 0 when the decimals parameter is absent; Formula uses the same
			// default.
			return core$().integer("decimals", 0);
		}

		public Attribute attribute() {
			return core$().reference("attribute", Attribute.class);
		}

		public Indicator asIndicator() {
			// Goes back from the facet to its Indicator element, the reverse of
			// asAttributeIndicator.
			return core$().as(Indicator.class);
		}
	}

	public static class Count extends AttributeIndicator {
		public Count(Node node) {
			super(node);
		}
	}

	public static class Sum extends AttributeIndicator {
		public Sum(Node node) {
			super(node);
		}
	}

	public static class Average extends AttributeIndicator {
		public Average(Node node) {
			super(node);
		}
	}

	public static class Ratio extends AttributeIndicator {
		public Ratio(Node node) {
			super(node);
		}
	}

	public static class Max extends AttributeIndicator {
		public Max(Node node) {
			super(node);
		}
	}

	public static class Min extends AttributeIndicator {
		public Min(Node node) {
			super(node);
		}
	}

	public static class Formula extends Layer {
		public Formula(Node node) {
			super(node);
		}

		public String formula() {
			// The expression text is returned as written; this class neither parses it nor checks
			// the indicators it names.
			return core$().string("formula");
		}

		public String unit() {
			return core$().string("unit");
		}

		public int decimals() {
			return core$().integer("decimals", 0);
		}

		public Indicator asIndicator() {
			return core$().as(Indicator.class);
		}
	}

	public static class FilterableIndicator extends Layer {
		public FilterableIndicator(Node node) {
			super(node);
		}

		public String value() {
			// Read as a plain string with no default supplied, unlike decimals.
			return core$().string("value");
		}
	}
}
