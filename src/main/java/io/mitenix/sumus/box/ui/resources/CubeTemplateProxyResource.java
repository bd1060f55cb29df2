/*
 * Renders a cube template on its own, outside the application template, and gives it the display
 * id from the path so the proxy can address it.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.templates.CubeTemplate;

/**
 * A cube template for a proxy: the proxy's parameters go through the template's setters.
 */
public class CubeTemplateProxyResource extends Resource {
	private final SumusBox box;

	public CubeTemplateProxyResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		// The query's cube and embedded values are passed to the setters as strings, and refresh
		// is called after both setters so it builds the page from both values.
		render((CubeTemplate) new CubeTemplate(box).id(manager.fromPath("displayId")), t -> {
			t.cube(manager.fromQuery("cube"));
			t.embedded(manager.fromQuery("embedded"));
			t.refresh();
		});
	}
}
