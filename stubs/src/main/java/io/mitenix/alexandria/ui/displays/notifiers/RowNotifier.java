// Stand-in for the display framework's Row notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class RowNotifier extends DisplayNotifier {
	public RowNotifier(Display display) {
		super(display);
	}
}
