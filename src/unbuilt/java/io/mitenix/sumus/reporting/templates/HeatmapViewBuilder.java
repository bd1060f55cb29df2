/*
 * Emits the HTML shell for a timeline heatmap: a section with the insight id, a selector from
 * ViewBuilder.select wired to ViewCharts.updateTimelineHeatmapChart, and an empty div carrying the
 * chart id.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;

import java.time.LocalDate;

public class HeatmapViewBuilder extends ViewBuilder {

	public HeatmapViewBuilder(Dashboard.Report report, Dashboard.Insight insight, LocalDate date) {
		super(report, insight, date);
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return "<section class=\"dashboard-section\" id=\"" + insight.id() + "\">" +
				select(chartID(), "ViewCharts.updateTimelineHeatmapChart", node) +
				"<div id=\"" + chartID() + "\" class=\"timeline timeline-heatmap\"></div>" +
				"</section>";
	}
}
