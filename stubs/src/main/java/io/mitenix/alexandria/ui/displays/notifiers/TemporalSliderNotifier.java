// Stand-in for the display framework's TemporalSlider notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class TemporalSliderNotifier extends DisplayNotifier {
	public TemporalSliderNotifier(Display display) {
		super(display);
	}
}
