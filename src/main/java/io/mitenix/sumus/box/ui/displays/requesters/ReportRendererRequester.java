/*
 * Dispatches an HTTP request to the ReportRenderer display it addresses, in the same way as the
 * push requester. The operation picks a display method, and its argument is passed as a string or
 * parsed from JSON into a params class for the view, view node, view filter and microsite
 * operations. Unknown operations fall through to the inherited execute.
 */
package io.mitenix.sumus.box.ui.displays.requesters;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.DisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.schemas.MicrositeParams;
import io.mitenix.sumus.box.schemas.ViewFilterParams;
import io.mitenix.sumus.box.schemas.ViewNodeParams;
import io.mitenix.sumus.box.schemas.ViewParams;
import io.mitenix.sumus.box.ui.displays.ReportRenderer;

public class ReportRendererRequester extends DisplayRequester {

	public ReportRendererRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() {
		ReportRenderer display = display();
		// When no display is found, nothing runs, not even the inherited execute.
		if (display == null) return;
		String operation = operation();
		// Every operation takes its argument from the same query parameter v, whether the method
		// expects a plain string or JSON.
		String data = manager.fromQuery("v");
		if (operation.equals("openNode")) display.openNode(data);
		else if (operation.equals("openView")) display.openView(Json.fromString(data, ViewParams.class));
		else if (operation.equals("openViewNode")) display.openViewNode(Json.fromString(data, ViewNodeParams.class));
		else if (operation.equals("openViewFilter")) display.openViewFilter(Json.fromString(data, ViewFilterParams.class));
		else if (operation.equals("openReport")) display.openReport(data);
		else if (operation.equals("selectScale")) display.selectScale(data);
		else if (operation.equals("selectWindow")) display.selectWindow(data);
		else if (operation.equals("selectPeriod")) display.selectPeriod(data);
		else if (operation.equals("openMicrosite")) display.openMicrosite(Json.fromString(data, MicrositeParams.class));
		else super.execute();
	}
}
