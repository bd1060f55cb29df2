// Stand-in for the display framework's MicroSite notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class MicroSiteNotifier extends DisplayNotifier {
	public MicroSiteNotifier(Display display) {
		super(display);
	}
}
