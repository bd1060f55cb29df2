// Stand-in for the display framework's page resource: it opens a display as the session's page
// and answers the page.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;

import java.util.function.Consumer;

public abstract class Resource {
	protected final UISparkManager manager;
	protected final DisplayNotifierProvider notifierProvider;

	public Resource(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		this.manager = manager;
		this.notifierProvider = notifierProvider;
	}

	public abstract void execute();

	protected <D extends Display> void render(D display, Consumer<D> open) {
		manager.session().open(display);
		open.accept(display);
		manager.write(manager.session().render());
	}
}
