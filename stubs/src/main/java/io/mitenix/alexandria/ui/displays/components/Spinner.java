// Stand-in for the display framework's spinner.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;

public class Spinner<DN extends SpinnerNotifier, B extends Box> extends Component<DN, B> {

	public Spinner(B box) {
		super(box);
	}
}
