/*
 * Routes requests for the SumusCategorization display: after casting the current display and
 * returning if it is null, execute matches the operation name and calls the display. Any argument
 * is read from the "value" query parameter, and unmatched names go to the superclass.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusCategorization;
import io.mitenix.sumus.box.schemas.CategorizationToggleDialog;

public class SumusCategorizationRequester extends AlexandriaDisplayRequester {
	public SumusCategorizationRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusCategorization display = (SumusCategorization) display();
		if (display == null) return;
		switch(operation()) {
			case "toggle":
				display.toggle(manager.fromQuery("value", CategorizationToggleDialog.class));
				break;
			case "select":
				// select reads the "value" parameter as a String array and toggle reads a
				// CategorizationToggleDialog object, while selectAll and selectNone read nothing.
				display.select(manager.fromQuery("value", String[].class));
				break;
			case "selectAll":
				display.selectAll();
				break;
			case "selectNone":
				display.selectNone();
				break;
			default:
				super.execute();
		}
	}
}
