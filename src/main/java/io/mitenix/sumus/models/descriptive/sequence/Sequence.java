package io.mitenix.sumus.models.descriptive.sequence;

import io.mitenix.sumus.time.Period;

import java.time.Instant;

public class Sequence {

	/**
	 * Puts instants into the periods that hold them, each named by its label (Period.labelOf).
	 */
	public static class Quantization {
		private final Period period;

		private Quantization(Period period) {
			this.period = period;
		}

		public static Quantization of(Period period) {
			return new Quantization(period);
		}

		public String labelOf(Instant instant) {
			return period.labelOf(instant);
		}
	}
}
