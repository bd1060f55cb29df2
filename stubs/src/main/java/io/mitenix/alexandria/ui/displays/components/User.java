// Stand-in for the display framework's user widget; this stand-in has no signed-in user.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.UserNotifier;

public class User<DN extends UserNotifier, B extends Box> extends Component<DN, B> {

	public User(B box) {
		super(box);
	}
}
