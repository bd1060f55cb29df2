/*
 * Immutable base for indicator schemas read from the text form. It holds the name, unit, scale and
 * decimals shared by SimpleIndicatorDefinition and CompositeIndicatorDefinition.
 */
package io.mitenix.sumus.model;

public abstract class IndicatorDefinition {
	private final String name;
	private final String unit;
	private final Scale scale;
	/**
	 * Boxed so it can carry null when no decimals are given. SimpleIndicatorDefinition always
	 * passes a primitive int here.
	 */
	private final Integer decimals;

	public IndicatorDefinition(String name, String unit, Scale scale, Integer decimals) {
		this.name = name;
		this.unit = unit;
		this.scale = scale;
		this.decimals = decimals;
	}

	public String name() {
		return name;
	}

	public String unit() {
		return unit;
	}

	public Scale scale() {
		return scale;
	}

	public Integer decimals() {
		return decimals;
	}

	public static class Scale {
		public final double min;
		public final double max;

		public Scale(double min, double max) {
			this.min = min;
			this.max = max;
		}
	}
}
