/*
 * Renders a line-chart view as a dashboard section with the insight id, holding the selector from
 * select wired to ViewCharts.updateLineChart and an empty div to draw into; the cube is not read.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;

import java.time.LocalDate;

public class LineViewBuilder extends ViewBuilder {

	public LineViewBuilder(Dashboard.Report report, Dashboard.Insight insight, LocalDate date) {
		super(report, insight, date);
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return "<section class=\"dashboard-section\" id=\"" + insight.id() + "\">" +
				select(chartID(), "ViewCharts.updateLineChart", node) +
				"<div id=\"" + chartID() + "\" class=\"timeline timeline-evolution\"></div>" +
				"</section>";
	}

}
