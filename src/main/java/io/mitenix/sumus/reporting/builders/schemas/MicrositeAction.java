/*
 * Schema for a microsite action on a ledger over a date range. The start and end timetags are
 * stored as their string values. Filters, date filters, title and subtitle are set fluently; the
 * lists default to empty and the texts to empty strings. Each filter string is wrapped in a
 * MicrositeFilter holding that one value.
 */
package io.mitenix.sumus.reporting.builders.schemas;

import io.mitenix.alexandria.Timetag;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MicrositeAction {

	private final String ledger;
	private final String startDate;
	private final String endDate;
	private List<MicrositeFilter> filters = new ArrayList<>();
	private List<MicrositeFilter> dateFilters = new ArrayList<>();
	private String title = "";
	private String subtitle = "";

	public MicrositeAction(String ledger, Timetag startDate, Timetag endDate) {
		this.ledger = ledger;
		this.startDate = startDate.value();
		this.endDate = endDate.value();
	}

	/**
	 * Replaces any earlier filters rather than appending to them.
	 */
	public MicrositeAction filters(List<String> filters) {
		this.filters = filters.stream().map(MicrositeFilter::new).collect(Collectors.toList());
		return this;
	}

	public MicrositeAction dateFilters(List<String> dateFilters) {
		this.dateFilters = dateFilters.stream().map(MicrositeFilter::new).collect(Collectors.toList());
		return this;
	}

	public MicrositeAction title(String title) {
		this.title = title;
		return this;
	}

	public MicrositeAction subtitle(String subtitle) {
		this.subtitle = subtitle;
		return this;
	}

	private static class MicrositeFilter {

		private final String value;

		public MicrositeFilter(String value) {
			this.value = value;
		}
	}
}
