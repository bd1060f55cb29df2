/*
 * Renders a new application template for each request and calls openHome, which chooses the page
 * to show; no path or query parameter is read here.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.templates.AppTemplate;

/**
 * The home page: cubes when there are ledgers, otherwise dashboards.
 */
public class HomeResource extends Resource {
	private final SumusBox box;

	public HomeResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		render(new AppTemplate(box), AppTemplate::openHome);
	}
}
