/*
 * Renders one value as a gauge: a div plus a script calling SumusCharts.gauge with the translated
 * title and a single data point. The value is rounded to one decimal before it is written and
 * before it is banded into a bar-state class, so styling follows the rounded value.
 */
package io.mitenix.sumus.reporting.templates.html;

import io.mitenix.sumus.reporting.helpers.FormatHelper;

import java.util.Map;
import java.util.stream.Collectors;

public class Gauge {

	private static final String DefaultColor = "#001e6d";

	private final String id;
	private final String title;
	private double value;
	private String onClick;
	private Map<Double, String> stopColorMap;

	public Gauge(String id, String title) {
		this.id = id;
		this.title = title;
		this.value = 0;
		// The default stop map is immutable, built by Map.of, and holds one entry at 1.0.
		this.stopColorMap = Map.of(1.0, DefaultColor);
	}

	public Gauge value(double value) {
		this.value = value;
		return this;
	}

	public Gauge stops(Map<Double, String> stopColors) {
		this.stopColorMap = stopColors;
		return this;
	}

	public Gauge onClick(String onClick) {
		this.onClick = onClick;
		return this;
	}

	public String html() {
		return "<div id=\"" + id + "\" class=\"chart gauge\"></div>"+"\n" +
				"<script>" +
				"SumusCharts.gauge('" + id + "', '" + FormatHelper.translationMark(title) + "', " + data() + ");" +
				"</script>";
	}

	private String data() {
		double value = FormatHelper.round(this.value, 1);
		return "[{ y: " + value + ", className: 'gauge-bar gauge-bar-" + barState(value) + "'" + customs() + "}]";
	}

	private String stops() {
		return "[" + stopColorMap.entrySet().stream()
				.sorted(Map.Entry.comparingByKey())
				.map(e -> "[" + e.getKey() + ", '" + e.getValue() + "']")
				.collect(Collectors.joining(","))
				+ "]";
	}

	private String customs() {
		return onClick != null ? ", custom: { onClick: function(){" + onClick + "}}" : "";
	}

	/**
	 * Each band includes its lower bound and excludes its upper bound: 24.9 is low, 25 is mid-low,
	 * 75 and above is high, and any negative value is unknown.
	 */
	private String barState(double value) {
		if (value < 0) return "unknown";
		else if ( value<25) return "low";
		else if ( value<50) return "mid-low";
		else if ( value<75) return "mid-high";
		else return "high";
	}
}
