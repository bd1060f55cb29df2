/*
 * Title function for icon stamps. value gives an empty string whatever the record, and it does not
 * read the IconStamp stored by self. selfClass reports IconStamp as the layer to bind.
 */
package io.mitenix.sumus.graph.natives.icon.catalog.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.icon.catalog.mold.block.IconStamp;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
	private IconStamp self;

	public String value(Record record) {
		return "";
	}

	public void self(Layer layer) {
		this.self = ((io.mitenix.sumus.graph.icon.catalog.mold.block.IconStamp)layer);
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.icon.catalog.mold.block.IconStamp.class;
	}
}
