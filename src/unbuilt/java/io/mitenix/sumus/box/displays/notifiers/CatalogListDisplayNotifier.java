/*
 * Pushes catalog-list updates to a display. Each method forwards its argument through the
 * inherited putToDisplay under a message name and the key "value", so whatever receives these
 * messages must match those exact names.
 */
package io.mitenix.sumus.box.displays.notifiers;

import io.mitenix.konos.server.activity.displays.Display;
import io.mitenix.konos.server.activity.displays.DisplayNotifier;
import io.mitenix.konos.server.activity.displays.MessageCarrier;
import io.mitenix.sumus.box.schemas.Item;

import java.util.List;

public class CatalogListDisplayNotifier extends DisplayNotifier {

	public CatalogListDisplayNotifier(Display display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}

	public void refreshCatalogList(List<Item> value) {
		putToDisplay("refreshCatalogList", "value", value);
	}

	public void refreshSelected(Item value) {
		putToDisplay("refreshSelected", "value", value);
	}

}
