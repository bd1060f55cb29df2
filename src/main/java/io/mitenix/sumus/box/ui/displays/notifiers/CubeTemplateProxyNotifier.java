/*
 * Notifier for the cube template proxy display; it adds no messages to DisplayNotifier's.
 */
package io.mitenix.sumus.box.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;

public class CubeTemplateProxyNotifier extends DisplayNotifier {

	public CubeTemplateProxyNotifier(Display display) {
		super(display);
	}
}
