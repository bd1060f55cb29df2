/*
 * Gives the start instant of an ExportSelectionOperation layer by passing it to
 * Toolbar.exportOperationFrom, so each call to value asks again and keeps no cached result.
 */
package io.mitenix.sumus.graph.natives.exportselection.toolbar.operation;

import io.mitenix.sumus.analytics.Toolbar;
import io.mitenix.sumus.graph.exportselection.toolbar.ExportSelectionOperation;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

import java.time.Instant;

public class From_0 implements Expression<Instant> {
    private ExportSelectionOperation self;

    @Override
    public Instant value() {
    	// The self field stays null until self(Layer) runs, so bind the layer before value is
    	// read.
    	return Toolbar.exportOperationFrom(self);
    }

    @Override
	public void self(Layer self) {
		this.self = (io.mitenix.sumus.graph.exportselection.toolbar.ExportSelectionOperation) self;
	}

	public Class<? extends Layer> selfClass() {
		return ExportSelectionOperation.class;
	}
}
