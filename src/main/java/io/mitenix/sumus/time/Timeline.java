/*
 * Stores a time-sorted array of instants, with any number of named value series (Magnitude keys
 * mapped to double arrays) that line up with it index by index. Lookups by instant use binary
 * search, so the instants must be in ascending order. Slicing copies the arrays it keeps. The add,
 * concat and compose methods build new Timelines whose maps are fresh but whose arrays may still
 * be shared. Point is a cursor over one index of its enclosing Timeline, and Builder fills the
 * instants in order and writes values at the current slot before handing its arrays to close().
 */
package io.mitenix.sumus.time;

import io.mitenix.sumus.time.itl.ItlReader;
import io.mitenix.sumus.time.processors.Interpolator;
import io.mitenix.sumus.time.processors.Resampler;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import static io.mitenix.sumus.time.Magnitude.NaN;
import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toMap;

public class Timeline implements Iterable<Timeline.Point> {

	/**
	 * Each double array in magnitudes has this array's length, and entry i of every array belongs
	 * to instants[i].
	 */
	public final Instant[] instants;
	private final Map<Magnitude, double[]> magnitudes;


	private Timeline(Instant[] instants, Map<Magnitude, double[]> magnitudes) {
		this.instants = instants;
		this.magnitudes = magnitudes;
	}


	/**
	 * Counts magnitudes, not instants; use length() for the number of points.
	 */
	public int size() {
		return magnitudes.size();
	}

	public Set<Magnitude> magnitudes() {
		return magnitudes.keySet();
	}

	public boolean has(String magnitude) {
		return has(new Magnitude(magnitude));
	}

	public boolean has(Magnitude magnitude) {
		return magnitudes.containsKey(magnitude);
	}

	public TimeSeries get(String magnitude) {
		// Matches labels ignoring case via find, and falls back to a NaN series of full length
		// when the magnitude is absent.
		return has(magnitude) ? get(find(magnitude)) : emptyTimeSeries();
	}

	public TimeSeries get(Magnitude magnitude) {
		// A missing magnitude yields NaN(instants.length), so the result always spans every
		// instant.
		return new TimeSeries(magnitude.model, instants, magnitudes.getOrDefault(magnitude, NaN(instants.length)));
	}

	private TimeSeries emptyTimeSeries() {
		return new TimeSeries(Magnitude.Model.Default, instants, NaN(instants.length));
	}

	public static Timeline empty() {
		return new Timeline(new Instant[0], new HashMap<>());
	}

	public boolean isEmpty() {
		return length() == 0;
	}

	public int length() {
		return instants.length;
	}

	public boolean isBefore(Timeline timeline) {
		// Strict comparison: true only when this timeline's last instant is earlier than the
		// other's first; this timeline must be non-empty.
		if (timeline.length() == 0) return false;
		return isEndOfTimes(timeline.firstInstant());
	}

	public boolean isAfter(Timeline timeline) {
		if (timeline.length() == 0) return false;
		return isBeginningOfTimes(timeline.lastInstant());
	}

	public Point first() {
		return point(0);
	}

	public Point last() {
		return point(lastIndex());
	}

	public Point at(Instant instant) {
		return point(indexOf(instant));
	}

	public Timeline head(int length) {
		// The end is clamped to length(), so asking for more points than exist returns the whole
		// timeline.
		return sub(0, limitHigh(length));
	}

	public Timeline tail(int length) {
		// The start is clamped at 0, e.g. tail(5) on 3 points keeps all 3.
		return sub(limitLow(length() - length), length());
	}

	public Timeline from(Instant instant) {
		if (isEndOfTimes(instant)) return empty();
		// indexOf rounds an absent instant up to the next later one, so with instants 10,20,30
		// from(15) keeps 20 and 30.
		return sub(indexOf(instant), length());
	}

	public Timeline from(Instant instant, int length) {
		if (isEndOfTimes(instant)) return empty();
		int from = indexOf(instant);
		// A positive length gives a forward window starting at the instant. Otherwise the window
		// ends at the instant inclusive: from=2, length=-2 gives sub(1,3), two points, and length
		// 0 gives an empty slice.
		return length > 0 ? sub(from, limitHigh(from + length)) : sub(limitLow(from + 1 + length), limitHigh(from + 1));
	}

	public Timeline from(Instant instant, Instant to) {
		if (isEndOfTimes(instant)) return empty();
		if (isEndOfTimes(to)) return from(instant);
		// The end index is exclusive; a to instant past the last one is handled above so that the
		// last point is not dropped by indexOf's clamping.
		return sub(indexOf(instant), indexOf(to));
	}

	public Timeline to(Instant instant) {
		if (isEndOfTimes(instant)) return this;
		// Exclusive end; an instant past the last one returns this same object, not a copy.
		return sub(0, indexOf(instant));
	}

	private Point point(int index) {
		// Returns null outside 0..length-1, so first(), last(), next() and prev() yield null at
		// the edges or on an empty timeline.
		return isInRange(index) ? new Point(index) : null;
	}

	private boolean isBeginningOfTimes(Instant instant) {
		return firstInstant().isAfter(instant);
	}

	private boolean isEndOfTimes(Instant instant) {
		return lastInstant().isBefore(instant);
	}

	private int limitLow(int offset) {
		return Math.max(0, offset);
	}

	private int limitHigh(int offset) {
		return Math.min(offset, length());
	}

	private Instant firstInstant() {
		return instants[0];
	}

	private Instant lastInstant() {
		return instants[lastIndex()];
	}

	private Timeline sub(int from, int to) {
		return new Timeline(instants(from, to), values(from, to));
	}

	private Magnitude find(String label) {
		// Case-insensitive label match; when several labels match, the first in set iteration
		// order wins.
		return magnitudes.keySet().stream().filter(m -> m.label.equalsIgnoreCase(label)).findFirst().orElse(null);
	}

	public Stream<Point> stream() {
		return IntStream.iterate(0, i -> i < length(), i -> i + 1).mapToObj(this::point);
	}

	@Override
	public Iterator<Point> iterator() {
		return new Iterator<Point>() {
			int i = 0;
			@Override
			public boolean hasNext() {
				return i < length();
			}
			@Override
			public Point next() {
				return new Point(i++);
			}
		};
	}

	public Timeline add(Timeline timeline) {
		assert Arrays.equals(timeline.instants, this.instants);
		// The map is copied so the original is unchanged, but the value arrays themselves are
		// shared with this timeline.
		Timeline result = new Timeline(this.instants, new HashMap<>(this.magnitudes));
		for (Magnitude magnitude : timeline.magnitudes()) {
			// Magnitudes present in both timelines are summed with TimeSeries.plus; the others are
			// taken from the argument as is.
			TimeSeries series = result.has(magnitude) ? timeline.get(magnitude).plus(this.get(magnitude)) : timeline.get(magnitude);
			result.put(magnitude, series);
		}
		return result;
	}

	public Timeline add(String magnitude, TimeSeries timeSeries) {
		return add(new Magnitude(magnitude), timeSeries);
	}

	public Timeline add(Magnitude magnitude, TimeSeries timeSeries) {
		assert Arrays.equals(timeSeries.instants, this.instants);
		Timeline result = new Timeline(this.instants, new HashMap<>(this.magnitudes));
		result.put(magnitude, timeSeries);
		return result;
	}

	public Timeline add(String magnitude, Function<Timeline, TimeSeries> function) {
		return add(new Magnitude(magnitude), function);
	}

	public Timeline add(Magnitude magnitude, Function<Timeline, TimeSeries> function) {
		Timeline result = new Timeline(this.instants, new HashMap<>(this.magnitudes));
		result.put(magnitude, function.apply(this));
		return result;
	}

	public Timeline concat(Timeline timeline) {
		assert this.isBefore(timeline);
		// Magnitudes present on only one side get NaN for the other side through get's fallback,
		// so every joined array matches the joined instants.
		Timeline result = new Timeline(TimeSeries.concat(this.instants, timeline.instants), new HashMap<>());
		Set<Magnitude> magnitudes = concat(this.magnitudes(), timeline.magnitudes());
		for (Magnitude magnitude : magnitudes) {
			result.put(magnitude, TimeSeries.concat(this.get(magnitude).values, timeline.get(magnitude).values));
		}
		return result;
	}

	public Timeline compose(Function<Magnitude, Magnitude> function) {
		Timeline result = new Timeline(this.instants, new HashMap<>());
		for (Magnitude magnitude : magnitudes()) {
			Magnitude m = function.apply(magnitude);
			// Several source magnitudes mapped to the same target are summed, so compose can merge
			// series, e.g. mapping two keys to one.
			TimeSeries series = result.has(m) ? result.get(m).plus(this.get(magnitude)) : this.get(magnitude);
			result.put(m, series);
		}
		return result;
	}

	private void put(Magnitude magnitude, TimeSeries series) {
		// Only the values are kept; the series' model is not stored.
		magnitudes.put(magnitude, series.values);
	}

	private void put(Magnitude magnitude, double[] values) {
		put(magnitude, new TimeSeries(Magnitude.Model.Default, instants, values));
	}

	public Timeline resampleBy(Period period) {
		// An empty timeline is returned unchanged, since sizeWith needs a first and a last point.
		return length() > 0 ? resampleBy(period, sizeWith(period)) : this;
	}

	public Timeline resampleBy(Period period, int size) {
		return new Resampler(this).execute(period, size);
	}

	public Timeline execute(Program program) {
		return program.run(this);
	}

	public Timeline interpolate() {
		return new Interpolator(this).execute();
	}

	private static Set<Magnitude> concat(Set<Magnitude> a, Set<Magnitude> b) {
		Set<Magnitude> magnitudes = new HashSet<>();
		magnitudes.addAll(a);
		magnitudes.addAll(b);
		return magnitudes;
	}

	private int sizeWith(Period period) {
		// The end bound passed to Period.length is one second past the last instant.
		return period.length(first().instant(), last().instant().plusSeconds(1));
	}

	private Timeline standardize(Timeline timeline) {
		// Takes its instants from the argument and its values from this timeline.
		Timeline result = new Timeline(timeline.instants, new HashMap<>());
		for (Magnitude magnitude : this.magnitudes()) {
			result.put(magnitude, this.get(magnitude).standardize());
		}
		return result;
	}

	@Override 
	public boolean equals(Object o) {
		if (o == null || getClass() != o.getClass()) return false;
		return this == o || equals((Timeline) o);
	}

	private boolean equals(Timeline timeline) {
		// A key missing from the other timeline gives a null array there, which makes
		// Arrays.equals false.
		return Arrays.equals(instants, timeline.instants) &&
				magnitudes.size() == timeline.size() &&
				magnitudes.keySet().stream()
						.map(m -> Arrays.equals(magnitudes.get(m), timeline.magnitudes.get(m)))
						.reduce(true, (a,b) -> a && b);
	}

	@Override
	public int hashCode() {
		// Summing per-entry hashes keeps the result independent of map iteration order, matching
		// equals.
		int result = magnitudes.entrySet().stream()
				.mapToInt(e -> Objects.hashCode(e.getKey()) ^ Arrays.hashCode(e.getValue()))
				.sum();
		result = 31 * result + Arrays.hashCode(instants);
		return result;
	}

	private int indexOf(Instant instant) {
		final int index = Arrays.binarySearch(instants, instant);
		// A miss returns -(insertion point)-1, so -index-1 recovers the insertion point, clamped
		// to the last index. With 10,20,30: 25 gives 2, and 40 gives 3, clamped to 2.
		return index >= 0 ? index : Math.min(Math.abs(-index - 1), lastIndex());
	}

	private int lastIndex() {
		return length() - 1;
	}

	private boolean isInRange(int index) {
		return index >= 0 && index < length();
	}

	private Instant[] instants(int from, int to) {
		return Arrays.copyOfRange(instants, from, to);
	}

	private Map<Magnitude, double[]> values(int from, int to) {
		return magnitudes().stream().collect(toMap(m -> m, m -> Arrays.copyOfRange(valuesOf(m), from, to)));
	}

	private double[] valuesOf(Magnitude magnitude) {
		return magnitudes.get(magnitude);
	}

	public Map<String, double[]> collect(String... magnitudes) {
		// A repeated name keeps the later entry; unknown names map to NaN arrays.
		return Arrays.stream(magnitudes).collect(toMap(m -> m, m -> get(m).values, (a,b)->b));
	}

	public class Point {

		/**
		 * Index into the enclosing timeline; equals and hashCode use only this index, not which
		 * timeline it belongs to.
		 */
		final int index;

		public Point(int index) {
			this.index = index;
		}

		public Instant instant() {
			return instants[index];
		}

		public Set<Magnitude> magnitudes() {
			return Timeline.this.magnitudes();
		}

		public boolean has(String magnitude) {
			return has(new Magnitude(magnitude));
		}

		public boolean has(Magnitude magnitude) {
			return Timeline.this.has(magnitude);
		}

		public double value(String magnitude) {
			return value(new Magnitude(magnitude));
		}

		public double value(Magnitude magnitude) {
			// An absent magnitude yields NaN instead of throwing.
			return has(magnitude) ? valuesOf(magnitude)[index] : Double.NaN;
		}

		@Override
		public String toString() {
			// Prints the instant followed by one tab-separated value per magnitude, in set
			// iteration order.
			return instant() + magnitudes().stream().map(m -> "\t" + format(value(m))).collect(joining());
		}

		public Stream<Point> forward() {
			// Runs from this point through the last one, inclusive.
			return IntStream.range(index, length()).mapToObj(i -> point(i));
		}

		public Stream<Point> backward() {
			// Runs from this point back down to index 0, inclusive.
			return IntStream.iterate(index, i -> i >= 0, i -> i - 1).mapToObj(i -> point(i));
		}

		private String format(double v) {
			long l = (long) v;
			// Whole numbers print without a fraction, e.g. 3.0 as "3" while 2.5 stays "2.5"; NaN
			// casts to 0, fails the test and prints as "NaN".
			return v == l ? String.valueOf(l) : String.valueOf(v);
		}

		public Point next() {
			return step(1);
		}

		public Point prev() {
			return step(-1);
		}

		public Point step(int value) {
			return Timeline.this.point(index + value);
		}

		@Override
		public boolean equals(Object o) {
			if (o == null || getClass() != o.getClass()) return false;
			return this == o || index == ((Point) o).index;
		}

		@Override
		public int hashCode() {
			return Objects.hash(index);
		}
	}

	public static class Builder {

		public final Instant[] instants;
		public final Map<Magnitude, double[]> magnitudes;
		/**
		 * Index of the last instant set; it starts at -1 so that the first set(Instant) writes
		 * slot 0.
		 */
		protected int position;

		public Builder(int size) {
			this(new Instant[size]);
		}

		public Builder(Instant[] instants) {
			this.instants = instants;
			this.magnitudes = new HashMap<>();
			this.position = -1;
		}

		public Magnitude get(String magnitude) {
			// Exact, case-sensitive label match, unlike Timeline's own lookup.
			return magnitudes().stream().filter(m -> m.label.equals(magnitude)).findFirst().orElse(null);
		}

		private Set<Magnitude> magnitudes() {
			return magnitudes.keySet();
		}

		public Builder put(Timeline timeline) {
			// Shares the other timeline's arrays without copying or checking their lengths.
			magnitudes.putAll(timeline.magnitudes);
			return this;
		}

		public Builder put(Magnitude magnitude, TimeSeries series) {
			assert instants.length == series.length();
			magnitudes.put(magnitude, series.values);
			return this;
		}

		public Builder put(Magnitude magnitude, double[] values) {
			assert instants.length == values.length;
			magnitudes.put(magnitude, values);
			return this;
		}

		public Builder put(Map<Magnitude, double[]> values) {
			values.keySet().forEach(m -> put(m, new TimeSeries(Magnitude.Model.Default, instants, values.get(m))));
			return this;
		}

		public Builder set(Instant instant) {
			// Instants must be set in ascending order for the built timeline's binary search to
			// work; writing past the array's end throws.
			instants[++position] = instant;
			return this;
		}

		public boolean isComplete() {
			// True once the last slot has been written.
			return position + 1 >= instants.length;
		}

		public Builder set(String magnitude, double value) {
			return set(new Magnitude(magnitude), value);
		}

		public Builder set(Magnitude magnitude, double value) {
			// NaN values and null magnitudes are skipped, so those slots keep the NaN fill.
			if (magnitude == null || Double.isNaN(value)) return this;
			putIfNotExists(magnitude);
			// Writes at the current position, so set(Instant) must come first; at position -1 this
			// throws.
			magnitudes.get(magnitude)[position] = value;
			return this;
		}

		private void putIfNotExists(Magnitude magnitude) {
			if (this.magnitudes.containsKey(magnitude)) return;
			// A series is created only on its first value, pre-filled with NaN(length).
			this.magnitudes.put(magnitude, NaN(instants.length));
		}

		public Timeline close() {
			// The builder's arrays and map are handed over without copying, so later builder calls
			// still change the returned timeline.
			return new Timeline(instants, magnitudes);
		}

		public TimeSeries series(Magnitude magnitude) {
			return new TimeSeries(Magnitude.Model.Default, instants, magnitudes.get(magnitude));
		}
	}

	public static Timeline read(File file) throws IOException {
		return ItlReader.read(file);
	}

	public static Timeline read(List<String> lines) {
		return ItlReader.read(lines);
	}

	public static Timeline read(String[] lines) {
		return ItlReader.read(Arrays.stream(lines).collect(Collectors.toList()));
	}

}
