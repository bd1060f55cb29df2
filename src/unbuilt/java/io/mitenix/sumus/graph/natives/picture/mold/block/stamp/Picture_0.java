/*
 * Supplies the picture list function for a PictureStamp layer, and it gives no pictures for any
 * record.
 */
package io.mitenix.sumus.graph.natives.picture.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampPictureValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.net.URL;
import java.util.Collections;
import java.util.List;

public class Picture_0 implements CatalogStampPictureValue, Function {
	private io.mitenix.sumus.graph.picture.mold.block.PictureStamp self;

	public List<URL> pictures(Record record) {
		// Collections.emptyList hands back an immutable empty list, so any caller that tries to
		// add a URL to it gets UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	public void self(Layer self) {
		// The cast throws ClassCastException for any layer that is not a PictureStamp.
		this.self = (io.mitenix.sumus.graph.picture.mold.block.PictureStamp) self;
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.picture.mold.block.PictureStamp.class;
	}
}
