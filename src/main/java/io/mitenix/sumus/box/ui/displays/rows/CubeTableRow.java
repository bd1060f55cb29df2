/*
 * Binds a Fact as the item of a table row on the SumusBox; the constructor sets the display id to
 * cubeTableRow for every instance.
 */
package io.mitenix.sumus.box.ui.displays.rows;

import io.mitenix.alexandria.ui.displays.components.Row;
import io.mitenix.alexandria.ui.displays.notifiers.RowNotifier;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.engine.Fact;

/**
 * Row of the cube table: one fact.
 */
public class CubeTableRow extends Row<RowNotifier, Fact, SumusBox> {

	public CubeTableRow(SumusBox box) {
		super(box);
		id("cubeTableRow");
	}
}
