/*
 * Serves a storyboard template display addressed by its display id. execute builds the template
 * with the box, gives it the path's displayId, then sets the query's storyboard and embedded
 * values and refreshes it.
 */
package io.mitenix.sumus.box.ui.resources;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.templates.StoryboardTemplate;

/**
 * A storyboard template for a proxy: the proxy's parameters go through the template's setters.
 */
public class StoryboardTemplateProxyResource extends Resource {
	private final SumusBox box;

	public StoryboardTemplateProxyResource(SumusBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() {
		// id() does not return StoryboardTemplate, so the cast lets the lambda call the storyboard
		// setters.
		render((StoryboardTemplate) new StoryboardTemplate(box).id(manager.fromPath("displayId")), t -> {
			t.storyboard(manager.fromQuery("storyboard"));
			t.embedded(manager.fromQuery("embedded"));
			// refresh runs after both setters, so it sees the storyboard and embedded values
			// together.
			t.refresh();
		});
	}
}
