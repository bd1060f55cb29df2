/*
 * Sends the cube bar chart's messages to its client. Each method puts one message, named after the
 * method, on the display, and the refresh methods carry their value under the key "v".
 */
package io.mitenix.sumus.box.ui.displays.notifiers;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.sumus.box.schemas.CubeBarChartInfo;
import io.mitenix.sumus.box.schemas.CubeBarChartSelection;
import io.mitenix.sumus.box.schemas.CubeBarChartSerie;

import java.util.List;

public class CubeBarChartNotifier extends DisplayNotifier {

	public CubeBarChartNotifier(Display display) {
		super(display);
	}

	/**
	 * showLoading and hideLoading carry no value, only the message name.
	 */
	public void showLoading() {
		putToDisplay("showLoading");
	}

	public void hideLoading() {
		putToDisplay("hideLoading");
	}

	public void refresh(CubeBarChartInfo value) {
		putToDisplay("refresh", "v", value);
	}

	public void refreshSelection(CubeBarChartSelection value) {
		putToDisplay("refreshSelection", "v", value);
	}

	public void refreshSeries(List<CubeBarChartSerie> value) {
		putToDisplay("refreshSeries", "v", value);
	}
}
