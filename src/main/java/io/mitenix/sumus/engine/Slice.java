package io.mitenix.sumus.engine;

/**
 * A slice of a dimension. Names are dotted hierarchies: "a.b" is a child of "a", at level 2.
 * toString() must give the name, which cells are looked up by.
 */
public interface Slice {
	String name();

	Dimension dimension();

	default Slice parent() {
		return null;
	}

	default int level() {
		return 1;
	}

	boolean isNA();

	Index index();
}
