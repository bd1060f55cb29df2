/*
 * Routes a message pushed from a client to the cube bar chart's method of the same name, passing
 * along the message's data. Operations it does not know go on to DisplayPushRequester.
 */
package io.mitenix.sumus.box.ui.displays.requesters;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.ui.displays.requesters.DisplayPushRequester;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;
import io.mitenix.sumus.box.ui.displays.CubeBarChart;

import java.util.List;

public class CubeBarChartPushRequester extends DisplayPushRequester {

	@Override
	@SuppressWarnings("unchecked")
	public void execute(UIClient client, UIMessage message) {
		CubeBarChart display = display(client, message);
		// A message for a display that can't be found is dropped.
		if (display == null) return;
		String operation = operation(message);
		String data = data(message);
		if (operation.equals("selectIndicator")) display.selectIndicator(data);
		else if (operation.equals("selectDrillCategory")) display.selectDrillCategory(data);
		else if (operation.equals("selectDrillCategories")) display.selectDrillCategories(Json.fromString(data, List.class));
		else if (operation.equals("unselectDrillCategory")) display.unselectDrillCategory(data);
		else if (operation.equals("selectDivideByCategory")) display.selectDivideByCategory(data);
		else if (operation.equals("sort")) display.sort(data);
		else super.execute(client, message);
	}
}
