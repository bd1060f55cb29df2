/*
 * Notifier for the storyboard template, adding nothing to what TemplateNotifier sends for its
 * display.
 */
package io.mitenix.sumus.box.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;

public class StoryboardTemplateNotifier extends TemplateNotifier {

	public StoryboardTemplateNotifier(Display display) {
		super(display);
	}
}
