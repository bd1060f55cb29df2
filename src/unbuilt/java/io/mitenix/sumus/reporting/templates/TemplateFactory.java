/*
 * Chooses the builder for an insight or a view. builderOf maps each insight type to its builder,
 * with Table and TableBar sharing TableBuilder, and any other type gets a builder that returns an
 * empty string. A Microsite is built from the report, insight, date and period on every call, but
 * only the table, chart and microsite builders receive it; the view builders get the date instead.
 * Views always go to JsonBuilder.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.templates.html.Microsite;

import java.time.LocalDate;

public class TemplateFactory {

	public static TemplateBuilder builderOf(Dashboard.Report report, Dashboard.Insight insight, LocalDate date, Period period) {
		Microsite microsite = microsite(report, insight, date, period);
		Dashboard.Insight.Type type = insight.type();
		if (type == Dashboard.Insight.Type.Table || type == Dashboard.Insight.Type.TableBar)
			return new TableBuilder(report, insight, microsite);
		else if (type == Dashboard.Insight.Type.Pie) return new PieChartBuilder(report, insight, microsite);
		else if (type == Dashboard.Insight.Type.Gauge) return new GaugeChartBuilder(report, insight, microsite);
		else if (type == Dashboard.Insight.Type.Column) return new ColumnChartBuilder(report, insight, microsite);
		else if (type == Dashboard.Insight.Type.StackedColumn) return new StackedColumnChartBuilder(report, insight, microsite);
		else if (type == Dashboard.Insight.Type.TableView) return new TableViewBuilder(report, insight, date);
		else if (type == Dashboard.Insight.Type.LineView) return new LineViewBuilder(report, insight, date);
		else if (type == Dashboard.Insight.Type.ColumnView) return new ColumnViewBuilder(report, insight, date);
		else if (type == Dashboard.Insight.Type.ColumnSwapView) return new ColumnSwapViewBuilder(report, insight, date);
		else if (type == Dashboard.Insight.Type.HeatmapView) return new HeatmapViewBuilder(report, insight, date);
		else if (type == Dashboard.Insight.Type.Html) return new HtmlBuilder(insight);
		else if (type == Dashboard.Insight.Type.Microsite) return new MicrositeBuilder(insight, microsite);
		else return (cube, node) -> "";
	}

	public static TemplateBuilder builderOf(Dashboard.Report report, Dashboard.View view) {
		return new JsonBuilder(report, view);
	}

	private static Microsite microsite(Dashboard.Report report, Dashboard.Insight insight, LocalDate date, Period period) {
		return new Microsite(insight, report, date, period);
	}

}
