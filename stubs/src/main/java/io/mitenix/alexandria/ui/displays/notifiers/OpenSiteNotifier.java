// Stand-in for the display framework's OpenSite notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class OpenSiteNotifier extends DisplayNotifier {
	public OpenSiteNotifier(Display display) {
		super(display);
	}
}
