/*
 * Sends report parameters to a ReportTemplate display through the /reporttemplateproxy path, each
 * setter adding one named string parameter.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.sumus.box.ui.displays.notifiers.ReportTemplateProxyNotifier;

public class ReportTemplateProxy extends ProxyDisplay<ReportTemplateProxyNotifier> {

	public ReportTemplateProxy(Unit unit) {
		super("ReportTemplate", unit, "/reporttemplateproxy");
	}

	public void dashboard(String value) {
		add("dashboard", value);
	}

	public void report(String value) {
		add("report", value);
	}

	/**
	 * No scale is sent, so the receiving template derives it from this period string.
	 */
	public void period(String value) {
		add("period", value);
	}

	public void node(String value) {
		add("node", value);
	}

	public void admin(String value) {
		add("admin", value);
	}

}
