// Stand-in for the display framework's router: handlers of one path, each run with a manager of
// the request. A POST's answer is what its after handler writes.
package io.mitenix.alexandria.ui.spark;

import io.mitenix.alexandria.ui.services.push.PushService;

import spark.Service;

public class UIRouter {
	private final Service service;
	private final String path;

	public UIRouter(Service service, String path) {
		this.service = service;
		this.path = path;
	}

	public void get(Handler handler) {
		service.get(path, (request, response) -> {
			UISparkManager manager = new UISparkManager(request, response);
			handler.handle(manager);
			return manager.body();
		});
	}

	public void post(Handler handler) {
		service.post(path, (request, response) -> {
			UISparkManager manager = new UISparkManager(request, response);
			handler.handle(manager);
			return manager.body() != null ? manager.body() : "";
		});
	}

	public void before(Handler handler) {
		service.before(path, (request, response) -> handler.handle(new UISparkManager(request, response)));
	}

	public void after(Handler handler) {
		service.after(path, (request, response) -> handler.handle(new UISparkManager(request, response)));
	}

	/**
	 * The push channel: a posted message (name, display, operation, v) runs the push requester
	 * registered under its name.
	 */
	public void push(PushService pushService) {
		service.post(path, (request, response) -> {
			UISparkManager manager = new UISparkManager(request, response);
			pushService.execute(manager);
			manager.write(manager.session().render());
			return manager.body();
		});
	}

	public interface Handler {
		void handle(UISparkManager manager);
	}
}
