/*
 * Emits the HTML shell for a column chart: a section with the insight id, a selector from
 * ViewBuilder.select wired to ViewCharts.updateColumnChart, and an empty div carrying the chart
 * id.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;

import java.time.LocalDate;

public class ColumnViewBuilder extends ViewBuilder {

	public ColumnViewBuilder(Dashboard.Report report, Dashboard.Insight insight, LocalDate date) {
		super(report, insight, date);
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return "<section class=\"dashboard-section\" id=\"" + insight.id() + "\">" +
				select(chartID(), "ViewCharts.updateColumnChart", node) +
				"<div id=\"" + chartID() + "\" class=\"timeline timeline-column\"></div>" +
				"</section>";
	}
}
