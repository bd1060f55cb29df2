package io.mitenix.sumus.engine.model;

public abstract class IndicatorDefinition {
	private final Type type;
	private final String name;
	private final String unit;
	private final Scale scale;
	private final Integer decimals;

	public IndicatorDefinition(Type type, String name, String unit, Scale scale, Integer decimals) {
		this.type = type;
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

	/**
	 * Name of the calculation that gives this indicator its value, such as "sum(amount)".
	 */
	public abstract String label();

	public boolean isComposite() {
		return type == Type.Composite;
	}

	public CompositeIndicatorDefinition asComposite() {
		return (CompositeIndicatorDefinition) this;
	}

	public SimpleIndicatorDefinition asSimple() {
		return (SimpleIndicatorDefinition) this;
	}

	public enum Type {
		Simple, Composite
	}

	/**
	 * The range that the indicator's values are shown in: a value is multiplied by its ratio, so
	 * 0..100 shows a ratio as a percentage.
	 */
	public static class Scale {
		private final double min;
		private final double max;

		public Scale(double min, double max) {
			this.min = min;
			this.max = max;
		}

		public double ratio() {
			return max - min;
		}
	}
}
