/*
 * Supplies the title text function for a RecordLinksStamp layer, and it gives the empty string for
 * every record, because the record argument is never read.
 */
package io.mitenix.sumus.graph.natives.recordlinks.mold.block.stamp;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
	private io.mitenix.sumus.graph.recordlinks.mold.block.RecordLinksStamp self;

	public String value(Record record) {
		return "";
	}

	@Override
	public void self(Layer self) {
		// The cast throws ClassCastException for any layer other than the RecordLinksStamp type
		// that selfClass reports.
		this.self = (io.mitenix.sumus.graph.recordlinks.mold.block.RecordLinksStamp) self;
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.recordlinks.mold.block.RecordLinksStamp.class;
	}
}
