package io.mitenix.sumus.time.processors;

import io.mitenix.sumus.time.Magnitude;
import io.mitenix.sumus.time.Timeline;

import java.time.Instant;

/**
 * Fills the missing values that lie between two known ones, on the straight line between them
 * by time. Missing values before the first known one or after the last stay missing.
 */
public class Interpolator {
	private final Timeline timeline;

	public Interpolator(Timeline timeline) {
		this.timeline = timeline;
	}

	public Timeline execute() {
		Timeline.Builder builder = new Timeline.Builder(timeline.instants);
		for (Magnitude magnitude : timeline.magnitudes())
			builder.put(magnitude, interpolate(timeline.get(magnitude).values.clone()));
		return builder.close();
	}

	private double[] interpolate(double[] values) {
		Instant[] instants = timeline.instants;
		int last = -1;
		for (int i = 0; i < values.length; i++) {
			if (Double.isNaN(values[i])) continue;
			for (int j = last + 1; last >= 0 && j < i; j++)
				values[j] = values[last] + (values[i] - values[last]) * secondsBetween(instants[last], instants[j]) / secondsBetween(instants[last], instants[i]);
			last = i;
		}
		return values;
	}

	private static double secondsBetween(Instant from, Instant to) {
		return to.getEpochSecond() - from.getEpochSecond();
	}
}
