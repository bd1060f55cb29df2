// Stand-in for the display framework's selection event.
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.displays.Display;

import java.util.List;

public class SelectionEvent extends Event {
	private final List<String> selection;

	public SelectionEvent(Display sender, List<String> selection) {
		super(sender);
		this.selection = selection;
	}

	public List<String> selection() {
		return selection;
	}
}
