/*
 * Contract for named functions that produce a string for each Timetag.
 */
package io.mitenix.sumus.reporting;

import io.mitenix.alexandria.Timetag;

public interface ReactiveFunction {

	default String id() {
		return "@" + name();
	}

	String name();
	String function(Timetag timetag);

}
