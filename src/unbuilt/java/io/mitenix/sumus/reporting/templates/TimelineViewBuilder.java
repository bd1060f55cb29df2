/*
 * Renders one timeline insight as an HTML section that holds an empty table or chart container and
 * a select element whose onchange calls a client-side update function. build picks the layout from
 * the insight type: evolution view gives a line chart, heatmap view gives a heatmap, and any other
 * type gives a table. The select passes several JavaScript literals to that function: the
 * container id, a config object built from the microsite report, the insight fields and the node,
 * and a list of date buckets. The insight label follows them.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.insights.TimelineInsight;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.model.Scale;
import io.mitenix.sumus.reporting.templates.html.Microsite;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class TimelineViewBuilder implements TemplateBuilder {

	private final TimelineInsight insight;
	private final LocalDate date;
	private final Microsite microsite;

	public TimelineViewBuilder(Dashboard.Insight insight, LocalDate date, Microsite microsite) {
		this.insight = new TimelineInsight(insight);
		this.date = date;
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		// Any type other than EvolutionView or HeatmapView falls through to the table layout.
		return insight.type() == Dashboard.Insight.Type.EvolutionView ? buildEvolution(node) :
				insight.type() == Dashboard.Insight.Type.HeatmapView ? buildHeatMap(node) : buildTable(node);
	}

	private String buildTable(Dashboard.Node node) {
		String tableID = insight.id() + "-table";
		return "<section class=\"dashboard-section\" id=\""+insight.id()+"\"><table id=\"" + tableID + "\" class=\"timeline timeline-table\"></table>" +
				select(tableID, "_updateTimelineTable", node) + "</section>";
	}

	private String buildEvolution(Dashboard.Node node) {
		String chartID = insight.id() + "-chart";
		return "<section class=\"dashboard-section\" id=\""+insight.id()+"\"><div id=\"" + chartID + "\" class=\"timeline timeline-evolution\"></div>" +
				select(chartID, "_updateTimelineLineChart", node) + "</section>";
	}

	private String buildHeatMap(Dashboard.Node node) {
		String chartID = insight.id() + "-chart";
		return "<section class=\"dashboard-section\" id=\""+insight.id()+"\"><div id=\"" + chartID + "\" class=\"timeline timeline-heatmap\"></div>" +
				select(chartID, "_updateTimelineHeatmapChart", node) + "</section>";
	}

	private String select(String id, final String function, Dashboard.Node node) {
		// Only the _All option is written here, and the call's arguments are inlined as JavaScript
		// literals in the onchange attribute.
		return "<select class=\"timeline\" onchange=\"" + function + "('" + id + "'," + config(node) + "," + dates() + ",'" + insight.label()+"', this)" + "\"><option value=\"_All\">::All::</option></select>";
	}

	private boolean isNavigable(Dashboard.Node node) {
		// The insight is navigable only when it has exactly one dimension and that dimension
		// matches the node's dimension, ignoring case.
		return insight.dimensions().length == 1 && insight.dimensions()[0].equalsIgnoreCase(node.dimension());
	}

	private String config(Dashboard.Node node) {
		return "{report: '" + microsite.report() +
				"', ledger: '" + insight.ledger() +
				"', view: '" + insight.view() +
				"', indicator: '" + insight.indicator() +
				"', dimension: '" + insight.drillDimension() +
				"', dimension2: '" + insight.filterDimension() +
				"', nodeDimension: '" + node.dimension() +
				"', filters: "+ toJsonArray(insight.filters()) +
				",node: '" + node.name() + "', isNav: " + isNavigable(node) +
				"}";
	}

	private String dates() {

		Period period = insight.period();
		Period timeUnit = insight.timeUnit();
		Scale timeUnitScale = timeUnit.scale();
		// A single period expands to every day of its scale's unit that contains date; otherwise
		// period.dates(date) supplies the list.
		List<LocalDate> dates = period.isSingle() ? naturalDates(period) : period.dates(date);
		Set<String> labels = new HashSet<>();
		List<LocalDate> uniques = new LinkedList<>();
		// Dates that share a label under the time unit's scale collapse to the first one seen, and
		// input order is kept, so each bucket appears once.
		for (LocalDate d : dates) {
			if (labels.contains(timeUnitScale.label(d))) continue;
			labels.add(timeUnitScale.label(d));
			uniques.add(d);
		}

		return "[" + uniques.stream().map(d -> {
			// With onlyLast the start is taken from the unit's end date, so the bucket covers only
			// its last day; both ends are formatted as day timetags.
			String start = Scale.Day.timetag(timeUnit.onlyLast() ? timeUnitScale.endDate(d) : timeUnitScale.startDate(d));
			String end = Scale.Day.timetag(timeUnitScale.endDate(d));
			return "{timetag: '" + timeUnitScale.timetag(d) +
					"',label: '" + timeUnitScale.label(d) +
					"',format: '" + timeUnitScale.format(d) +
					"',start:'" + start + "'" +
					",end:'" + end + "'" +
					"}";
		}).collect(Collectors.joining(",")) + "]";
	}

	private List<LocalDate> naturalDates(Period period) {
		Scale scale = period.scale();
		LocalDate start = scale.startDate(date);
		LocalDate end = scale.endDate(date);
		// datesUntil excludes its bound, so adding one day makes the end date inclusive.
		return start.datesUntil(end.plusDays(1)).collect(Collectors.toList());
	}

	private String toJsonArray(String ... values) {
		// Each value is wrapped in single quotes, and an empty varargs call yields "[]".
		return "[" + Arrays.stream(values).map(f -> "'"+f+"'").collect(Collectors.joining(",")) + "]";
	}
}
