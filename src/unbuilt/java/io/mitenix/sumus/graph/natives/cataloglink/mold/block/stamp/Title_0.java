/*
 * Supplies the title text for catalog link stamps, and it returns an empty string for every
 * record. self binds the owning layer cast to CatalogLinkStamp, the class that selfClass reports.
 */
package io.mitenix.sumus.graph.natives.cataloglink.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.cataloglink.mold.block.CatalogLinkStamp;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue,Function {

	private CatalogLinkStamp self;

	/**
	 * The record is never read, so a null record also yields the empty string.
	 */
	public String value(Record record) {
		return "";
	}

	public void self(Layer layer) {
		this.self = (CatalogLinkStamp)layer;
	}

	public Class<? extends Layer> selfClass() {
		return CatalogLinkStamp.class;
	}

}
