package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.MicrositeLink;
import io.mitenix.sumus.reporting.builders.templates.Renderer;

/**
 * A link, labelled as the insight, that opens the microsite of the node; the cube is not read.
 */
public class MicrositeBuilder implements UIBuilder {
	private final Dashboard.Insight insight;
	private final MicrositeActionBuilder microsite;

	public MicrositeBuilder(Dashboard.Insight insight, MicrositeActionBuilder microsite) {
		this.insight = insight;
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Node node) {
		return Renderer.render(new MicrositeLink(insight.label(), microsite.action(node)));
	}
}
