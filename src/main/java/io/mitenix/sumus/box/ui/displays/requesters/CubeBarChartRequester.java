/*
 * Handles an HTTP request for a cube bar chart by calling the display's method named by the
 * operation. Operations it does not know fall back to DisplayRequester.
 */
package io.mitenix.sumus.box.ui.displays.requesters;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.DisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.ui.displays.CubeBarChart;

import java.util.List;

public class CubeBarChartRequester extends DisplayRequester {

	public CubeBarChartRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void execute() {
		CubeBarChart display = display();
		// A request for a display that can't be found is ignored.
		if (display == null) return;
		String operation = operation();
		// The argument comes from the query parameter "v"; selectDrillCategories parses it as a
		// JSON list, and the other operations take it as it comes.
		String data = manager.fromQuery("v");
		if (operation.equals("selectIndicator")) display.selectIndicator(data);
		else if (operation.equals("selectDrillCategory")) display.selectDrillCategory(data);
		else if (operation.equals("selectDrillCategories")) display.selectDrillCategories(Json.fromString(data, List.class));
		else if (operation.equals("unselectDrillCategory")) display.unselectDrillCategory(data);
		else if (operation.equals("selectDivideByCategory")) display.selectDivideByCategory(data);
		else if (operation.equals("sort")) display.sort(data);
		else super.execute();
	}
}
