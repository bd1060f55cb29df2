/*
 * Renders a new application template and opens the cube named in the path, passing the period,
 * drill and filters from the path to openCube as raw strings for it to parse.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.templates.AppTemplate;

/**
 * A cube with its period, drill and filters.
 */
public class CubeQueryResource extends Resource {
	private final SumusBox box;

	public CubeQueryResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		// All four values come from path parameters, none from the query string.
		render(new AppTemplate(box), t -> t.openCube(manager.fromPath("cube"), manager.fromPath("period"), manager.fromPath("drill"), manager.fromPath("filters")));
	}
}
