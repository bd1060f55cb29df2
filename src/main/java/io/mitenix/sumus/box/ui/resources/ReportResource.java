/*
 * Renders a new application template and opens a report from four path parameters. Dashboard,
 * report and node are passed as strings, while the period is parsed into a Timetag inside the
 * lambda before openReport is called.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.templates.AppTemplate;

/**
 * A node of a dashboard's report for a period.
 */
public class ReportResource extends Resource {
	private final SumusBox box;

	public ReportResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		render(new AppTemplate(box), t -> t.openReport(manager.fromPath("dashboard"), manager.fromPath("report"), new Timetag(manager.fromPath("period")), manager.fromPath("node")));
	}
}
