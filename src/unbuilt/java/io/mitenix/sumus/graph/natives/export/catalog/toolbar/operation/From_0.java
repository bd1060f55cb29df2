/*
 * Supplies an export operation's start instant by passing the bound ExportOperation to
 * View.exportOperationFrom. self must bind that layer before value is read.
 */
package io.mitenix.sumus.graph.natives.export.catalog.toolbar.operation;

import io.mitenix.sumus.analytics.View;
import io.mitenix.sumus.graph.export.catalog.toolbar.ExportOperation;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

import java.time.Instant;

public class From_0 implements Expression<Instant> {
	private ExportOperation self;

	public Instant value() {
		return View.exportOperationFrom(this.self);
	}

	public void self(Layer layer) {
		this.self = ((ExportOperation)layer);
	}

	public Class<? extends Layer> selfClass() {
		return ExportOperation.class;
	}
}
