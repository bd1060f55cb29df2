/*
 * Notifier for the cube template, adding nothing to what TemplateNotifier sends for its display.
 */
package io.mitenix.sumus.box.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;

public class CubeTemplateNotifier extends TemplateNotifier {

	public CubeTemplateNotifier(Display display) {
		super(display);
	}
}
