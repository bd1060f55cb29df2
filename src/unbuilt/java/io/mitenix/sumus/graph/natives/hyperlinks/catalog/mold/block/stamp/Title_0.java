/*
 * Title function for hyperlinks stamps that returns an empty string for every record and reads
 * neither the record nor the HyperlinksStamp bound through self. selfClass names that stamp type,
 * so the loader binds the matching layer.
 */
package io.mitenix.sumus.graph.natives.hyperlinks.catalog.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.hyperlinks.catalog.mold.block.HyperlinksStamp;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
	private HyperlinksStamp self;

	public String value(Record record) {
		return "";
	}

	public void self(Layer layer) {
		this.self = ((io.mitenix.sumus.graph.hyperlinks.catalog.mold.block.HyperlinksStamp)layer);
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.hyperlinks.catalog.mold.block.HyperlinksStamp.class;
	}
}
