/*
 * Base for template builders that render a timeline insight. It wraps the dashboard insight in a
 * TimelineInsight and builds a select element whose onchange calls a named JavaScript function
 * with the chart id, a config object, a list of dates and the insight label. config serialises the
 * insight's query settings, filters, plot lines, slices and labels together with the selected
 * node. dates expands the insight period into one entry per distinct time unit. The reference date
 * given at construction drives both the filters and that date expansion.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.JsonHelper;
import io.mitenix.sumus.reporting.insights.TimelineInsight;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.model.Scale;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class ViewBuilder implements TemplateBuilder {

	protected final TimelineInsight insight;
	protected final LocalDate date;
	protected final String report;

	public ViewBuilder(Dashboard.Report report, Dashboard.Insight insight, LocalDate date) {
		this.insight = new TimelineInsight(insight);
		this.date = date;
		this.report = report.name();
	}

	protected String chartID(){
		return insight.id() + "-chart";
	}

	protected String select(String id, String function, Dashboard.Node node){
		// The trailing this passes the select element itself to the handler, after the id, config,
		// dates and label arguments.
		return "<select class=\"timeline\" onchange=\"" + function + "('" + id + "'," + config(node) + "," + dates() + ",'"+insight.label()+"', this)\"><option value=\"_All\">::All::</option></select>";
	}

	/**
	 * The drill dimension, slices and view filters become the bare JavaScript undefined when
	 * absent; the other string fields are always wrapped in single quotes.
	 */
	private String config(Dashboard.Node node) {
		return JsonHelper.object(
				"report: '" + report + "'",
				"ledger: '" + insight.ledger() + "'",
				"view: '" + insight.view() + "'",
				"indicators: " + escapeArray(insight.indicators()),
				"dimension: " + escapeOrUndefined(insight.drillDimension()),
				"dimension2: '" + insight.filterDimension() + "'",
				"nodeDimension: '" + node.dimension() + "'",
				"filters: " + escapeArray(insight.filters(date)),
				"node: '" + node.name() + "'",
				"nodeID: '" + node.id() + "'",
				"isNav: " + isNavigable(node),
				"plotLines: " + plotLines(),
				"slices: " + escapeOrUndefinedArray(insight.slices()),
				"labels: " + labels(),
				"viewFilters: " + escapeOrUndefinedArray(insight.viewFilter()),
				"dateFilters: " + escapeArray(insight.dateFilters(date)));
	}


	private String dates() {
		Period period = insight.period();
		Period timeUnit = insight.timeUnit();
		return JsonHelper.array(dates(period, timeUnit).stream().map(date -> toJson(timeUnit, date)).toArray(String[]::new));
	}

	/**
	 * Keeps the first date of each distinct timetag at the time-unit scale, in input order. For
	 * example, thirty-one daily dates within one month with a Month time unit collapse to a single
	 * entry. A single period takes its days from naturalDates; any other period takes them from
	 * period.dates(date).
	 */
	private List<LocalDate> dates(Period period, Period timeUnit) {
		Set<String> cache = new HashSet<>();
		List<LocalDate> uniques = new LinkedList<>();
        List<LocalDate> dates = period.isSingle() ? naturalDates(period) : period.dates(date);
        for (LocalDate date : dates) {
			String timetag = timeUnit.scale().timetag(date);
			if (cache.contains(timetag)) continue;
			cache.add(timetag);
			uniques.add(date);
        }
        return uniques;
	}

	/**
	 * Every day from the start to the end of the scale period containing the reference date, end
	 * included; datesUntil excludes its bound, hence plusDays(1).
	 */
	private List<LocalDate> naturalDates(Period period) {
		Scale scale = period.scale();
		LocalDate start = scale.startDate(date);
		LocalDate end = scale.endDate(date);
		return start.datesUntil(end.plusDays(1)).collect(Collectors.toList());
	}

	/**
	 * When onlyLast is set, start is the unit's end date rather than its start, so the range
	 * covers just the final day. Both bounds are encoded as Day timetags.
	 */
	private String toJson(Period timeUnit, LocalDate date) {
		Scale timeUnitScale = timeUnit.scale();
		return JsonHelper.object(
				"timetag: '" + timeUnitScale.timetag(date) + "'",
				"label: '" + timeUnitScale.label(date) + "'",
				"format: '" + timeUnitScale.format(date) + "'",
				"start:'" + Scale.Day.timetag(timeUnit.onlyLast() ? timeUnitScale.endDate(date) : timeUnitScale.startDate(date)) + "'",
				"end:'" + Scale.Day.timetag(timeUnitScale.endDate(date)) + "'");
	}

	/**
	 * Parses the setting as comma-separated value:name:color entries, where name and color are
	 * optional. For example, 10:Target:red gives value 10, name 'Target' and color 'red', and 10
	 * alone leaves name and color undefined. The value is inserted unquoted.
	 */
	private String plotLines() {
		if(insight.plotLines()==null) return "[]";
		return JsonHelper.array(Arrays.stream(insight.plotLines().split(","))
				.map(line -> line.split(":"))
				.map(this::plotLine)
				.filter(Objects::nonNull)
				.toArray(String[]::new));
	}

	private String plotLine(String[] data) {
		// An entry made only of colons splits to an empty array, so it is dropped here and removed
		// by the nonNull filter.
		if(data.length<1) return null;
		return JsonHelper.object("value: " + data[0],
				"name: "+(data.length>1?"'"+data[1]+"'":"undefined"),
				"color: "+(data.length>2?"'"+data[2]+"'":"undefined"));
	}

	private String labels() {
		return JsonHelper.object(insight.labels().entrySet().stream().map(e -> "'" + e.getKey() + "':'" + e.getValue() + "'").toArray(String[]::new));
	}

	/**
	 * Navigation is offered only when the nav filter is enabled and the insight has exactly one
	 * dimension, equal to the node's dimension ignoring case.
	 */
	private boolean isNavigable(Dashboard.Node node) {
		return insight.navFilterEnabled() && insight.dimensions().length == 1 &&
				insight.dimensions()[0].equalsIgnoreCase(node.dimension());
	}

	private String escapeArray(String... values) {
		return JsonHelper.array(v -> "'" + v + "'", values);
	}

	private String escapeOrUndefined(String value) {
		return value != null ? "'" + value + "'" : "undefined";
	}

	private String escapeOrUndefinedArray(String... values) {
		// An empty array, or one whose elements are all null, yields undefined instead of an array
		// literal.
		if(values.length<1 || Arrays.stream(values).allMatch(Objects::isNull)) return "undefined";
		return escapeArray(values);
	}
}
