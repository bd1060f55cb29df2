package io.mitenix.sumus.engine;

import java.util.List;

public interface Dimension {
	String name();

	/**
	 * Every slice, of every level.
	 */
	List<Slice> slices();

	/**
	 * The slices at this level, with the slices above it that have no children.
	 */
	List<? extends Slice> slices(int level);

	int levels();

	boolean isOrdinal();
}
