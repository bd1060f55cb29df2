/*
 * Supplies the bubble function for tab collections, and it returns -1 for every item and record.
 * self binds the owning layer cast to AbstractTabCollection, the class that selfClass reports.
 */
package io.mitenix.sumus.graph.natives.abstracttabcollection;

import io.mitenix.sumus.graph.AbstractTabCollection;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.ItemBubble;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Bubble_0 implements ItemBubble,Function {

	private AbstractTabCollection self;

	@Override
	public int bubble(Element item, Record record) {
		return -1;
	}

	public void self(Layer layer) {
		// A layer of any other type makes this cast throw ClassCastException.
		this.self = (AbstractTabCollection)layer;
	}

	public Class<? extends Layer> selfClass() {
		return AbstractTabCollection.class;
	}

}
