package io.mitenix.sumus.engine.filters;

import io.mitenix.sumus.engine.Filter;

import java.util.Arrays;

/**
 * A fact passes when every filter accepts it.
 */
public class CompositeFilter {

	public static Filter of(Filter... filters) {
		return idx -> Arrays.stream(filters).allMatch(f -> f.accepts(idx));
	}
}
