/*
 * Renders a table view as a dashboard section holding the selector from select, wired to
 * ViewCharts.updateTable, and an empty table that the data is loaded into.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;

import java.time.LocalDate;

public class TableViewBuilder extends ViewBuilder {

	public TableViewBuilder(Dashboard.Report report, Dashboard.Insight insight, LocalDate date) {
		super(report, insight, date);
	}

	@Override
	protected String chartID() {
		return insight.id() + "-table";
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return "<section class=\"dashboard-section\" id=\"" + insight.id() + "\">" +
				select(chartID(), "ViewCharts.updateTable", node) +
				"<table id=\"" + chartID() + "\" class=\"timeline timeline-table\"></table>" +
				"</section>";
	}

}
