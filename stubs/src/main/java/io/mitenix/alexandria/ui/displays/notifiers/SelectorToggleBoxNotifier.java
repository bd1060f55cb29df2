// Stand-in for the display framework's SelectorToggleBox notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class SelectorToggleBoxNotifier extends DisplayNotifier {
	public SelectorToggleBoxNotifier(Display display) {
		super(display);
	}
}
