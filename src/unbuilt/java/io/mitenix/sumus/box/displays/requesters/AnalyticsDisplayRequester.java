/*
 * Handles a request aimed at an analytics display, running the inherited operation only when a
 * display is found.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.konos.exceptions.KonosException;
import io.mitenix.konos.server.activity.displays.DisplayNotifierProvider;
import io.mitenix.konos.server.activity.spark.ActivitySparkManager;
import io.mitenix.konos.server.activity.spark.resources.DisplayRequester;
import io.mitenix.sumus.box.displays.AnalyticsDisplay;

public class AnalyticsDisplayRequester extends DisplayRequester {

	public AnalyticsDisplayRequester(ActivitySparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	public void execute() throws KonosException {
		// The cast throws ClassCastException if display() returns a non-null display of another
		// type.
		AnalyticsDisplay display = (AnalyticsDisplay)display();
		// With no display, the request ends quietly and operation() never runs.
		if (display == null) return;
		operation();
	}

}
