/*
 * Routes requests for the SumusNameSpace display: execute casts the current display and returns if
 * it is null. "selectNameSpace" passes the "value" query parameter, read as a String, to the
 * display, and every other operation goes to the superclass.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusNameSpace;

public class SumusNameSpaceRequester extends AlexandriaDisplayRequester {
	public SumusNameSpaceRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusNameSpace display = (SumusNameSpace) display();
		// With no display the request is dropped here, so it never reaches the superclass.
		if (display == null) return;
		switch(operation()) {
			case "selectNameSpace":
				display.selectNameSpace(manager.fromQuery("value", String.class));
				break;
			default:
				super.execute();
		}
	}
}
