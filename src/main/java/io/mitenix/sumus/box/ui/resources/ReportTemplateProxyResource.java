/*
 * Serves a report template display addressed by its display id. execute builds the template with
 * the box, gives it the path's displayId, and renders it after passing the query's dashboard,
 * report, period, node and admin values to its setters.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.templates.ReportTemplate;

/**
 * A report template for a proxy: the proxy's parameters go through the template's setters.
 */
public class ReportTemplateProxyResource extends Resource {
	private final SumusBox box;

	public ReportTemplateProxyResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		// id() does not return ReportTemplate, so the cast lets the lambda call the report setters
		// on the rendered template.
		render((ReportTemplate) new ReportTemplate(box).id(manager.fromPath("displayId")), t -> {
			t.dashboard(manager.fromQuery("dashboard"));
			t.report(manager.fromQuery("report"));
			t.period(manager.fromQuery("period"));
			t.node(manager.fromQuery("node"));
			t.admin(manager.fromQuery("admin"));
		});
	}
}
