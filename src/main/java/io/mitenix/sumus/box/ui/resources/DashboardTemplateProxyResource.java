/*
 * Renders a dashboard template on its own, with the display id from the path so the proxy can
 * address it. It sets dashboard, rootNode and admin from query parameters as strings. Unlike the
 * cube proxy resource, it calls no refresh after the setters.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.templates.DashboardTemplate;

/**
 * A dashboard template for a proxy: the proxy's parameters go through the template's setters.
 */
public class DashboardTemplateProxyResource extends Resource {
	private final SumusBox box;

	public DashboardTemplateProxyResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		render((DashboardTemplate) new DashboardTemplate(box).id(manager.fromPath("displayId")), t -> {
			t.dashboard(manager.fromQuery("dashboard"));
			t.rootNode(manager.fromQuery("rootNode"));
			t.admin(manager.fromQuery("admin"));
		});
	}
}
