/*
 * Proxy display tied to the DashboardTemplate display at the given route; each setter sends its
 * value as a named string parameter, matching the template's dashboard, rootNode and admin
 * setters.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.sumus.box.ui.displays.notifiers.DashboardTemplateProxyNotifier;

public class DashboardTemplateProxy extends ProxyDisplay<DashboardTemplateProxyNotifier> {

	public DashboardTemplateProxy(Unit unit) {
		super("DashboardTemplate", unit, "/dashboardtemplateproxy");
	}

	public void dashboard(String value) {
		add("dashboard", value);
	}

	public void rootNode(String value) {
		add("rootNode", value);
	}

	public void admin(String value) {
		add("admin", value);
	}
}
