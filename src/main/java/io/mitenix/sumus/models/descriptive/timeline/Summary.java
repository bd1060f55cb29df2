/*
 * Groups a timeline's consecutive instants into points by the label a quantization gives them,
 * then lets each point build the distribution of a magnitude over its own index range. It is built
 * through of(timeline).with(quantization), and the constructor walks the instants once, so points
 * keep timeline order. Points are inner instances that share the summary's timeline and point
 * list.
 */
package io.mitenix.sumus.models.descriptive.timeline;

import io.mitenix.sumus.models.descriptive.sequence.Sequence;
import io.mitenix.sumus.models.descriptive.timeseries.Distribution;
import io.mitenix.sumus.time.TimeSeries;
import io.mitenix.sumus.time.Timeline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * A timeline's points grouped by the quantum that holds their instants, in order; each group
 * gives the distribution of a magnitude's values in it.
 */
public class Summary implements Iterable<Summary.Point> {
	private final Timeline timeline;
	private final List<Point> points = new ArrayList<>();

	public static Builder of(Timeline timeline) {
		return new Builder(timeline);
	}

	private Summary(Timeline timeline, Sequence.Quantization quantization) {
		this.timeline = timeline;
		// In one pass, a new point starts only when the label differs from the last point's, so a
		// label that recurs later starts a new point; e.g. labels A,A,B,A give A over [0,2), B
		// over [2,3) and A over [3,4).
		for (int i = 0; i < timeline.length(); i++) {
			String label = quantization.labelOf(timeline.instants[i]);
			if (points.isEmpty() || !last().label.equals(label)) points.add(new Point(points.size(), label, i));
			// to is exclusive and moves on every instant, so it ends one past the point's last
			// index.
			last().to = i + 1;
		}
	}

	private Point last() {
		return points.get(points.size() - 1);
	}

	public int length() {
		return points.size();
	}

	public Point first() {
		return points.isEmpty() ? null : points.get(0);
	}

	@Override
	public Iterator<Point> iterator() {
		return points.iterator();
	}

	public static class Builder {
		private final Timeline timeline;

		private Builder(Timeline timeline) {
			this.timeline = timeline;
		}

		public Summary with(Sequence.Quantization quantization) {
			return new Summary(timeline, quantization);
		}
	}

	public class Point {
		private final int index;
		private final String label;
		private final int from;
		private int to;

		private Point(int index, String label, int from) {
			this.index = index;
			this.label = label;
			this.from = from;
		}

		public String label() {
			return label;
		}

		public Distribution distribution(String magnitude) {
			TimeSeries series = timeline.get(magnitude);
			Distribution distribution = new Distribution(series.model);
			// Reads the magnitude's values at the point's instant indices, from inclusive to
			// exclusive.
			IntStream.range(from, to).forEach(i -> distribution.add(series.values[i]));
			return distribution;
		}

		/**
		 * From this point back to the first.
		 */
		public Stream<Point> backward() {
			// This works because index equals the point's position in points, taken from
			// points.size() when the point was added.
			return IntStream.iterate(index, i -> i >= 0, i -> i - 1).mapToObj(points::get);
		}
	}
}
