// Stand-in for the display framework's range filter: the values of a grouping from one instant to
// another.
package io.mitenix.alexandria.ui.model.datasource.filters;

import io.mitenix.alexandria.ui.model.datasource.Filter;

import java.time.Instant;

public class RangeFilter implements Filter {
	private final String grouping;
	private final Instant from;
	private final Instant to;

	public RangeFilter(String grouping, Instant from, Instant to) {
		this.grouping = grouping;
		this.from = from;
		this.to = to;
	}

	@Override
	public String grouping() {
		return grouping;
	}

	public Instant from() {
		return from;
	}

	public Instant to() {
		return to;
	}
}
