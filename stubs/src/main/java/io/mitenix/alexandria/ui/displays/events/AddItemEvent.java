// Stand-in for the display framework's event of an item added to a list: the item and its
// component.
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.displays.Display;

public class AddItemEvent extends Event {
	private final Object item;
	private final Display component;

	public AddItemEvent(Display sender, Object item, Display component) {
		super(sender);
		this.item = item;
		this.component = component;
	}

	public Object item() {
		return item;
	}

	public Display component() {
		return component;
	}
}
