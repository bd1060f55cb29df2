// Stand-in for the display framework's Block notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class BlockNotifier extends DisplayNotifier {
	public BlockNotifier(Display display) {
		super(display);
	}
}
