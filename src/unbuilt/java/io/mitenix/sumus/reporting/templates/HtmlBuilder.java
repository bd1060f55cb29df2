/*
 * Writes an empty div with the insight id and a script that calls _embedHtml with that id and the
 * insight's source, both placed inside single quotes.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.insights.HtmlInsight;

public class HtmlBuilder implements TemplateBuilder {

	private final HtmlInsight insight;

	public HtmlBuilder(Dashboard.Insight insight) {
		this.insight = new HtmlInsight(insight);
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return "<div id=\"" + insight.id() + "\"></div><script>_embedHtml('" + insight.id() + "', '" + insight.source() + "')</script>";
	}
}
