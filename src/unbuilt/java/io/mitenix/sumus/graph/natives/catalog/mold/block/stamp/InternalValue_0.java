/*
 * Computes a stamp's internal value for a record and a user by passing the bound
 * Catalog.Mold.Block.Stamp to View.catalogStampValue. self must bind that layer before value is
 * called, and selfClass tells the loader which layer type to bind.
 */
package io.mitenix.sumus.graph.natives.catalog.mold.block.stamp;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.analytics.View;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class InternalValue_0 implements CatalogStampValue, Function {
	private Catalog.Mold.Block.Stamp self;

	public Object value(Record record, User user) {
		return View.catalogStampValue(this.self, record, user);
	}

	public void self(Layer layer) {
		this.self = ((Catalog.Mold.Block.Stamp)layer);
	}

	public Class<? extends Layer> selfClass() {
		return Catalog.Mold.Block.Stamp.class;
	}
}
