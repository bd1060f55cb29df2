/*
 * Maps a dashboard insight's type to the builder that renders it. builderOf creates one
 * MicrositeActionBuilder from the report, insight, timetag and scale before checking the type, and
 * passes it to the table, chart and microsite builders. List and HTML builders get only the report
 * or the insight, and the view builders get the timetag instead.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.Scale;

public class UIBuilderFactory {

	/**
	 * The builder of the insight's type. Json insights, and an insight without a type, render as
	 * "".
	 */
	public static UIBuilder builderOf(Dashboard.Report report, Dashboard.Insight insight, Timetag timetag, Scale scale) {
		MicrositeActionBuilder microsite = new MicrositeActionBuilder(report, insight, timetag, scale);
		Dashboard.Insight.Type type = insight.type();
		// The null check must come before the switch, which would throw NullPointerException on a
		// null enum.
		if (type == null) return (cube, node) -> "";
		return switch (type) {
			case Table -> new TableBuilder(report, insight, microsite);
			case TableBar -> new TableBarBuilder(report, insight, microsite);
			case Column -> new ColumnChartBuilder(insight, microsite);
			case StackedColumn -> new StackedColumnChartBuilder(insight, microsite);
			case Pie -> new PieChartBuilder(insight, microsite);
			case Gauge -> new GaugeChartBuilder(insight, microsite);
			case List -> new ListBuilder(report, insight);
			case Html -> new HtmlBuilder(insight);
			case Microsite -> new MicrositeBuilder(insight, microsite);
			case TableView -> new TableViewBuilder(report, insight, timetag);
			case LineView -> new LineViewBuilder(report, insight, timetag);
			case ColumnView -> new ColumnViewBuilder(report, insight, timetag);
			case ColumnSwapView -> new ColumnSwapViewBuilder(report, insight, timetag);
			case HeatmapView -> new HeatmapViewBuilder(report, insight, timetag);
			case Json -> (cube, node) -> "";
		};
	}
}
