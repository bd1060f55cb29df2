// Stand-in for the display framework's event: the display it comes from.
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.displays.Display;

public class Event {
	private final Display sender;

	public Event(Display sender) {
		this.sender = sender;
	}

	public Display sender() {
		return sender;
	}
}
