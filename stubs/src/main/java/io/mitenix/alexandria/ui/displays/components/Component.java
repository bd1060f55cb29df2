// Stand-in for the display framework's component: a display with the session's language.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;

public abstract class Component<DN extends DisplayNotifier, B extends Box> extends Display<DN, B> {

	public Component(B box) {
		super(box);
	}

	public String language() {
		return session() != null ? session().discoverLanguage() : "en";
	}
}
