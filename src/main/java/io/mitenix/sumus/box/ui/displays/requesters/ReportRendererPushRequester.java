/*
 * Dispatches push messages from a UI client to the ReportRenderer display they address. The
 * operation name in the message picks one display method. The message data goes to that method
 * either as a plain string or, for the view, view node, view filter and microsite operations,
 * after being parsed from JSON into the matching params class. Any other operation name goes to
 * the inherited handler.
 */
package io.mitenix.sumus.box.ui.displays.requesters;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.ui.displays.requesters.DisplayPushRequester;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;
import io.mitenix.sumus.box.schemas.MicrositeParams;
import io.mitenix.sumus.box.schemas.ViewFilterParams;
import io.mitenix.sumus.box.schemas.ViewNodeParams;
import io.mitenix.sumus.box.schemas.ViewParams;
import io.mitenix.sumus.box.ui.displays.ReportRenderer;

public class ReportRendererPushRequester extends DisplayPushRequester {

	@Override
	public void execute(UIClient client, UIMessage message) {
		ReportRenderer display = display(client, message);
		// A message whose display cannot be found is dropped here, and the inherited handler is
		// not called for it either.
		if (display == null) return;
		String operation = operation(message);
		String data = data(message);
		// The operation is compared with equals on the received string, so it must not be null at
		// this point.
		if (operation.equals("openNode")) display.openNode(data);
		else if (operation.equals("openView")) display.openView(Json.fromString(data, ViewParams.class));
		else if (operation.equals("openViewNode")) display.openViewNode(Json.fromString(data, ViewNodeParams.class));
		else if (operation.equals("openViewFilter")) display.openViewFilter(Json.fromString(data, ViewFilterParams.class));
		else if (operation.equals("openReport")) display.openReport(data);
		else if (operation.equals("selectScale")) display.selectScale(data);
		else if (operation.equals("selectWindow")) display.selectWindow(data);
		else if (operation.equals("selectPeriod")) display.selectPeriod(data);
		else if (operation.equals("openMicrosite")) display.openMicrosite(Json.fromString(data, MicrositeParams.class));
		else super.execute(client, message);
	}
}
