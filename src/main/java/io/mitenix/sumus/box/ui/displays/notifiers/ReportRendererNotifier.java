/*
 * Sends the report renderer's messages to its client. Each method puts one message, named after
 * the method, on the display, and the methods that take an argument carry it under the key "v".
 */
package io.mitenix.sumus.box.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.sumus.box.schemas.ViewContent;
import io.mitenix.sumus.box.schemas.ViewFilterContent;
import io.mitenix.sumus.box.schemas.ViewNodeContent;

public class ReportRendererNotifier extends DisplayNotifier {

	public ReportRendererNotifier(Display display) {
		super(display);
	}

	public void refreshBaseUrl(String value) {
		putToDisplay("refreshBaseUrl", "v", value);
	}

	/**
	 * printPage, refreshEvents and generatingMicrosite carry only their name, with no value.
	 */
	public void printPage() {
		putToDisplay("printPage");
	}

	public void refresh(String value) {
		putToDisplay("refresh", "v", value);
	}

	public void refreshEvents() {
		putToDisplay("refreshEvents");
	}

	/**
	 * The three goto methods for views send schema objects, while gotoReport and gotoMicrosite
	 * send plain strings.
	 */
	public void gotoView(ViewContent value) {
		putToDisplay("gotoView", "v", value);
	}

	public void gotoViewNode(ViewNodeContent value) {
		putToDisplay("gotoViewNode", "v", value);
	}

	public void gotoViewFilter(ViewFilterContent value) {
		putToDisplay("gotoViewFilter", "v", value);
	}

	public void gotoReport(String value) {
		putToDisplay("gotoReport", "v", value);
	}

	public void generatingMicrosite() {
		putToDisplay("generatingMicrosite");
	}

	public void gotoMicrosite(String value) {
		putToDisplay("gotoMicrosite", "v", value);
	}
}
