// Stand-in for the display framework's SelectorMenu notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class SelectorMenuNotifier extends DisplayNotifier {
	public SelectorMenuNotifier(Display display) {
		super(display);
	}
}
