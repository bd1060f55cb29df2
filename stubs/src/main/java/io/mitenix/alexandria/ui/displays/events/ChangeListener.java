// Stand-in for the display framework's change listener.
package io.mitenix.alexandria.ui.displays.events;

public interface ChangeListener {
	void accept(ChangeEvent event);
}
