/*
 * Icon function for location stamps that yields a null URL for any record, so LocationStamp.icon
 * returns null while this function is loaded. self stores the LocationStamp, and selfClass names
 * that type for the loader.
 */
package io.mitenix.sumus.graph.natives.location.catalog.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampResourceValue;
import io.mitenix.sumus.graph.location.catalog.mold.block.LocationStamp;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.net.URL;

public class Icon_0 implements CatalogStampResourceValue, Function {
	private LocationStamp self;

	public URL value(Record record) {
		return null;
	}

	public void self(Layer layer) {
		this.self = ((io.mitenix.sumus.graph.location.catalog.mold.block.LocationStamp)layer);
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.location.catalog.mold.block.LocationStamp.class;
	}
}
