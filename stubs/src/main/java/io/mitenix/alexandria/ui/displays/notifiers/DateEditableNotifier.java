// Stand-in for the display framework's DateEditable notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class DateEditableNotifier extends DisplayNotifier {
	public DateEditableNotifier(Display display) {
		super(display);
	}
}
