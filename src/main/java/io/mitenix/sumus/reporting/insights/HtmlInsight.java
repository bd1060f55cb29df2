/*
 * Gives an HTML insight the raw value of its source option.
 */
package io.mitenix.sumus.reporting.insights;

import io.mitenix.sumus.reporting.Dashboard;

public class HtmlInsight extends AbstractInsight {

	public HtmlInsight(Dashboard.Insight insight) {
		super(insight);
	}

	public String source() {
		return options().get("source");
	}

}
