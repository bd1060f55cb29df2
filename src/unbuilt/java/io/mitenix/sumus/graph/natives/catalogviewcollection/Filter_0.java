/*
 * Supplies the filter function for a CatalogViewCollection layer, and it accepts every catalog:
 * accept returns true for any argument.
 */
package io.mitenix.sumus.graph.natives.catalogviewcollection;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.CatalogViewCollection;
import io.mitenix.sumus.graph.functions.CatalogViewCollectionFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Filter_0 implements CatalogViewCollectionFilter, Function {
	private CatalogViewCollection self;

	public boolean accept(Catalog catalog) {
		return true;
	}

	@Override
	public void self(Layer self) {
		// The cast throws ClassCastException unless the layer is a CatalogViewCollection, which is
		// the type selfClass reports.
		this.self = (CatalogViewCollection) self;
	}

	public Class<? extends Layer> selfClass() {
		return CatalogViewCollection.class;
	}
}
