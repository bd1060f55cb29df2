/*
 * Holds a column chart's data as fields set through fluent methods. series derives the categories
 * from all series' values and orders them by the optional Order: alphabetically, or numerically by
 * the series whose name matches the order's indicator. It then rewrites each series so its values
 * follow that category order.
 */
package io.mitenix.sumus.reporting.builders.schemas;

import io.mitenix.sumus.reporting.model.Order;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ColumnChart {

	private final String id;
	private final String title;
	private final Order order;
	private List<Category> categories = new LinkedList<>();
	private List<Serie> series = new LinkedList<>();
	private List<PlotLine> plotLines = new LinkedList<>();
	private List<CategoryAction> onClick = new LinkedList<>();
	private String units = "";
	private boolean isStacked = false;
	private boolean showDataLabels = false;

	public ColumnChart(String id, String title) {
		this(id, title, null);
	}

	public ColumnChart(String id, String title, Order order) {
		this.id = id;
		this.title = title;
		this.order = order;
	}

	public ColumnChart units(String units) {
		this.units = units;
		return this;
	}

	public ColumnChart stacked(boolean isStacked) {
		this.isStacked = isStacked;
		return this;
	}

	/**
	 * Categories must be assigned before sortValues, which reads this.categories. The given Serie
	 * objects are modified in place.
	 */
	public ColumnChart series(List<Serie> series) {
		this.categories = categoriesOf(series).stream().map(Category::new).collect(Collectors.toList());
		this.series = sortValues(series);
		return this;
	}

	public ColumnChart plotLines(List<PlotLine> plotLines) {
		this.plotLines = plotLines;
		return this;
	}

	public ColumnChart onClick(List<CategoryAction> onClick) {
		this.onClick = onClick;
		return this;
	}

	public ColumnChart showDataLabels(boolean show) {
		this.showDataLabels = show;
		return this;
	}



	/**
	 * A null order, or an order type not handled here, keeps first-appearance order.
	 */
	private List<String> categoriesOf(List<Serie> series) {
		List<String> categories = allCategories(series);
		if(order == null) return categories;
		if(order.is(Order.Type.Alphabetically))
			return categories.stream().sorted().collect(Collectors.toList());
		else if(order.is(Order.Type.Ascending) || order.is(Order.Type.Descending))
			return categoriesSortedNumerically(categories, series);
		return categories;
	}

	/**
	 * If no series name matches the indicator ignoring case, the categories stay unsorted.
	 */
	private List<String> categoriesSortedNumerically(List<String> categories, List<Serie> series) {
		Serie serie = serie(series, order.indicator());
		if(serie == null) return categories;
		return categories.stream().sorted(sortMethodOf(order, serie)).collect(Collectors.toList());
	}

	/**
	 * A missing category counts as 0. Ascending with A=5, B absent and C=-2 gives C, B, A.
	 */
	private static Comparator<String> sortMethodOf(Order order, Serie serie) {
		return (c1, c2) -> {
			Double v1 = serie.doubleValue(c1);
			Double v2 = serie.doubleValue(c2);

			if(order.is(Order.Type.Ascending))
				return v1.compareTo(v2);

			else if(order.is(Order.Type.Descending))
				return v2.compareTo(v1);

			else return 0;
		};
	}

	private List<String> allCategories(List<Serie> series) {
		// distinct is case-sensitive, while value lookup ignores case; "North" and "north" become
		// two categories that both read the first matching value.
		return series.stream().flatMap(Serie::categoriesStream).distinct().collect(Collectors.toList());
	}

	private Serie serie(List<Serie> series, String indicator) {
		return series.stream().filter( s -> s.name().equalsIgnoreCase(indicator)).findFirst().orElse(null);
	}

	private List<Serie> sortValues(List<Serie> series) {
		return series.stream().map(s -> s.sortValuesBy(categories)).collect(Collectors.toList());
	}

	private static class Category {

		private final String name;

		public Category(String name) {
			this.name = name;
		}
	}

	public static class Serie {

		private final String name;
		private List<Value> values = new LinkedList<>();
		private String seriesOnClick;

		public Serie(String name) {
			this.name = name;
		}

		public Serie onClick(String action) {
			this.seriesOnClick = action;
			return this;
		}

		public String name() {
			return name;
		}

		public Stream<String> categoriesStream() {
			return values.stream().map(v -> v.category);
		}

		public boolean isEmpty() {
			// Also true when the series has no values, since allMatch on an empty stream is true.
			return values.stream().allMatch(v -> v.value.doubleValue() == 0);
		}

		public Double doubleValue(String category) {
			Value value = value(category);
			// Absent categories read as 0. When several values match ignoring case, the first
			// wins.
			return value != null ? value.value.doubleValue() : 0;
		}

		private Value value(String category) {
			return values.stream().filter(v -> v.category.equalsIgnoreCase(category)).findFirst().orElse(null);
		}

		public Serie addValue(String category, Double value) {
			values.add(new Value(category,value));
			return this;
		}

		private Serie sortValuesBy(List<Category> categories) {
			// Rebuilds values as one per category, in category order, with 0 for gaps. Each new
			// Value captures the current seriesOnClick, so values rebuilt here pick up an onClick
			// set after addValue.
			values = categories.stream().map(c -> c.name).map(c -> new Value(c, doubleValue(c))).collect(Collectors.toList());
			return this;
		}

		private class Value {
			private final String serie;
			private final String category;
			private final Double value;
			private String onClick;

			public Value(String category, Double value) {
				this.category = category;
				this.value = value;
				// The series key is the lowercased name without spaces; "Net Sales" becomes
				// "netsales".
				this.serie = name.toLowerCase().replace(" ","");
				this.onClick = seriesOnClick;
			}
		}
	}

	public static class PlotLine {
		private final Double value;
		private String label;
		private String color;

		public PlotLine(Double value) {
			this.value = value;
		}

		public PlotLine(Double value, String label, String color) {
			this.value = value;
			this.label = label;
			this.color = color;
		}
	}

	public static class CategoryAction {
		private final String name;
		private final String action;

		public CategoryAction(String name, String action) {
			this.name = name;
			this.action = action;
		}
	}
}
