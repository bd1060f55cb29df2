// Stand-in for the display framework's SelectorListBox notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class SelectorListBoxNotifier extends DisplayNotifier {
	public SelectorListBoxNotifier(Display display) {
		super(display);
	}
}
