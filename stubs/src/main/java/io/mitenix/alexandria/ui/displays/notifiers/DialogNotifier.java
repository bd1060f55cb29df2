// Stand-in for the display framework's Dialog notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class DialogNotifier extends BlockNotifier {
	public DialogNotifier(Display display) {
		super(display);
	}
}
