/*
 * Notifier for the report template proxy display; it adds no messages to DisplayNotifier's.
 */
package io.mitenix.sumus.box.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;

public class ReportTemplateProxyNotifier extends DisplayNotifier {

	public ReportTemplateProxyNotifier(Display display) {
		super(display);
	}
}
