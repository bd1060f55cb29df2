/*
 * Tests integer indexes; None rejects every index, and or/and build combined tests evaluated at
 * each call.
 */
package io.mitenix.sumus.engine;

public interface Index {

	boolean accepts(int idx);

	Index None = idx -> false;

	default Index or(Index another) {
		return idx -> accepts(idx) || another.accepts(idx);
	}

	default Index and(Index another) {
		return idx -> accepts(idx) && another.accepts(idx);
	}
}
