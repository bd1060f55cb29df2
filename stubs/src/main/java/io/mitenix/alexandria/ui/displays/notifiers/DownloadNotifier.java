// Stand-in for the display framework's Download notifier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;

public class DownloadNotifier extends DisplayNotifier {
	public DownloadNotifier(Display display) {
		super(display);
	}
}
