/*
 * Accumulates long values in parallel arrays, one slot per index returned by the inherited
 * threadIndex(). The slots are merged only when indicators() or the getters are called. addTotal
 * counts every call and sums non-null values. add ignores nulls and records the count, sum,
 * minimum and maximum of selected values.
 */
package io.mitenix.sumus.engine.builders.accumulators;

import io.mitenix.sumus.engine.Cube;

import java.util.Arrays;
import java.util.List;

public class IntegerAccumulator extends BuilderAccumulator {
	private final int[] count = new int[threadCount];
	private final long[] sum = new long[threadCount];
	private final long[] totalSum = new long[threadCount];
	private final long[] min = new long[threadCount];
	private final long[] max = new long[threadCount];


	public IntegerAccumulator(String name) {
		super(name);
		// Minimum and maximum start at the opposite extremes, so the first selected value replaces
		// them. With nothing selected, min reports Long.MAX_VALUE and max reports Long.MIN_VALUE.
		Arrays.fill(min, Long.MAX_VALUE);
		Arrays.fill(max, Long.MIN_VALUE);
	}

	@Override
	public void addTotal(Object value) {
		int t = threadIndex();
		total[t]++;
		if (value != null) totalSum[t] += (Long) value;
	}

	@Override
	public void add(Object value) {
		if (value == null) return;
		int t = threadIndex();
		// Values must be boxed Long for the cast to succeed.
		final long v = (long) value;
		count[t]++;
		sum[t] += v;
		min[t] = Math.min(min[t], v);
		max[t] = Math.max(max[t], v);
	}

	@Override
	public List<Cube.Indicator> indicators() {

		final int count = count();
		final long totalSum = totalSum();
		final long sum = sum();
		final long min = min();
		final long max = max();

		// Sums are cast to double before dividing, so a sum of 7 over a count of 2 averages 3.5
		// rather than 3. A total sum of zero or less gives a ratio of 0.
		return List.of(
				Cube.indicator("count(" + name + ")", count),
				Cube.indicator("ratio(" + name + ")", (totalSum > 0 ? (double) sum / totalSum : 0)),
				Cube.indicator("sum(" + name + ")", sum),
				Cube.indicator("average(" + name + ")", (count > 0 ? (double) sum / count : 0)),
				Cube.indicator("min(" + name + ")", min),
				Cube.indicator("max(" + name + ")", max));
	}

	public long max() {
		return Arrays.stream(max).max().orElse(Long.MIN_VALUE);
	}

	public long min() {
		return Arrays.stream(min).min().orElse(Long.MAX_VALUE);
	}

	public long sum() {
		return Arrays.stream(sum).sum();
	}

	public long totalSum() {
		return Arrays.stream(totalSum).sum();
	}

	public int count() {
		return Arrays.stream(count).sum();
	}

}
