/*
 * Sends cube and embedded as named parameters to the display registered as CubeTemplate under the
 * proxy path; the names match CubeTemplate's setters.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.sumus.box.ui.displays.notifiers.CubeTemplateProxyNotifier;

public class CubeTemplateProxy extends ProxyDisplay<CubeTemplateProxyNotifier> {

	public CubeTemplateProxy(Unit unit) {
		super("CubeTemplate", unit, "/cubetemplateproxy");
	}

	public void cube(String value) {
		add("cube", value);
	}

	public void embedded(String value) {
		add("embedded", value);
	}
}
