// Stand-in for the display framework's Heading notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class HeadingNotifier extends DisplayNotifier {
	public HeadingNotifier(Display display) {
		super(display);
	}
}
