/*
 * Supplies the label function for tab collections by returning the item's own label. The record is
 * ignored, and self binds the owning AbstractTabCollection reported by selfClass.
 */
package io.mitenix.sumus.graph.natives.abstracttabcollection;

import io.mitenix.sumus.graph.AbstractTabCollection;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.ItemLabel;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Label_0 implements ItemLabel,Function {

	private AbstractTabCollection self;

	@Override
	public String label(Element item, Record record) {
		// The item must be non-null, or this throws NullPointerException. The record argument
		// plays no part in the result.
		return item.label();
	}

	public void self(Layer layer) {
		this.self = (AbstractTabCollection)layer;
	}

	public Class<? extends Layer> selfClass() {
		return AbstractTabCollection.class;
	}

}
