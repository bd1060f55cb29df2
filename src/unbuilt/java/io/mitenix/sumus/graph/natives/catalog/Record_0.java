/*
 * Record loader function with the same shape, attached to a Catalog: selfClass reports Catalog,
 * and self stores the layer passed in.
 */
package io.mitenix.sumus.graph.natives.catalog;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.DefaultRecordLoader;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Record_0 implements DefaultRecordLoader, Function {

	private Catalog self;

	@Override
	public Record load(String id) {
		return null;
	}

	public void self(Layer context) {
		// A context that is not a Catalog makes this cast fail with ClassCastException.
		this.self = (Catalog) context;
	}

	public Class<? extends Layer> selfClass() {
		return Catalog.class;
	}
}
