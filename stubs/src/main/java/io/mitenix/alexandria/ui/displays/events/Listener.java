// Stand-in for the display framework's listener of plain events.
package io.mitenix.alexandria.ui.displays.events;

public interface Listener {
	void accept(Event event);
}
