// Stand-in for the display framework's selection listener.
package io.mitenix.alexandria.ui.displays.events;

public interface SelectionListener {
	void accept(SelectionEvent event);
}
