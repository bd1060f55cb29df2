package io.mitenix.sumus.engine.builders.accumulators;

import io.mitenix.sumus.engine.SumusEngine;
import io.mitenix.sumus.engine.builders.Accumulator;

/**
 * Base of the accumulators of a cube build. Each keeps one slot per building thread, so threads
 * never write the same slot; threadIndex() tells the current thread's slot.
 */
public abstract class BuilderAccumulator implements Accumulator {
	private static final ThreadLocal<Integer> ThreadIndex = ThreadLocal.withInitial(() -> 0);
	protected final String name;
	protected final int threadCount = SumusEngine.threadCount();
	protected final int[] total = new int[threadCount];

	public BuilderAccumulator(String name) {
		this.name = name;
	}

	/**
	 * Set by each thread of a cube build, before it adds values.
	 */
	public static void threadIndex(int index) {
		ThreadIndex.set(index);
	}

	protected int threadIndex() {
		return ThreadIndex.get() % threadCount;
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public void addTotal(Object value) {
		total[threadIndex()]++;
	}
}
