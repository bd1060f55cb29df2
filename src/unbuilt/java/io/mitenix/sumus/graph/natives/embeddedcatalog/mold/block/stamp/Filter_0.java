/*
 * Supplies a CatalogViewFilter for an EmbeddedCatalogStamp layer, not for a CatalogView, and it
 * keeps every record because filter returns true for any context, target and record.
 */
package io.mitenix.sumus.graph.natives.embeddedcatalog.mold.block.stamp;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogViewFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Filter_0 implements CatalogViewFilter, Function {
	private io.mitenix.sumus.graph.embeddedcatalog.mold.block.EmbeddedCatalogStamp self;

	public boolean filter(Element context, Record target, Record record) {
		return true;
	}

	@Override
	public void self(Layer self) {
		// This cast and selfClass name the same stamp type, so binding any other layer throws
		// ClassCastException.
		this.self = (io.mitenix.sumus.graph.embeddedcatalog.mold.block.EmbeddedCatalogStamp) self;
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.embeddedcatalog.mold.block.EmbeddedCatalogStamp.class;
	}
}
