/*
 * Supplies the style text function for a ShapeStamp layer, and it gives the empty string for every
 * record, null included, because the record is never read.
 */
package io.mitenix.sumus.graph.natives.shape.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {
	private io.mitenix.sumus.graph.shape.mold.block.ShapeStamp self;

	public String value(Record record) {
		return "";
	}

	@Override
	public void self(Layer self) {
		// The cast throws ClassCastException for any layer that is not a ShapeStamp.
		this.self = (io.mitenix.sumus.graph.shape.mold.block.ShapeStamp) self;
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.shape.mold.block.ShapeStamp.class;
	}
}
