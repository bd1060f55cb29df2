/*
 * Routes requests for the SumusTimeSeriesChart display: execute casts the current display, returns
 * if it is null, and maps five operation names to display methods of the same name. Arguments are
 * read from the "value" query parameter, and other operations go to the superclass.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusTimeSeriesChart;
import io.mitenix.sumus.box.schemas.CatalogInstant;
import io.mitenix.sumus.box.schemas.RequestRange;

public class SumusTimeSeriesChartRequester extends AlexandriaDisplayRequester {
	public SumusTimeSeriesChartRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusTimeSeriesChart display = (SumusTimeSeriesChart) display();
		if (display == null) return;
		switch(operation()) {
			case "updateRangeAndScale":
				// The range request is parsed as a RequestRange, the same type SumusOlapRequester
				// reads for updateRange and export.
				display.updateRangeAndScale(manager.fromQuery("value", RequestRange.class));
				break;
			case "moveLeft":
				// Both move cases read the parameter as a Long, showDialog takes none, and
				// selectCatalogInstant reads a CatalogInstant.
				display.moveLeft(manager.fromQuery("value", Long.class));
				break;
			case "moveRight":
				display.moveRight(manager.fromQuery("value", Long.class));
				break;
			case "showDialog":
				display.showDialog();
				break;
			case "selectCatalogInstant":
				display.selectCatalogInstant(manager.fromQuery("value", CatalogInstant.class));
				break;
			default:
				super.execute();
		}
	}
}
