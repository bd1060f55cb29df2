// Stand-in for the display framework's item: a component for one item of a list.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.ItemNotifier;

public class Item<DN extends ItemNotifier, I, B extends Box> extends Component<DN, B> {
	private I item;

	public Item(B box) {
		super(box);
	}

	public I item() {
		return item;
	}

	public Item<DN, I, B> item(I item) {
		this.item = item;
		return this;
	}
}
