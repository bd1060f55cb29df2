// Stand-in for the display framework's Spinner notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class SpinnerNotifier extends DisplayNotifier {
	public SpinnerNotifier(Display display) {
		super(display);
	}
}
