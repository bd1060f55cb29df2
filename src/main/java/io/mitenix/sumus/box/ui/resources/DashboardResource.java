/*
 * Renders a new application template and opens the dashboard named by the dashboard path
 * parameter; the report to show is left for openDashboard to choose.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.templates.AppTemplate;

/**
 * A dashboard, at its first report.
 */
public class DashboardResource extends Resource {
	private final SumusBox box;

	public DashboardResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		render(new AppTemplate(box), t -> t.openDashboard(manager.fromPath("dashboard")));
	}
}
