/*
 * Picture function for picture stamps that gives an empty list of URLs for every record and does
 * not read the PictureStamp bound by self. Collections.emptyList is immutable, so callers cannot
 * add to the result. selfClass names PictureStamp for binding.
 */
package io.mitenix.sumus.graph.natives.picture.catalog.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampPictureValue;
import io.mitenix.sumus.graph.picture.catalog.mold.block.PictureStamp;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.net.URL;
import java.util.Collections;
import java.util.List;

public class Picture_0 implements CatalogStampPictureValue, Function {
	private PictureStamp self;

	public List<URL> pictures(Record record) {
		return Collections.emptyList();
	}

	public void self(Layer layer) {
		this.self = ((io.mitenix.sumus.graph.picture.catalog.mold.block.PictureStamp)layer);
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.picture.catalog.mold.block.PictureStamp.class;
	}
}
