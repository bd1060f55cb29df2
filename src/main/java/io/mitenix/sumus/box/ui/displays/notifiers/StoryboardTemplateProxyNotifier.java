/*
 * Notifier for the storyboard template proxy display; it adds no messages to DisplayNotifier's
 * own.
 */
package io.mitenix.sumus.box.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;

public class StoryboardTemplateProxyNotifier extends DisplayNotifier {

	public StoryboardTemplateProxyNotifier(Display display) {
		super(display);
	}
}
