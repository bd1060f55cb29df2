package io.mitenix.sumus.box.ui.datasources;

import io.mitenix.alexandria.Timetag;

/**
 * The first and last timetags of a ledger's files; both are null when it has none.
 */
public class Range {
	public final Timetag min;
	public final Timetag max;

	public Range(Timetag min, Timetag max) {
		this.min = min;
		this.max = max;
	}
}
