/*
 * Wraps the insight as an HtmlInsight once, at construction, and renders an embed chart from its
 * id and source. Node is ignored as well, so every node gets the same output.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.HtmlEmbedChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.insights.HtmlInsight;

/**
 * Embeds the page the "source" option names; the cube is not read.
 */
public class HtmlBuilder implements UIBuilder {
	private final HtmlInsight insight;

	public HtmlBuilder(Dashboard.Insight insight) {
		this.insight = new HtmlInsight(insight);
	}

	@Override
	public String build(Cube cube, Node node) {
		return Renderer.render(new HtmlEmbedChart(insight.id(), insight.source()));
	}
}
