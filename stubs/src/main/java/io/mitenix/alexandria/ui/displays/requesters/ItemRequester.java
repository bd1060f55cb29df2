// Stand-in for the display framework's item requester.
package io.mitenix.alexandria.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class ItemRequester extends DisplayRequester {

	public ItemRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}
}
