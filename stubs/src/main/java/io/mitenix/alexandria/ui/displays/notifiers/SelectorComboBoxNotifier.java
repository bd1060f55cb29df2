// Stand-in for the display framework's SelectorComboBox notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class SelectorComboBoxNotifier extends DisplayNotifier {
	public SelectorComboBoxNotifier(Display display) {
		super(display);
	}
}
