package io.mitenix.sumus.reporting.insights;

import io.mitenix.sumus.reporting.Dashboard;

public class TableInsight extends AbstractInsight {

	public TableInsight(Dashboard.Insight insight) {
		super(insight);
	}

	/**
	 * The indicators drawn as bars: the "bars" option, separated by commas.
	 */
	public String[] barIndicators() {
		String bars = options().get("bars");
		return bars == null || bars.isEmpty() ? new String[0] : bars.split(",");
	}
}
