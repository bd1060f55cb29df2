/*
 * Item of the cube indicators list, shown for one fact and typed to the Sumus box.
 */
package io.mitenix.sumus.box.ui.displays.items;

import io.mitenix.alexandria.ui.displays.components.Item;
import io.mitenix.alexandria.ui.displays.notifiers.ItemNotifier;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.engine.Fact;

/**
 * Item of the cube's indicators list: one fact.
 */
public class CubeIndicatorsItem extends Item<ItemNotifier, Fact, SumusBox> {

	public CubeIndicatorsItem(SumusBox box) {
		super(box);
		// The id is fixed, so every instance carries "cubeIndicatorsItem".
		id("cubeIndicatorsItem");
	}
}
