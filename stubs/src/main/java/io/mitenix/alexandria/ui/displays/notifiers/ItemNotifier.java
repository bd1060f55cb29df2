// Stand-in for the display framework's Item notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class ItemNotifier extends DisplayNotifier {
	public ItemNotifier(Display display) {
		super(display);
	}
}
