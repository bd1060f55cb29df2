/*
 * Renders a gauge for the insight's first indicator, read from the cube's total cell, with a click
 * action from the microsite for the node.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.templates.html.Gauge;
import io.mitenix.sumus.reporting.templates.html.Microsite;

import java.util.Map;

public class GaugeChartBuilder implements TemplateBuilder {

	private static final String Red = "#E21A1B";
	private static final String Yellow = "#F2B635";
	private static final String Green = "#2E8900";
	private final Dashboard.Insight insight;
	private final Dashboard.Report report;
	private final Microsite microsite;

	public GaugeChartBuilder(Dashboard.Report report, Dashboard.Insight insight, Microsite microsite) {
		this.report = report;
		this.insight = insight;
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return new Gauge(insight.id(), insight.label())
				.value(value(cube))
				.onClick(onClickAction(node)).html();
	}

	private Double value(Cube cube) {
		Cube.Cell cell = cube.cell("");
		// The insight must list at least one indicator, or taking the first one fails.
		String indicator = insight.indicators()[0];
		return CubesHelper.doubleValueOf(CubesHelper.indicatorOf(report, cell, indicator));
	}

	private Map<Double, String> stops() {
		// Colour stops by fraction: a Gauge insight is red below 0.5, yellow up to 0.74 and green
		// from 0.75; other types are yellow below 0.5 and red from 0.5.
		return insight.type() == Dashboard.Insight.Type.Gauge ? Map.ofEntries(Map.entry(0.0, Red), Map.entry(0.49, Red), Map.entry(0.5, Yellow), Map.entry(0.74, Yellow), Map.entry(0.75, Green), Map.entry(1.0, Green)) :
				Map.ofEntries(Map.entry(0.0, Yellow), Map.entry(0.49, Yellow), Map.entry(0.5, Red), Map.entry(1.0, Red));
	}

	private String onClickAction(Dashboard.Node node) {
		return microsite.action(node);
	}
}
