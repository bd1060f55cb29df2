/*
 * Serves requests for the report template proxy display with only the inherited DisplayRequester
 * handling; the constructor hands its manager and notifier provider to the superclass.
 */
package io.mitenix.sumus.box.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.DisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class ReportTemplateProxyRequester extends DisplayRequester {

	public ReportTemplateProxyRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}
}
