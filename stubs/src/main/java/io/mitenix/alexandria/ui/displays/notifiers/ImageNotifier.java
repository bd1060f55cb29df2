// Stand-in for the display framework's Image notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class ImageNotifier extends DisplayNotifier {
	public ImageNotifier(Display display) {
		super(display);
	}
}
