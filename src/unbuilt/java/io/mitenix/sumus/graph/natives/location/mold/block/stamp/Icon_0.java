/*
 * Supplies the icon resource function for a LocationStamp layer, and it gives no URL at all: value
 * returns null for every record, null included.
 */
package io.mitenix.sumus.graph.natives.location.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampResourceValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.net.URL;

public class Icon_0 implements CatalogStampResourceValue, Function {
	private io.mitenix.sumus.graph.location.mold.block.LocationStamp self;

	public URL value(Record record) {
		return null;
	}

	@Override
	public void self(Layer self) {
		// The cast throws ClassCastException unless the layer is a LocationStamp, the same type
		// selfClass returns.
		this.self = (io.mitenix.sumus.graph.location.mold.block.LocationStamp) self;
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.location.mold.block.LocationStamp.class;
	}
}
