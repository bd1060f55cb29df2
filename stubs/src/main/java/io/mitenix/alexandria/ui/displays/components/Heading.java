// Stand-in for the display framework's heading.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.HeadingNotifier;

public class Heading<DN extends HeadingNotifier, B extends Box> extends Component<DN, B> {

	public Heading(B box) {
		super(box);
	}
}
