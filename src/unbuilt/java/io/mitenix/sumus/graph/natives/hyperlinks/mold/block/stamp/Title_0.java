/*
 * Title function for a HyperlinksStamp that returns an empty string for every record and ignores
 * both the record and its owner.
 */
package io.mitenix.sumus.graph.natives.hyperlinks.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.hyperlinks.mold.block.HyperlinksStamp;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
	private HyperlinksStamp self;


	@Override
	public String value(Record item) {
		return "";
	}

	@Override
	public void self(Layer self) {
		// Casts the owning layer to HyperlinksStamp, so attaching it to any other layer type
		// throws ClassCastException; selfClass reports that same type.
		this.self = (io.mitenix.sumus.graph.hyperlinks.mold.block.HyperlinksStamp) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return HyperlinksStamp.class;
	}
}
