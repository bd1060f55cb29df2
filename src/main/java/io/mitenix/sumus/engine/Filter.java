package io.mitenix.sumus.engine;

/**
 * Tells which facts, by index, a cube or a cell takes. None takes every fact.
 */
public interface Filter {

	boolean accepts(int idx);

	Filter None = idx -> true;
}
