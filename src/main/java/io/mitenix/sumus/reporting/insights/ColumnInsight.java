/*
 * Reads column chart display options from a dashboard insight's option map.
 */
package io.mitenix.sumus.reporting.insights;

import io.mitenix.sumus.reporting.Dashboard;

public class ColumnInsight extends AbstractInsight {

	public ColumnInsight(Dashboard.Insight insight) {
		super(insight);
	}

	/**
	 * False for other chart types; for column types an absent option means true.
	 */
	public boolean showZeros() {
		if (insight.type() != Dashboard.Insight.Type.Column && insight.type() != Dashboard.Insight.Type.StackedColumn) return false;
		final String showZeros = options().get("showZeros");
		return showZeros == null || Boolean.parseBoolean(showZeros);
	}

	/**
	 * An absent option means false.
	 */
	public boolean showDataLabels() {
		return Boolean.parseBoolean(options().get("showDataLabels"));
	}

}
