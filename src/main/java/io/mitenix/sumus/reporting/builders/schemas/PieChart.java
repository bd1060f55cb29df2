/*
 * Holds a pie chart schema whose total is summed once, at construction, from the slice values, so
 * later changes to the passed list leave it as it was.
 */
package io.mitenix.sumus.reporting.builders.schemas;

/**
 * A pie: its slices, in the order given, and their total.
 */
public class PieChart {
	private final String id;
	private final String title;
	private final java.util.List<PieSlice> slices;
	private final Double total;

	public PieChart(String id, String title, java.util.List<PieSlice> slices) {
		this.id = id;
		this.title = title;
		this.slices = slices;
		// An empty slice list gives a total of 0.
		this.total = slices.stream().mapToDouble(s -> s.value).sum();
	}

	public static class PieSlice {
		private final String name;
		private final Double value;
		private final String className;
		private final String onClick;

		public PieSlice(String name, double value, String onClick) {
			this.name = name;
			this.value = value;
			// The class name is always the slice name.
			this.className = name;
			this.onClick = onClick;
		}

		public String name() {
			return name;
		}

		public double value() {
			return value;
		}
	}
}
