// Stand-in for the display framework's change event: the new value.
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.displays.Display;

public class ChangeEvent extends Event {
	private final Object value;

	public ChangeEvent(Display sender, Object value) {
		super(sender);
		this.value = value;
	}

	public Object value() {
		return value;
	}
}
