/*
 * Gives the start instant for an export-selection operation through the same
 * View.exportOperationFrom call that plain export operations use. self binds the
 * ExportSelectionOperation that value then passes along.
 */
package io.mitenix.sumus.graph.natives.exportselection.catalog.toolbar.operation;

import io.mitenix.sumus.analytics.View;
import io.mitenix.sumus.graph.exportselection.catalog.toolbar.ExportSelectionOperation;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

import java.time.Instant;

public class From_0 implements Expression<Instant> {
	private ExportSelectionOperation self;

	public Instant value() {
		return View.exportOperationFrom(this.self);
	}

	public void self(Layer layer) {
		this.self = ((ExportSelectionOperation)layer);
	}

	public Class<? extends Layer> selfClass() {
		return ExportSelectionOperation.class;
	}
}
