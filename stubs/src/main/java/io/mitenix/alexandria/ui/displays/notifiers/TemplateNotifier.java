// Stand-in for the display framework's Template notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class TemplateNotifier extends DisplayNotifier {
	public TemplateNotifier(Display display) {
		super(display);
	}
}
