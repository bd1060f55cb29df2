/*
 * Reads a timeline insight's settings from its options map, taking the drill dimension from the
 * first of its dimensions. Missing options give null for text, false for flags, an empty array for
 * the view filter and a one-day period for both period and time unit.
 */
package io.mitenix.sumus.reporting.insights;

import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.model.Scale;

public class TimelineInsight extends AbstractInsight {

	public TimelineInsight(Dashboard.Insight insight) {
		super(insight);
	}

	public String view() {
		return options().get("view");
	}

	public String filterDimension() {
		return options().get("filter-dimension");
	}

	public String drillDimension() {
		// Null when the insight has no dimensions.
		return dimensions().length > 0 ? dimensions()[0] : null;
	}

	/**
	 * The "view-filter" option, separated by commas; empty without it.
	 */
	public String[] viewFilter() {
		String filters = options().get("view-filter");
		return filters == null || filters.isEmpty() ? new String[0] : filters.split(",");
	}

	public Period period() {
		return periodOf(options().get("period"));
	}

	public Period timeUnit() {
		return periodOf(options().get("time-unit"));
	}

	public boolean navFilterEnabled() {
		return Boolean.parseBoolean(options().get("nav-filter-enabled"));
	}

	public String plotLines() {
		return options().get("plot-lines");
	}

	public boolean showDataLabels() {
		return Boolean.parseBoolean(options().get("showDataLabels"));
	}

	private static Period periodOf(String value) {
		// Only a missing option falls back to a day period. Any other text goes to Period.of.
		return value != null ? Period.of(value) : new Period(Scale.Day);
	}
}
