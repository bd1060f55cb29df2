/*
 * Base for the report renderer display, binding a display over any Box type to
 * ReportRendererNotifier for its messages.
 */
package io.mitenix.sumus.box.ui.displays;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.sumus.box.ui.displays.notifiers.ReportRendererNotifier;

public abstract class AbstractReportRenderer<B extends Box> extends Display<ReportRendererNotifier, B> {

	public AbstractReportRenderer(B box) {
		super(box);
	}
}
