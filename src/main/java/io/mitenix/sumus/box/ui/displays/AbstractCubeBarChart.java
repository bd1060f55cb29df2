/*
 * Base for the cube bar chart display, binding a display over any Box type to
 * CubeBarChartNotifier.
 */
package io.mitenix.sumus.box.ui.displays;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.sumus.box.ui.displays.notifiers.CubeBarChartNotifier;

public abstract class AbstractCubeBarChart<B extends Box> extends Display<CubeBarChartNotifier, B> {

	public AbstractCubeBarChart(B box) {
		super(box);
	}
}
