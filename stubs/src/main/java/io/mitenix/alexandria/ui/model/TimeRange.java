// Stand-in for the display framework's time range: from one instant to another, at a time scale.
package io.mitenix.alexandria.ui.model;

import java.time.Instant;

public class TimeRange {
	private final Instant from;
	private final Instant to;
	private final TimeScale scale;

	public TimeRange(Instant from, Instant to, TimeScale scale) {
		this.from = from;
		this.to = to;
		this.scale = scale;
	}

	public Instant from() {
		return from;
	}

	public Instant to() {
		return to;
	}

	public TimeScale scale() {
		return scale;
	}
}
