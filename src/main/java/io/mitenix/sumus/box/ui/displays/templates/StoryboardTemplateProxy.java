package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.sumus.box.ui.displays.notifiers.StoryboardTemplateProxyNotifier;

/**
 * Passes storyboard and embedded under the names of the StoryboardTemplate setters that read them.
 */
public class StoryboardTemplateProxy extends ProxyDisplay<StoryboardTemplateProxyNotifier> {

	public StoryboardTemplateProxy(Unit unit) {
		super("StoryboardTemplate", unit, "/storyboardtemplateproxy");
	}

	public void storyboard(String value) {
		add("storyboard", value);
	}

	public void embedded(String value) {
		add("embedded", value);
	}
}
