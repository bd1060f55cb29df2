/*
 * A record text function that returns an empty string for any record, bound to its owning
 * ShapeStamp through self, with selfClass naming that layer type.
 */
package io.mitenix.sumus.graph.natives.shape.catalog.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {
	private ShapeStamp self;

	public String value(Record record) {
        return "";
    }

    /**
     * The cast rejects any other layer type with a ClassCastException.
     */
    public void self(Layer self) {
        this.self = (ShapeStamp) self;
    }

    public Class<? extends Layer> selfClass() {
        return ShapeStamp.class;
    }
}
