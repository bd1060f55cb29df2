// Stand-in for the display framework's step before a display request: it makes sure the
// request has its session.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.ui.spark.UISparkManager;

public class BeforeDisplayRequest {
	private final UISparkManager manager;

	public BeforeDisplayRequest(UISparkManager manager) {
		this.manager = manager;
	}

	public void execute() {
		manager.session();
	}
}
