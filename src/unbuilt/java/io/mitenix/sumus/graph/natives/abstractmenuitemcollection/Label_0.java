/*
 * Supplies the label function for menu item collections by returning the item's own label. The
 * record is ignored, and self binds the owning AbstractMenuItemCollection reported by selfClass.
 */
package io.mitenix.sumus.graph.natives.abstractmenuitemcollection;

import io.mitenix.sumus.graph.AbstractMenuItemCollection;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.ItemLabel;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Label_0 implements ItemLabel,Function {

	private AbstractMenuItemCollection self;

	@Override
	public String label(Element item, Record record) {
		// The item must be non-null, or this throws NullPointerException. The same element always
		// gets its own label, whatever the record.
		return item.label();
	}

	public void self(Layer layer) {
		this.self = (AbstractMenuItemCollection)layer;
	}

	public Class<? extends Layer> selfClass() {
		return AbstractMenuItemCollection.class;
	}

}
