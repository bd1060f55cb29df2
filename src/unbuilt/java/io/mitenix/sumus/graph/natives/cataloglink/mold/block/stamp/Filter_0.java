/*
 * Supplies the filter for catalog link stamps, and it accepts every pair of source and record.
 * self binds the owning layer cast to CatalogLinkStamp, the class that selfClass reports.
 */
package io.mitenix.sumus.graph.natives.cataloglink.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.cataloglink.mold.block.CatalogLinkStamp;
import io.mitenix.sumus.graph.functions.CatalogLinkFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Filter_0 implements CatalogLinkFilter,Function {

	private CatalogLinkStamp self;

	/**
	 * Neither argument is read, so null records are accepted as well.
	 */
	public boolean filter(Record source, Record record) {
		return true;
	}

	public void self(Layer layer) {
		this.self = (CatalogLinkStamp)layer;
	}

	public Class<? extends Layer> selfClass() {
		return CatalogLinkStamp.class;
	}

}
