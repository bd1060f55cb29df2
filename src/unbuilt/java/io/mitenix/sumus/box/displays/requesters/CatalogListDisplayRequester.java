/*
 * Handles an incoming request for the catalog list display. It looks up the display, reads the
 * operation name, and for "selectCatalog" passes the query parameter "value", read as a String, to
 * the display's selectCatalog.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.konos.exceptions.KonosException;
import io.mitenix.konos.server.activity.displays.DisplayNotifierProvider;
import io.mitenix.konos.server.activity.spark.ActivitySparkManager;
import io.mitenix.konos.server.activity.spark.resources.DisplayRequester;
import io.mitenix.sumus.box.displays.CatalogListDisplay;

public class CatalogListDisplayRequester extends DisplayRequester {

	public CatalogListDisplayRequester(ActivitySparkManager manager, DisplayNotifierProvider displayNotifierProvider) {
		super(manager, displayNotifierProvider);
	}

	public void execute() throws KonosException {
		CatalogListDisplay display = display();
		// With no display bound to this request there is nothing to act on, so the request ends
		// quietly.
		if (display == null) return;
		String operation = operation();
		// Any other operation name falls through with no effect.
		if (operation.equals("selectCatalog")) display.selectCatalog(manager.fromQuery("value",String.class));
		
	}
}
