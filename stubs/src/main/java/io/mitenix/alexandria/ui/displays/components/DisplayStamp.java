// Stand-in for the display framework's stamp: a place that holds one display given at run time.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayStampNotifier;

public class DisplayStamp<DN extends DisplayStampNotifier, B extends Box> extends Component<DN, B> {
	private Display display;

	public DisplayStamp(B box) {
		super(box);
	}

	public Display display() {
		return display;
	}

	public void display(Display display) {
		clear();
		this.display = register(display);
	}

	public void clear() {
		if (display != null) display.unregister();
		display = null;
	}
}
