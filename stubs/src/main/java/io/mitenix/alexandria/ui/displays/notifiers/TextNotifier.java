// Stand-in for the display framework's Text notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class TextNotifier extends DisplayNotifier {
	public TextNotifier(Display display) {
		super(display);
	}
}
