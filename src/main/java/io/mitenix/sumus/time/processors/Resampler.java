package io.mitenix.sumus.time.processors;

import io.mitenix.sumus.time.Magnitude;
import io.mitenix.sumus.time.Period;
import io.mitenix.sumus.time.Timeline;

import java.time.Instant;
import java.util.Arrays;
import java.util.Iterator;
import java.util.stream.IntStream;

/**
 * Gives a timeline with one instant per period, from the period that holds the first instant.
 * Each magnitude's known values within a period are reduced by its model's operator (a sum unless
 * the model says otherwise).
 */
public class Resampler {
	private final Timeline timeline;

	public Resampler(Timeline timeline) {
		this.timeline = timeline;
	}

	public Timeline execute(Period period, int size) {
		Iterator<Instant> iterator = period.iterator(timeline.first().instant());
		Instant[] starts = IntStream.rangeClosed(0, size).mapToObj(i -> iterator.next()).toArray(Instant[]::new);
		Timeline.Builder builder = new Timeline.Builder(size);
		timeline.magnitudes().forEach(m -> builder.put(m, Magnitude.NaN(size)));
		for (int i = 0; i < size; i++) {
			builder.set(starts[i]);
			int from = indexOf(starts[i]), to = indexOf(starts[i + 1]);
			for (Magnitude magnitude : timeline.magnitudes()) {
				double[] values = Arrays.stream(timeline.get(magnitude).values, from, to).filter(v -> !Double.isNaN(v)).toArray();
				builder.set(magnitude, magnitude.reduce(values));
			}
		}
		return builder.close();
	}

	private int indexOf(Instant instant) {
		int index = 0;
		while (index < timeline.length() && timeline.instants[index].isBefore(instant)) index++;
		return index;
	}
}
