// Stand-in for the display framework's requester: a posted operation on a display of the
// session. The operations that components answer are run here.
package io.mitenix.alexandria.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UIFile;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class DisplayRequester {
	protected final UISparkManager manager;
	protected final DisplayNotifierProvider notifierProvider;

	public DisplayRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		this.manager = manager;
		this.notifierProvider = notifierProvider;
	}

	public void execute() {
		Display display = display();
		if (display == null) return;
		Object result = display.execute(operation(), manager.fromQuery("v"));
		if (result instanceof UIFile file) manager.write(file);
	}

	public <D extends Display> D display() {
		return manager.session().display(manager.fromPath("displayId"));
	}

	public String operation() {
		return manager.fromQuery("operation");
	}
}
