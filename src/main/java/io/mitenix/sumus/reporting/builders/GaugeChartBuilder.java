/*
 * Reads the first indicator of the cube's root cell, the cell named by the empty string, as a
 * double. It rounds the value to one decimal and renders a gauge whose click opens the node's
 * microsite.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.GaugeChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.helpers.FormatHelper;

/**
 * A gauge of the first indicator on the total, rounded to one decimal.
 */
public class GaugeChartBuilder implements UIBuilder {
	private final Dashboard.Insight insight;
	private final MicrositeActionBuilder microsite;

	public GaugeChartBuilder(Dashboard.Insight insight, MicrositeActionBuilder microsite) {
		this.insight = insight;
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Node node) {
		// Only the first indicator is used; e.g. a value of 72.46 is shown as 72.5 after rounding
		// to one decimal.
		double value = CubesHelper.doubleValueOf(CubesHelper.indicatorOf(cube.cell(""), insight.indicators()[0]));
		return Renderer.render(new GaugeChart(insight.id(), insight.label(), FormatHelper.round(value, 1)).onClick(microsite.action(node)));
	}
}
