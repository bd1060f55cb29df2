/*
 * Dispatches a push message from a UI client to the HtmlRenderer display it targets. The operation
 * name picks the renderer method, and the message's data string is passed to it. For openMicrosite
 * and openView that string is first parsed from JSON into MicrositeParams or ViewParams.
 */
package io.mitenix.sumus.box.ui.displays.requesters;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.ui.displays.requesters.DisplayPushRequester;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;
import io.mitenix.sumus.box.schemas.MicrositeParams;
import io.mitenix.sumus.box.schemas.ViewParams;
import io.mitenix.sumus.box.ui.displays.HtmlRenderer;

public class HtmlRendererPushRequester extends DisplayPushRequester {

	@Override
	public void execute(UIClient client, UIMessage message) {
		HtmlRenderer display = display(client, message);
		// When no display can be resolved for the message, it is dropped without further handling.
		if (display == null) return;
		String operation = operation(message);
		String data = data(message);
		if (operation.equals("openMicrosite")) {
			display.openMicrosite(Json.fromString(data, MicrositeParams.class));
			return;
		}
		if (operation.equals("openNode")) {
			display.openNode(data);
			return;
		}
		if (operation.equals("openView")) {
			display.openView(Json.fromString(data, ViewParams.class));
			return;
		}
		if (operation.equals("selectScale")) {
			display.selectScale(data);
			return;
		}
		if (operation.equals("selectWindow")) {
			display.selectWindow(data);
			return;
		}
		// Any operation not matched above falls through to the base requester's handling.
		super.execute(client, message);
	}
}
