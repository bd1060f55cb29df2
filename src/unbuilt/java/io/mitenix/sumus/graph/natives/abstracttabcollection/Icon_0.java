/*
 * Supplies the icon function for tab collections, and it returns null for every item and record.
 * self binds the owning layer cast to AbstractTabCollection, the class that selfClass reports.
 */
package io.mitenix.sumus.graph.natives.abstracttabcollection;

import io.mitenix.sumus.graph.AbstractTabCollection;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.ItemIcon;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Icon_0 implements ItemIcon,Function {

	private AbstractTabCollection self;

	public String icon(Element item, Record record) {
		return null;
	}

	public void self(Layer layer) {
		// A layer that is not an AbstractTabCollection makes this cast throw ClassCastException.
		this.self = (AbstractTabCollection)layer;
	}

	public Class<? extends Layer> selfClass() {
		return AbstractTabCollection.class;
	}

}
