package io.mitenix.sumus.time;

import io.mitenix.sumus.time.filters.Denoise;

import java.time.Instant;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;
import java.util.function.IntToDoubleFunction;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;

/**
 * The values of one magnitude at a timeline's instants. Missing values are NaN. Operations give a
 * new series with this series' model and instants; operations between two series go value by
 * value, so both must have the same instants.
 */
public class TimeSeries implements Iterable<TimeSeries.Point> {

	public final Magnitude.Model model;
	public final Instant[] instants;
	public final double[] values;

	public TimeSeries(Magnitude.Model model, Instant[] instants, double[] values) {
		this.model = model;
		this.instants = instants;
		this.values = values;
	}

	public int length() {
		return values.length;
	}

	public TimeSeries plus(TimeSeries series) {
		return with(series, Double::sum);
	}

	public TimeSeries minus(TimeSeries series) {
		return with(series, (a, b) -> a - b);
	}

	public TimeSeries times(TimeSeries series) {
		return with(series, (a, b) -> a * b);
	}

	public TimeSeries dividedBy(TimeSeries series) {
		return with(series, (a, b) -> a / b);
	}

	public TimeSeries times(double factor) {
		return with(v -> v * factor);
	}

	public TimeSeries abs() {
		return with(Math::abs);
	}

	public TimeSeries inverse() {
		return with(v -> 1 / v);
	}

	public TimeSeries negate() {
		return with(v -> -v);
	}

	public TimeSeries square() {
		return with(v -> v * v);
	}

	public TimeSeries log() {
		return with(Math::log);
	}

	/**
	 * Each value less the one before it; the first is NaN.
	 */
	public TimeSeries differential() {
		return each(i -> i == 0 ? Double.NaN : values[i] - values[i - 1]);
	}

	/**
	 * Each change relative to the value before it; the first is NaN.
	 */
	public TimeSeries rateOfGrowth() {
		return each(i -> i == 0 ? Double.NaN : (values[i] - values[i - 1]) / values[i - 1]);
	}

	/**
	 * Maps the values from their own minimum and maximum onto 0..1.
	 */
	public TimeSeries normalize() {
		return normalize(0, 1);
	}

	public TimeSeries normalize(double min, double max) {
		double low = known().min().orElse(Double.NaN);
		double high = known().max().orElse(Double.NaN);
		return with(v -> min + (v - low) / (high - low) * (max - min));
	}

	/**
	 * How many standard deviations each value is away from the mean.
	 */
	public TimeSeries standardize() {
		double mean = known().average().orElse(Double.NaN);
		double sd = Math.sqrt(known().map(v -> (v - mean) * (v - mean)).sum() / (known().count() - 1));
		return with(v -> (v - mean) / sd);
	}

	/**
	 * The mean of each value and the observations - 1 known values before it; the first values
	 * take the mean of those there are.
	 */
	public TimeSeries movingAverage(int observations) {
		return each(i -> Arrays.stream(values, Math.max(0, i - observations + 1), i + 1).filter(v -> !Double.isNaN(v)).average().orElse(Double.NaN));
	}

	/**
	 * Exponential smoothing: each value weighs factor, and the smoothed value before it 1 - factor.
	 * A missing value keeps the smoothed value before it.
	 */
	public TimeSeries movingAverage(double factor) {
		double[] result = new double[values.length];
		double last = Double.NaN;
		for (int i = 0; i < values.length; i++) {
			if (!Double.isNaN(values[i])) last = Double.isNaN(last) ? values[i] : factor * values[i] + (1 - factor) * last;
			result[i] = last;
		}
		return new TimeSeries(model, instants, result);
	}

	public TimeSeries exponentialMovingAverage(int observations) {
		return movingAverage(2.0 / (observations + 1));
	}

	public TimeSeries denoise(Denoise.Mode mode) {
		return new TimeSeries(model, instants, Denoise.execute(values, mode));
	}

	public static Instant[] concat(Instant[] a, Instant[] b) {
		Instant[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	public static double[] concat(double[] a, double[] b) {
		return DoubleStream.concat(Arrays.stream(a), Arrays.stream(b)).toArray();
	}

	private DoubleStream known() {
		return Arrays.stream(values).filter(v -> !Double.isNaN(v));
	}

	private TimeSeries with(DoubleUnaryOperator operator) {
		return new TimeSeries(model, instants, Arrays.stream(values).map(operator).toArray());
	}

	private TimeSeries each(IntToDoubleFunction function) {
		return new TimeSeries(model, instants, IntStream.range(0, values.length).mapToDouble(function).toArray());
	}

	private TimeSeries with(TimeSeries series, DoubleBinaryOperator operator) {
		return each(i -> operator.applyAsDouble(values[i], series.values[i]));
	}

	@Override
	public Iterator<Point> iterator() {
		return IntStream.range(0, values.length).mapToObj(Point::new).iterator();
	}

	public class Point {
		private final int index;

		Point(int index) {
			this.index = index;
		}

		public Instant instant() {
			return instants[index];
		}

		public double value() {
			return values[index];
		}
	}
}
