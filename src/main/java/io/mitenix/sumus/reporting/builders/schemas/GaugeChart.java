package io.mitenix.sumus.reporting.builders.schemas;

/**
 * A single value with its state: unknown below 0, then low, mid-low, mid-high and high by
 * quarters of 100.
 */
public class GaugeChart {
	private final String id;
	private final String title;
	private final Double value;
	private final String state;
	private String onClick;

	public GaugeChart(String id, String title, double value) {
		this.id = id;
		this.title = title;
		this.value = value;
		this.state = stateOf(value);
	}

	public GaugeChart onClick(String onClick) {
		this.onClick = onClick;
		return this;
	}

	private static String stateOf(double value) {
		if (value < 0) return "unknown";
		if (value < 25) return "low";
		if (value < 50) return "mid-low";
		if (value < 75) return "mid-high";
		return "high";
	}
}
