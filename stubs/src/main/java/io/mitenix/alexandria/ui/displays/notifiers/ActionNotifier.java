// Stand-in for the display framework's Action notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class ActionNotifier extends DisplayNotifier {
	public ActionNotifier(Display display) {
		super(display);
	}
}
