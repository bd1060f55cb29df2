// Stand-in for the display framework's push requester: a pushed message to a display.
package io.mitenix.alexandria.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;

public class DisplayPushRequester {

	public void execute(UIClient client, UIMessage message) {
		Display display = display(client, message);
		if (display != null) display.execute(operation(message), data(message));
	}

	public <D extends Display> D display(UIClient client, UIMessage message) {
		return client.session().display(message.display());
	}

	public String operation(UIMessage message) {
		return message.operation();
	}

	public String data(UIMessage message) {
		return message.data();
	}
}
