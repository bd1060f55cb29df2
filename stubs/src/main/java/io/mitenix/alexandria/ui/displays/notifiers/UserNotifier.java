// Stand-in for the display framework's User notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class UserNotifier extends DisplayNotifier {
	public UserNotifier(Display display) {
		super(display);
	}
}
