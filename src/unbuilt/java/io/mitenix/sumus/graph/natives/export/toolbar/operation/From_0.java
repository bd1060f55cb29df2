/*
 * Gives the start instant of an ExportOperation layer by handing the bound layer to
 * Toolbar.exportOperationFrom, so the result is worked out again on each call.
 */
package io.mitenix.sumus.graph.natives.export.toolbar.operation;

import io.mitenix.sumus.analytics.Toolbar;
import io.mitenix.sumus.graph.export.toolbar.ExportOperation;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

import java.time.Instant;

public class From_0 implements Expression<Instant> {
    private ExportOperation self;

    @Override
    public Instant value() {
    	// The self field stays null until self(Layer) runs, so bind the layer before asking for
    	// value.
    	return Toolbar.exportOperationFrom(self);
    }

    @Override
	public void self(Layer self) {
		this.self = (io.mitenix.sumus.graph.export.toolbar.ExportOperation) self;
	}

	public Class<? extends Layer> selfClass() {
		return ExportOperation.class;
	}
}
