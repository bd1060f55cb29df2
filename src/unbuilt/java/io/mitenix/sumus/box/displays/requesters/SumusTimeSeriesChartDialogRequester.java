/*
 * Routes requests for the SumusTimeSeriesChartDialog display: execute casts the current display
 * and stops with no effect when it is null. Otherwise it hands every operation to the superclass,
 * because the switch has only a default branch.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusTimeSeriesChartDialog;

public class SumusTimeSeriesChartDialogRequester extends AlexandriaDisplayRequester {
	public SumusTimeSeriesChartDialogRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusTimeSeriesChartDialog display = (SumusTimeSeriesChartDialog) display();
		if (display == null) return;
		switch(operation()) {
			default:
				super.execute();
		}
	}
}
