/*
 * Record loader function bound to a Catalog layer: selfClass names Catalog as the accepted type,
 * and self keeps the layer it is given.
 */
package io.mitenix.sumus.graph.natives.catalog;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.DefaultRecordLoader;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class DefaultRecord_0 implements DefaultRecordLoader, Function {

	private Catalog self;

	@Override
	public Record load(String id) {
		return null;
	}

	public void self(Layer context) {
		// Throws ClassCastException when the context is not a Catalog.
		this.self = (Catalog) context;
	}

	public Class<? extends Layer> selfClass() {
		return Catalog.class;
	}
}
