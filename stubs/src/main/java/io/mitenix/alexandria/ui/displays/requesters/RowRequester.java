// Stand-in for the display framework's row requester.
package io.mitenix.alexandria.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class RowRequester extends DisplayRequester {

	public RowRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}
}
