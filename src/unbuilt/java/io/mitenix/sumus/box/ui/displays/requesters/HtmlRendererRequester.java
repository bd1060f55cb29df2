/*
 * Handles a request for an HtmlRenderer display, mirroring the push requester but taking its
 * argument from the query parameter "v" instead of message data. The operation name selects the
 * renderer method. The argument is deserialized from JSON for openMicrosite and openView and
 * passed as a raw string otherwise.
 */
package io.mitenix.sumus.box.ui.displays.requesters;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.DisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.schemas.MicrositeParams;
import io.mitenix.sumus.box.schemas.ViewParams;
import io.mitenix.sumus.box.ui.displays.HtmlRenderer;

public class HtmlRendererRequester extends DisplayRequester {

	public HtmlRendererRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		// Both values go to the base class, whose inherited manager field is what execute later
		// uses to read the "v" query parameter.
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		HtmlRenderer display = display();
		if (display == null) return;
		String operation = operation();
		if (operation.equals("openMicrosite")) {
			display.openMicrosite(Json.fromString(manager.fromQuery("v"), MicrositeParams.class));
			return;
		}
		if (operation.equals("openNode")) {
			display.openNode(manager.fromQuery("v"));
			return;
		}
		if (operation.equals("openView")) {
			display.openView(Json.fromString(manager.fromQuery("v"), ViewParams.class));
			return;
		}
		if (operation.equals("selectScale")) {
			display.selectScale(manager.fromQuery("v"));
			return;
		}
		if (operation.equals("selectWindow")) {
			display.selectWindow(manager.fromQuery("v"));
			return;
		}
		// Operations not recognised here are delegated to the base requester.
		super.execute();
	}
}
