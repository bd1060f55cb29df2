package io.mitenix.sumus.time.filters;

import java.util.Arrays;

/**
 * Removes noise by taking, for each value, the median of the known values around it. The mode
 * tells how many values on each side are taken.
 */
public class Denoise {

	public enum Mode {
		Low(1), Medium(2), High(4);

		final int radius;

		Mode(int radius) {
			this.radius = radius;
		}
	}

	public static double[] execute(double[] values, Mode mode) {
		double[] result = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			double[] window = Arrays.stream(values, Math.max(0, i - mode.radius), Math.min(values.length, i + mode.radius + 1))
					.filter(v -> !Double.isNaN(v)).sorted().toArray();
			result[i] = window.length == 0 ? Double.NaN : window.length % 2 == 1 ? window[window.length / 2] : (window[window.length / 2 - 1] + window[window.length / 2]) / 2;
		}
		return result;
	}
}
