/*
 * Renders a microsite insight as a single link whose onclick runs the microsite action for the
 * current node and whose text is the insight label passed through FormatHelper.translationMark;
 * the cube is ignored.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.templates.html.Microsite;

public class MicrositeBuilder implements TemplateBuilder {
	private final Dashboard.Insight insight;
	private final Microsite microsite;

	public MicrositeBuilder(Dashboard.Insight insight, Microsite microsite) {
		this.insight = insight;
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return "<a class=\"microsite-link\" onclick=\"" + microsite.action(node) + "\">" + FormatHelper.translationMark(insight.label()) + "</a>";
	}
}
