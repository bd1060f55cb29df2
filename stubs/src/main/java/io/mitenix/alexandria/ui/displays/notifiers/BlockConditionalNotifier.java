// Stand-in for the display framework's BlockConditional notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class BlockConditionalNotifier extends BlockNotifier {
	public BlockConditionalNotifier(Display display) {
		super(display);
	}
}
