/*
 * Supplies the icon function for menu item collections, and it returns null for every item and
 * record. self binds the owning layer cast to AbstractMenuItemCollection, the class that selfClass
 * reports.
 */
package io.mitenix.sumus.graph.natives.abstractmenuitemcollection;

import io.mitenix.sumus.graph.AbstractMenuItemCollection;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.ItemIcon;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Icon_0 implements ItemIcon,Function {

	private AbstractMenuItemCollection self;

	public String icon(Element item, Record record) {
		return null;
	}

	public void self(Layer layer) {
		// A layer that is not an AbstractMenuItemCollection makes this cast throw
		// ClassCastException.
		this.self = (AbstractMenuItemCollection)layer;
	}

	public Class<? extends Layer> selfClass() {
		return AbstractMenuItemCollection.class;
	}

}
