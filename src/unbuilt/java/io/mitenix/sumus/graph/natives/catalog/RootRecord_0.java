/*
 * Builds a catalog's root record by passing the bound catalog, the record list and the user to
 * Elements.catalogRootRecord, so self must be called before load.
 */
package io.mitenix.sumus.graph.natives.catalog;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.analytics.Elements;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.RootRecordLoader;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class RootRecord_0 implements RootRecordLoader, Function {

	private Catalog self;

	@Override
	public Record load(List<Record> recordList, User user) {
		return Elements.catalogRootRecord(self, recordList, user);
	}

	public void self(Layer self) {
		// A layer that is not a Catalog fails here with ClassCastException.
		this.self = (Catalog) self;
	}

	public Class<? extends Layer> selfClass() {
		return Catalog.class;
	}
}
