/*
 * Routes requests for the SumusTimeBarChartDialog display: execute casts the current display and
 * returns if it is null. "selectCategorization" hands the "value" query parameter, read as a
 * String, to the display, and all other operations go to the superclass.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusTimeBarChartDialog;

public class SumusTimeBarChartDialogRequester extends AlexandriaDisplayRequester {
	public SumusTimeBarChartDialogRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusTimeBarChartDialog display = (SumusTimeBarChartDialog) display();
		// Without a display the request is ignored, not passed on.
		if (display == null) return;
		switch(operation()) {
			case "selectCategorization":
				display.selectCategorization(manager.fromQuery("value", String.class));
				break;
			default:
				super.execute();
		}
	}
}
