/*
 * Routes requests for the SumusFilterList display: execute casts the current display and returns
 * if it is null. For each known operation it calls the display method of the same name, reading
 * its argument from the "value" query parameter, and other operations go to the superclass.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusFilterList;
import io.mitenix.sumus.box.schemas.FilterDialog;

public class SumusFilterListRequester extends AlexandriaDisplayRequester {
	public SumusFilterListRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusFilterList display = (SumusFilterList) display();
		if (display == null) return;
		switch(operation()) {
			case "addFilter":
				display.addFilter();
				break;
			case "saveFilter":
				// saveFilter is the only case here that reads a structured FilterDialog.
				// removeFilter, selectFilter, applyFilter and quitFilter each read a String, and
				// addFilter reads nothing.
				display.saveFilter(manager.fromQuery("value", FilterDialog.class));
				break;
			case "removeFilter":
				display.removeFilter(manager.fromQuery("value", String.class));
				break;
			case "selectFilter":
				display.selectFilter(manager.fromQuery("value", String.class));
				break;
			case "applyFilter":
				display.applyFilter(manager.fromQuery("value", String.class));
				break;
			case "quitFilter":
				display.quitFilter(manager.fromQuery("value", String.class));
				break;
			default:
				super.execute();
		}
	}
}
