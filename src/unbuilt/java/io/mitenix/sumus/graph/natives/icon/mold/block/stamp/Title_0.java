/*
 * Supplies the title text function for an IconStamp layer, and it gives the empty string for every
 * record, null included, because it never reads the record.
 */
package io.mitenix.sumus.graph.natives.icon.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
	private io.mitenix.sumus.graph.icon.mold.block.IconStamp self;

	public String value(Record record) {
		return "";
	}

	@Override
	public void self(Layer self) {
		// The cast throws ClassCastException for any layer other than the IconStamp type that
		// selfClass returns.
		this.self = (io.mitenix.sumus.graph.icon.mold.block.IconStamp) self;
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.icon.mold.block.IconStamp.class;
	}
}
