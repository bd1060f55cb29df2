/*
 * Base for view builders. It wraps the dashboard insight in a TimelineInsight and assembles, per
 * node, a ViewChart.Function carrying a ViewConfig and the dates to plot. Subclasses call
 * functionOf with a function name. config gathers indicators, dimensions, filters evaluated
 * against the stored timetag, plot lines, labels and navigability. dates expands the insight
 * period into dates, keeping one per time-unit bucket.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewChart;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewConfig;
import io.mitenix.sumus.reporting.insights.TimelineInsight;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.model.Scale;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class ViewBuilder implements UIBuilder {

	protected final TimelineInsight insight;
	protected final Timetag timetag;
	protected final String report;
	/**
	 * Not final, unlike the other fields; it defaults to the insight id followed by "-chart".
	 */
	protected String chartID;

	public ViewBuilder(Dashboard.Report report, Dashboard.Insight insight, Timetag timetag) {
		this.insight = new TimelineInsight(insight);
		this.timetag = timetag;
		this.report = report.name();
		this.chartID = insight.id() + "-chart";
	}

	protected ViewChart.Function functionOf(String functionCall, Node node) {
		return new ViewChart.Function(functionCall, chartID, insight.label())
						.config(config(node))
						.dates(dates());
	}

	private ViewConfig config(Node node) {
		return new ViewConfig(report, insight.ledger(), insight.view())
						.indicators(List.of(insight.indicators()))
						.dimension(insight.drillDimension())
						.dimension2(insight.filterDimension())
						.nodeDimension(node.dimension())
						.node(node.name())
						.nodeID(node.id())
						.filters(List.of(insight.filters(timetag)))
						.slices(List.of(insight.slices()))
						.viewFilters(List.of(insight.viewFilter()))
						.dateFilters(List.of(insight.dateFilters(timetag)))
						.plotLines(plotLines())
						.labels(labels())
						.isNav(isNavigable(node))
						.showDataLabels(insight.showDataLabels());
	}

	private List<ViewChart.ViewDate> dates() {
		Period period = insight.period();
		Period timeUnit = insight.timeUnit();
		return dates(period,timeUnit).stream().map(date -> viewDateOf(timeUnit,date)).collect(Collectors.toList());
	}

	/**
	 * Keeps only the first date of each time-unit bucket, in original order. For example, the days
	 * of one month with a Week time unit yield one date per distinct week tag. A single period is
	 * expanded with naturalDates; any other period asks Period.dates for the stored timetag.
	 */
	private List<LocalDate> dates(Period period, Period timeUnit) {
		Set<String> cache = new HashSet<>();
		List<LocalDate> uniques = new LinkedList<>();
		List<LocalDate> dates = period.isSingle() ? naturalDates(period) : period.dates(timetag);
		for(LocalDate date : dates) {
			// This local variable shadows the timetag field; it is the bucket key at the time
			// unit's scale.
			String timetag = timeUnit.scale().timetag(date);
			if(cache.contains(timetag)) continue;
			cache.add(timetag);
			uniques.add(date);
		}
		return uniques;
	}

	/**
	 * The fourth value is the range start, except when the time unit is onlyLast, where it becomes
	 * the end date so the range covers just the last day.
	 */
	private static ViewChart.ViewDate viewDateOf(Period timeUnit, LocalDate date) {
		Scale timeUnitScale = timeUnit.scale();
		return new ViewChart.ViewDate(timeUnitScale.timetag(date),
							timeUnitScale.label(date),
							timeUnitScale.format(date),
							Scale.Day.timetag(timeUnit.onlyLast() ? timeUnitScale.endDate(date) : timeUnitScale.startDate(date)),
							Scale.Day.timetag(timeUnitScale.endDate(date)));
	}

	private List<LocalDate> naturalDates(Period period) {
		Scale scale = period.scale();
		LocalDate start = scale.startDate(timetag);
		LocalDate end = scale.endDate(timetag);
		// datesUntil excludes its bound, so plusDays(1) is needed to include the end date itself.
		return start.datesUntil(end.plusDays(1)).collect(Collectors.toList());
	}

	/**
	 * A node is navigable only if it has a dimension, the nav filter is enabled, and the insight
	 * has exactly one dimension equal to the node's dimension ignoring case.
	 */
	private boolean isNavigable(Node node) {
		return node.dimension() != null &&
						insight.navFilterEnabled() &&
						insight.dimensions().length == 1 &&
						insight.dimensions()[0].equalsIgnoreCase(node.dimension());
	}

	private List<ViewConfig.ViewPlotLine> plotLines() {
		if(insight.plotLines() == null) return Collections.emptyList();
		// The plot-line text is comma-separated "value:name:color" entries. For example,
		// "100:Target:red,50" gives two lines, the second with null name and color. An entry made
		// only of colons splits to zero parts and is dropped.
		return Arrays.stream(insight.plotLines().split(",")).map(line -> line.split(":")).filter( d -> d.length >= 1).map(this::plotLine).collect(Collectors.toList());
	}

	private ViewConfig.ViewPlotLine plotLine(String[] data) {
		return new ViewConfig.ViewPlotLine(data[0]).name(data.length > 1 ? data[1] : null).color(data.length > 2 ? data[2] : null);
	}

	private ViewConfig.ViewLabels labels() {
		ViewConfig.ViewLabels labels = new ViewConfig.ViewLabels();
		insight.labels().forEach(labels::set);
		return labels;
	}
}
