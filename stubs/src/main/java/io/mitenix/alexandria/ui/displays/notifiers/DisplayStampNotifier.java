// Stand-in for the display framework's DisplayStamp notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class DisplayStampNotifier extends DisplayNotifier {
	public DisplayStampNotifier(Display display) {
		super(display);
	}
}
