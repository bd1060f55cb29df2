/*
 * Routes requests for the SumusFilter display: execute casts the current display and returns if it
 * is null. It calls the matching display method for four operation names and passes every other
 * name to the superclass.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusFilter;

public class SumusFilterRequester extends AlexandriaDisplayRequester {
	public SumusFilterRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusFilter display = (SumusFilter) display();
		if (display == null) return;
		switch(operation()) {
			case "addCategorization":
				// Both categorization cases read the "value" query parameter as a String, while
				// apply and quit read no parameter.
				display.addCategorization(manager.fromQuery("value", String.class));
				break;
			case "removeCategorization":
				display.removeCategorization(manager.fromQuery("value", String.class));
				break;
			case "apply":
				display.apply();
				break;
			case "quit":
				display.quit();
				break;
			default:
				super.execute();
		}
	}
}
