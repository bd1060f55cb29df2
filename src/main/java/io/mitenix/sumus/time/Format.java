/*
 * Turns a double into text, either with a shared decimal default or with a pattern of categories
 * that map exact numbers or ranges to labels. CategoryFormat parses each comma-separated category
 * once into a matcher. When formatting, it returns the label of the first matcher that accepts the
 * value, or the current default when none does.
 */
package io.mitenix.sumus.time;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

public interface Format {

	static Format of(String pattern) {
		// A null pattern gives the default instance current at this moment; a later Default.set
		// does not change it.
		return pattern == null ? Default.get() : new CategoryFormat(pattern);
	}

	String format(double value);

	class Default {
		private static Format instance;

		static {
			DecimalFormat format = new DecimalFormat("#,##0.##");
			// Uses grouped thousands and at most two decimals, e.g. 1234.5 becomes "1,234.5" in an
			// English locale.
			instance = value -> format.format(value);
		}

		public static Format get() {
			return instance;
		}

		public static void set(Format format) {
			Default.instance = format;
		}
	}

	class CategoryFormat implements Format {
		private final List<Function<Double, String>> functions;

		public CategoryFormat(String pattern) {
			this(pattern.split(","));
		}

		private CategoryFormat(String[] categories) {
			this.functions = Arrays.stream(categories).map(this::parse).collect(Collectors.toList());
		}

		private Function<Double, String> parse(String category) {
			return parse(category.split(" "));
		}

		/**
		 * Each category is "label value" with one space between; a value that doesn't parse as a
		 * number, such as "[1..10)", is read as a range.
		 */
		private Function<Double, String> parse(String[] split) {
			try {
				return asNumber(split);
			} catch (NumberFormatException e) {
				return asRange(split);
			}
		}

		private Function<Double, String> asRange(String[] split) {
			Range range = Range.of(split[1]);
			return v -> range.matches(v) ? split[0] : null;
		}

		private static Function<Double, String> asNumber(String[] split) {
			double value = Double.parseDouble(split[1]);
			return v -> v == value ? split[0] : null;
		}

		@Override
		public String format(double value) {
			// Matchers run in pattern order, and null means no match. The fallback is looked up at
			// format time, so Default.set does affect it.
			return functions.stream()
					.map(f -> f.apply(value))
					.filter(Objects::nonNull)
					.findFirst().orElse(Format.Default.get().format(value));
		}

	}

	class Range {
		private final double low;
		private final double high;
		private final boolean lowClosed;
		private final boolean highClosed;

		public Range(double[] values, boolean lowClosed, boolean highClosed) {
			this.low = values[0];
			this.high = values[1];
			this.lowClosed = lowClosed;
			this.highClosed = highClosed;
		}

		public static Range of(String definition) {
			return new Range(values(definition), isLowClosed(definition), isHighClosed(definition));
		}

		private static boolean isHighClosed(String definition) {
			return definition.endsWith("]");
		}

		private static boolean isLowClosed(String definition) {
			return definition.startsWith("[");
		}

		private static double[] values(String definition) {
			try {
				return Arrays.stream(split(definition)).mapToDouble(Double::parseDouble).toArray();
			} catch (NumberFormatException e) {
				// Unparseable bounds become NaN, and every comparison with NaN is false, so such a
				// range matches nothing.
				return new double[]{Double.NaN, Double.NaN};
			}
		}

		private static String[] split(String definition) {
			// Strips brackets and parentheses and splits on "..": "[1..10)" gives 1 and 10, closed
			// below and open above.
			return definition.replaceAll("[\\[\\]()]", "").split("\\.\\.");
		}

		public boolean matches(double value) {
			return matchesLow(value) && matchesHigh(value);
		}

		private boolean matchesHigh(double value) {
			return highClosed ? value <= high : value < high;
		}

		private boolean matchesLow(double value) {
			return lowClosed ? value >= low : value > low;
		}
	}
}
