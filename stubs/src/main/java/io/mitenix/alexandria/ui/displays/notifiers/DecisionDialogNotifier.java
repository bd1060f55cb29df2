// Stand-in for the display framework's DecisionDialog notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class DecisionDialogNotifier extends DialogNotifier {
	public DecisionDialogNotifier(Display display) {
		super(display);
	}
}
