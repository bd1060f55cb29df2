// Stand-in for the display framework's Menu selector.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorMenuNotifier;

public class SelectorMenu<DN extends SelectorMenuNotifier, B extends Box> extends BaseSelector<DN, B> {

	public SelectorMenu(B box) {
		super(box);
	}
}
