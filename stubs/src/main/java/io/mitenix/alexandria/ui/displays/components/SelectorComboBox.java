// Stand-in for the display framework's ComboBox selector.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorComboBoxNotifier;

public class SelectorComboBox<DN extends SelectorComboBoxNotifier, B extends Box> extends BaseSelector<DN, B> {

	public SelectorComboBox(B box) {
		super(box);
	}
}
