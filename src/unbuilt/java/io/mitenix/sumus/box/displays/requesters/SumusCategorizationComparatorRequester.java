/*
 * Routes requests for the SumusCategorizationComparator display: execute casts the current display
 * and returns when it is null. It maps three operation names to display calls and passes anything
 * else to the superclass.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusCategorizationComparator;

public class SumusCategorizationComparatorRequester extends AlexandriaDisplayRequester {
	public SumusCategorizationComparatorRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusCategorizationComparator display = (SumusCategorizationComparator) display();
		if (display == null) return;
		switch(operation()) {
			case "includeGlobalSerie":
				// The "value" query parameter is read as a Boolean, while apply and quit take no
				// parameter.
				display.includeGlobalSerie(manager.fromQuery("value", Boolean.class));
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
