/*
 * Accumulates named series of category/value pairs and renders them as a column chart: a
 * placeholder div plus a script calling SumusCharts.column with the translated title, categories,
 * series data, units, a click handler, a stacked flag and plot lines. The builder methods return
 * this, so calls chain. html computes the category order when it is called, so it must come after
 * all data is added. Every series is written against that one category list, so a series lacking a
 * category reports 0 there.
 */
package io.mitenix.sumus.reporting.templates.html;

import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.helpers.JsonHelper;
import io.mitenix.sumus.reporting.model.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Column {
	private final String id;
	private final String title;
	/**
	 * Keyed by series name in insertion order; this order is the series order in the output and
	 * the default category order.
	 */
	private final Map<String, Serie> seriesMap = new LinkedHashMap<>();
	private final Map<String, String> onClickMap = new HashMap<>();
	private final java.util.List<PlotLine> plotLines = new ArrayList<>();
	private String units = "";
	private boolean isStacked = false;
	private Order order;

	public Column(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public Column stacked(boolean stacked) {
		this.isStacked = stacked;
		return this;
	}

	public Column order(Order order) {
		this.order = order;
		return this;
	}

	/**
	 * Ascending or descending sorts by the series named by order.indicator(); if no such series
	 * exists, the unsorted union is used. With a sort series, only the categories present in that
	 * series are returned, so categories found only in other series are left out of the chart.
	 */
	private java.util.List<String> categories() {
		if (order == null) return allCategories();
		if (order.is(Order.Type.Alphabetically)) return allCategories().stream().sorted().collect(Collectors.toList());
		if ((order.is(Order.Type.Ascending) || order.is(Order.Type.Descending))) {
			Serie serie = seriesMap.get(order.indicator());
			if (serie != null) return categories(serie);
		}
		return allCategories();
	}

	private java.util.List<String> categories(Serie serie) {
		// For example, values A=3, B=1, C=2 give B, C, A when ascending and A, C, B when
		// descending.
		Comparator<Map.Entry<String, Double>> sortMethod = order.is(Order.Type.Ascending) ? Map.Entry.comparingByValue() : Map.Entry.comparingByValue(Comparator.reverseOrder());
		return serie.values.entrySet().stream().sorted(sortMethod).map(Map.Entry::getKey).collect(Collectors.toList());
	}

	private java.util.List<String> allCategories() {
		// Union of all series' categories in series order, with the first occurrence kept.
		return seriesMap.values().stream().flatMap(s -> s.categories().stream()).distinct().collect(Collectors.toList());
	}

	public Column add(Serie serie) {
		// A series whose name is already present is ignored, neither merged nor replacing the
		// existing one.
		if (!seriesMap.containsKey(serie.name))
			this.seriesMap.put(serie.name, serie);
		return this;
	}

	public Column add(String serie, String category, double value) {
		// Creates the series on first use; adding the same category again overwrites its earlier
		// value.
		seriesMap.putIfAbsent(serie, new Serie(serie));
		seriesMap.get(serie).add(category, value);
		return this;
	}

	public Column unit(String unit) {
		this.units = unit;
		return this;
	}

	public Column onClick(String category, String action) {
		this.onClickMap.put(category, action);
		return this;
	}

	public Column add(PlotLine... plotLines) {
		this.plotLines.addAll(Arrays.asList(plotLines));
		return this;
	}

	private String categoriesJson(java.util.List<String> categories) {
		return "[" + categories.stream().map(c -> "'" + FormatHelper.translationMark(c) + "'").collect(Collectors.joining(",")) + "]";
	}

	private String seriesJson(java.util.List<String> categories) {
		return "[" + seriesMap.values().stream().map(s -> s.json(categories)).collect(Collectors.joining(",")) + "]";
	}

	private String plotLinesJson() {
		return JsonHelper.array(plotLines.stream().map(PlotLine::json).collect(Collectors.toList()));
	}

	/**
	 * Builds one JavaScript function that tests the clicked point's category against each
	 * translated category key, the same form categoriesJson writes. With no handlers, it yields
	 * undefined.
	 */
	private String onClick() {
		if (onClickMap.isEmpty()) return "undefined";
		return "function(e) { " + onClickMap.entrySet().stream()
				.map(e -> "if (e.point.category === '" + FormatHelper.translationMark(e.getKey()) + "')" + e.getValue())
				.collect(Collectors.joining("\n")) + "}";
	}

	public String html() {
		java.util.List<String> categories = categories();
		return "<div id=\"" + id + "\" class=\"chart column\"></div>" +
				"<script>SumusCharts.column('" + id + "', '" + FormatHelper.translationMark(title) + "'," + categoriesJson(categories) + "," + seriesJson(categories) + ",'" + units + "', " + onClick() + "," + isStacked + "," + plotLinesJson() + ")</script>";
	}

	public Serie get(String series) {
		return seriesMap.get(series);
	}

	/**
	 * value is written unquoted, so it must already be a JavaScript expression such as a number; a
	 * missing color or label becomes undefined.
	 */
	public static class PlotLine {
		String value;
		String label;
		String color;

		public PlotLine(String value) {
			this.value = value;
		}

		public PlotLine(String value, String label, String color) {
			this.value = value;
			this.label = label;
			this.color = color;
		}

		private String json() {
			return JsonHelper.object(
					"value: " + value,
					"color: " + (color != null ? "'" + color + "'" : "undefined"),
					"label: { text: " + (label != null ? "'" + FormatHelper.translationMark(label) + "'" : "undefined") + " }");
		}
	}

	/**
	 * One named series; values keeps insertion order, but output order comes from the category
	 * list passed to json.
	 */
	public static class Serie {
		private final String name;
		private final Map<String, Double> values = new LinkedHashMap<>();
		private String onClick;

		public Serie(String name) {
			this.name = name;
		}

		public Set<String> categories() {
			return values.keySet();
		}

		public Collection<Double> values() {
			return values.values();
		}

		public Serie add(String category, double value) {
			values.put(category, value);
			return this;
		}

		public Serie onClick(String onClick) {
			this.onClick = onClick;
			return this;
		}

		public String json(java.util.List<String> categories) {
			return "{ " +
					"name:'" + FormatHelper.translationMark(name) + "'," +
					" data: " + dataJson(categories) + "" +
					"}";
		}

		/**
		 * Looks up each category in the shared order, defaulting to 0.0. Each point also gets a
		 * CSS class derived from the series name and, when set, a custom onClick body.
		 */
		private String dataJson(java.util.List<String> categories) {
			return "[" + categories.stream().map(c -> values.getOrDefault(c, 0.0)).
					map(v -> "{ y: " + v + ", className: '" + className() + "'" + customs() + "}").
					collect(Collectors.joining(", ")) + "]";
		}

		/**
		 * Spaces are removed and the name lowercased, so "Sales Total" becomes
		 * column-series-salestotal.
		 */
		private String className() {
			return "column-series-" + name.replace(" ", "").toLowerCase();
		}

		private String customs() {
			return onClick != null ? ", custom: { onClick: function(){" + onClick + "}}" : "";
		}
	}

}
