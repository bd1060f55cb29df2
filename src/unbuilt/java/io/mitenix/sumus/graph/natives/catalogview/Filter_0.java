/*
 * Supplies the filter function for a CatalogView layer, and it keeps every record: filter returns
 * true whatever the context, target and record are.
 */
package io.mitenix.sumus.graph.natives.catalogview;

import io.mitenix.sumus.graph.CatalogView;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogViewFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Filter_0 implements CatalogViewFilter, Function {
	private CatalogView self;

	public boolean filter(Element context, Record target, Record record) {
		return true;
	}

	@Override
	public void self(Layer self) {
		// The cast throws ClassCastException for any layer that is not a CatalogView, which is the
		// type selfClass reports.
		this.self = (CatalogView) self;
	}

	public Class<? extends Layer> selfClass() {
		return CatalogView.class;
	}
}
