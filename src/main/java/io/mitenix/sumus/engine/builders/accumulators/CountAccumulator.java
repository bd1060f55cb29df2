package io.mitenix.sumus.engine.builders.accumulators;

import io.mitenix.sumus.engine.Cube;

import java.util.Arrays;
import java.util.List;

/**
 * Counts the values of an attribute that is not a number. Its ratio is the share of the facts
 * that have a value.
 */
public class CountAccumulator extends BuilderAccumulator {
	private final int[] count = new int[threadCount];

	public CountAccumulator(String name) {
		super(name);
	}

	@Override
	public void add(Object value) {
		if (value != null) count[threadIndex()]++;
	}

	@Override
	public List<Cube.Indicator> indicators() {
		final int count = Arrays.stream(this.count).sum();
		final int total = Arrays.stream(this.total).sum();
		return List.of(
				Cube.indicator("count(" + name + ")", count),
				Cube.indicator("ratio(" + name + ")", (total > 0 ? (double) count / total : 0)));
	}
}
