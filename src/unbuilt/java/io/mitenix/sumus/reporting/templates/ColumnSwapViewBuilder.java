/*
 * Emits the HTML shell for a column swap chart: a section with the insight id, a selector from
 * ViewBuilder.select wired to ViewCharts.updateColumnSwapChart, and an empty div carrying the
 * chart id.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;

import java.time.LocalDate;

public class ColumnSwapViewBuilder extends ViewBuilder {

	public ColumnSwapViewBuilder(Dashboard.Report report, Dashboard.Insight insight, LocalDate date) {
		super(report, insight, date);
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return "<section class=\"dashboard-section\" id=\"" + insight.id() + "\">" +
				select(chartID(), "ViewCharts.updateColumnSwapChart", node) +
				"<div id=\"" + chartID() + "\" class=\"timeline timeline-column\"></div>" +
				"</section>";
	}
}
