// Stand-in for the display framework's push service: the push requesters by display name.
package io.mitenix.alexandria.ui.services.push;

import io.mitenix.alexandria.ui.displays.requesters.DisplayPushRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushService {
	private final Map<String, DisplayPushRequester> requesters = new ConcurrentHashMap<>();

	public void register(String name, DisplayPushRequester requester) {
		requesters.put(name, requester);
	}

	public void execute(UISparkManager manager) {
		DisplayPushRequester requester = requesters.get(manager.fromQuery("name"));
		if (requester == null) return;
		requester.execute(new UIClient(manager.session()), new UIMessage(manager.fromQuery("display"), manager.fromQuery("operation"), manager.fromQuery("v")));
	}
}
