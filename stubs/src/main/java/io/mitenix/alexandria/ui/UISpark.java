// Stand-in for the display framework's web server: routes on a Spark service.
package io.mitenix.alexandria.ui;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.ui.spark.UIRouter;

import spark.Service;

public class UISpark {
	private final Service service;

	public UISpark(int port) {
		this.service = Service.ignite().port(port);
		service.exception(Exception.class, (exception, request, response) -> {
			Logger.error(exception);
			response.status(500);
			response.body("<h2>500 Internal Server Error</h2><p>" + exception + "</p>");
		});
	}

	public UIRouter route(String path) {
		return new UIRouter(service, path);
	}

	public UISpark start() {
		service.init();
		service.awaitInitialization();
		return this;
	}

	public void stop() {
		service.stop();
		service.awaitStop();
	}
}
