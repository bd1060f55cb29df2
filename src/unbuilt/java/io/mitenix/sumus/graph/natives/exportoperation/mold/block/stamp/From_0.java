/*
 * Gives the start instant of an ExportOperationStamp layer by passing the bound stamp to
 * View.exportOperationFrom, so a fresh result comes back on every call.
 */
package io.mitenix.sumus.graph.natives.exportoperation.mold.block.stamp;

import io.mitenix.sumus.analytics.View;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

import java.time.Instant;

public class From_0 implements Expression<Instant> {
    private io.mitenix.sumus.graph.exportoperation.mold.block.ExportOperationStamp self;

    @Override
    public Instant value() {
    	// The self field stays null until self(Layer) has bound a stamp, so value needs that call
    	// to run first.
    	return View.exportOperationFrom(self);
    }

    @Override
	public void self(Layer self) {
		this.self = (io.mitenix.sumus.graph.exportoperation.mold.block.ExportOperationStamp) self;
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.exportoperation.mold.block.ExportOperationStamp.class;
	}
}
