/*
 * Outbound messages for a time-series chart display. Each public method calls the inherited
 * putToDisplay with a message name equal to its own method name. For every method but clear, it
 * also passes its single argument under the key "value". The display and carrier given to the
 * constructor go straight to the superclass, so this class holds no fields of its own.
 */
package io.mitenix.sumus.box.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplay;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplayNotifier;
import io.mitenix.sumus.box.schemas.Event;
import io.mitenix.sumus.box.schemas.Formatter;
import io.mitenix.sumus.box.schemas.Points;
import io.mitenix.sumus.box.schemas.Range;
import io.mitenix.sumus.box.schemas.Reference;
import io.mitenix.sumus.box.schemas.Scale;
import io.mitenix.sumus.box.schemas.Serie;

import java.util.List;

public class SumusTimeSeriesChartNotifier extends AlexandriaDisplayNotifier {

	public SumusTimeSeriesChartNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		super(display, carrier);
	}

	public void olapRange(Range value) {
		putToDisplay("olapRange", "value", value);
	}

	public void timeRange(Range value) {
		putToDisplay("timeRange", "value", value);
	}

	public void formats(List<Formatter> value) {
		putToDisplay("formats", "value", value);
	}

	public void updateScale(Scale value) {
		putToDisplay("updateScale", "value", value);
	}

	/**
	 * The only message sent by name alone, with no "value" entry.
	 */
	public void clear() {
		putToDisplay("clear");
	}

	public void refreshTicketCount(Integer value) {
		putToDisplay("refreshTicketCount", "value", value);
	}

	/**
	 * Unlike refreshTicketCount, which takes an Integer, this count is typed as Double.
	 */
	public void refreshEventListCount(Double value) {
		putToDisplay("refreshEventListCount", "value", value);
	}

	public void refreshEventList(List<Event> value) {
		putToDisplay("refreshEventList", "value", value);
	}

	public void addSeries(List<Serie> value) {
		putToDisplay("addSeries", "value", value);
	}

	public void removeSeries(List<String> value) {
		putToDisplay("removeSeries", "value", value);
	}

	public void addPoints(Points value) {
		putToDisplay("addPoints", "value", value);
	}

	public void refreshCatalogList(List<Reference> value) {
		putToDisplay("refreshCatalogList", "value", value);
	}
}
