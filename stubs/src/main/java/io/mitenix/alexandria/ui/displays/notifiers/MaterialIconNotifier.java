// Stand-in for the display framework's MaterialIcon notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class MaterialIconNotifier extends DisplayNotifier {
	public MaterialIconNotifier(Display display) {
		super(display);
	}
}
