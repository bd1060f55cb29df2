package io.mitenix.sumus.box.model;

import io.mitenix.alexandria.Timetag;

public interface ReactiveFunction {

	default String id() {
		return "@" + name();
	}

	String name();
	String function(Timetag timetag);

}
