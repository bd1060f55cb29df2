// Stand-in for the display framework's step after a display request: it answers the session's
// page as the request left it, unless a file was answered.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.ui.spark.UISparkManager;

public class AfterDisplayRequest {
	private final UISparkManager manager;

	public AfterDisplayRequest(UISparkManager manager) {
		this.manager = manager;
	}

	public void execute() {
		if (!manager.wroteFile()) manager.write(manager.session().render());
	}
}
