/*
 * Accumulates double values in parallel arrays, one slot per index returned by the inherited
 * threadIndex(). The slots are merged only when indicators() or the getters are called. addTotal
 * counts every call and sums non-null values. add ignores nulls and tracks the count, sum, minimum
 * and maximum of selected values.
 */
package io.mitenix.sumus.engine.builders.accumulators;

import io.mitenix.sumus.engine.Cube;

import java.util.Arrays;
import java.util.List;

public class DoubleAccumulator extends BuilderAccumulator {

	private final int[] count = new int[threadCount];
	private final double[] sum = new double[threadCount];
	private final double[] totalSum = new double[threadCount];
	private final double[] min = new double[threadCount];
	private final double[] max = new double[threadCount];

	public DoubleAccumulator(String name) {
		super(name);
		// Minimum and maximum start at the opposite extremes, so any real value replaces them.
		// With nothing selected, min stays Double.MAX_VALUE and max stays -Double.MAX_VALUE.
		Arrays.fill(min, Double.MAX_VALUE);
		Arrays.fill(max, -Double.MAX_VALUE);
	}

	@Override
	public void addTotal(Object value) {
		int t = threadIndex();
		total[t]++;
		if (value != null) totalSum[t] += (Double) value;
	}

	@Override
	public void add(Object value) {
		if (value == null) return;
		int t = threadIndex();
		// The unboxing cast requires the value to be a boxed Double.
		final double v = (double) value;
		count[t]++;
		sum[t] += v;
		min[t] = Math.min(min[t], v);
		max[t] = Math.max(max[t], v);
	}

	@Override
	public List<Cube.Indicator> indicators() {
		final int count = count();
		final double totalSum = totalSum();
		final double sum = sum();
		final double min = min();
		final double max = max();

		// Ratio is the selected sum over the total sum, so totals of 10 and a selected sum of 4
		// give 0.4. A total sum of zero or less gives a ratio of 0, and no selected values gives
		// an average of 0.
		return List.of(
				Cube.indicator("count(" + name + ")", count),
				Cube.indicator("ratio(" + name + ")", (totalSum > 0 ? sum / totalSum : 0)),
				Cube.indicator("sum(" + name + ")", sum),
				Cube.indicator("average(" + name + ")", (count > 0 ? sum / count : 0)),
				Cube.indicator("min(" + name + ")", min),
				Cube.indicator("max(" + name + ")", max));
	}

	public double max() {
		return Arrays.stream(max).max().orElse(-Double.MAX_VALUE);
	}

	public double min() {
		return Arrays.stream(min).min().orElse(Double.MAX_VALUE);
	}

	public double sum() {
		return Arrays.stream(sum).sum();
	}

	public double totalSum() {
		return Arrays.stream(totalSum).sum();
	}

	public int count() {
		return Arrays.stream(count).sum();
	}

}
