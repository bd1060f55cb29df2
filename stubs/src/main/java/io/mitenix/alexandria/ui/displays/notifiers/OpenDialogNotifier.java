// Stand-in for the display framework's OpenDialog notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class OpenDialogNotifier extends DisplayNotifier {
	public OpenDialogNotifier(Display display) {
		super(display);
	}
}
