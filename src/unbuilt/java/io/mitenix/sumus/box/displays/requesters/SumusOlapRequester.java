/*
 * Routes requests for the SumusOlap display: execute casts the current display, returns if it is
 * null, and maps nine operation names to display methods of the same name. Each reads its argument
 * from the "value" query parameter as the type that method takes, and unknown names fall through
 * to the superclass.
 */
package io.mitenix.sumus.box.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.alexandria.ui.spark.UIFile;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.sumus.box.displays.SumusOlap;
import io.mitenix.sumus.box.schemas.ChartOption;
import io.mitenix.sumus.box.schemas.RequestRange;

public class SumusOlapRequester extends AlexandriaDisplayRequester {
	public SumusOlapRequester(UISparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SumusOlap display = (SumusOlap) display();
		if (display == null) return;
		switch(operation()) {
			case "addTicket":
				display.addTicket(manager.fromQuery("value", String.class));
				break;
			case "removeTicket":
				display.removeTicket(manager.fromQuery("value", String.class));
				break;
			case "moveTickets":
				// moveTickets reads the parameter as a String array, unlike the single String read
				// by addTicket and removeTicket.
				display.moveTickets(manager.fromQuery("value", String[].class));
				break;
			case "updateScale":
				display.updateScale(manager.fromQuery("value", String.class));
				break;
			case "updateRange":
				display.updateRange(manager.fromQuery("value", RequestRange.class));
				break;
			case "export":
				// export is the only case whose display call returns a value: the UIFile it builds
				// is written back through the manager as content, label and embedded flag, in that
				// order.
				UIFile file = display.export(manager.fromQuery("value", RequestRange.class));
				manager.write(file.content(), file.label(), file.embedded());
				break;
			case "removeDrillTag":
				display.removeDrillTag(manager.fromQuery("value", String.class));
				break;
			case "selectChart":
				display.selectChart(manager.fromQuery("value", ChartOption.class));
				break;
			case "removeFilter":
				display.removeFilter(manager.fromQuery("value", String.class));
				break;
			default:
				super.execute();
		}
	}
}
