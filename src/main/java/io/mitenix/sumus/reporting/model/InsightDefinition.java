/*
 * One insight of a report, filled from JSON by Gson; accessors replace missing arrays, maps and
 * settings with empty values or defaults. Filters and date filters are resolved against a Timetag
 * through DashboardHelper.getValue. Order, formats and node are parsed from strings on each call.
 */
package io.mitenix.sumus.reporting.model;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.helpers.DashboardHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

public class InsightDefinition implements Dashboard.Insight {

	public String id;
	public String label;
	public String ledger;
	public Type type;
	public Visibility visibility;
	public String order;
	public String[] dimensions;
	public String[] filters;
	public String[] dateFilters;
	public String[] indicators;
	public String[] slices;
	public Integer level;
	public String[] formats;
	public Integer maxItems;
	public Map<String, String> labels;
	public Map<String, String> options;
	public String node;

	public String id() {
		return id;
	}

	public String label() {
		return label != null ? label : "";
	}

	public Type type() {
		return type;
	}

	public String ledger() {
		return ledger;
	}

	public String[] dimensions() {
		return dimensions != null ? dimensions :new String[0];
	}

	/**
	 * Each filter expression is resolved for the given timetag, keeping its order.
	 */
	public String[] filters(Timetag timetag) {
		if (filters == null) return new String[0];
		return Arrays.stream(filters).map(f -> DashboardHelper.getValue(timetag, f)).toArray(String[]::new);
	}

	public String[] indicators() {
		return indicators != null ? indicators : new String[0];
	}

	public String[] slices() {
		return slices == null ? new String[0] : slices;
	}

	public Integer level() {
		return level;
	}

	public Visibility visibility() {
		return visibility != null ? visibility : Visibility.All;
	}

	/**
	 * Accepts Type or Type:field. Null gives Descending, "Ascending" gives a type alone, and
	 * "Ascending:total" gives Ascending on total; beyond the second part, further colon parts are
	 * ignored.
	 */
	public Order order() {
		if (order == null) return new Order(Order.Type.Descending);
		if(!order.contains(":")) return new Order(Order.Type.valueOf(order));
		String[] d = order.split(":", -1);
		return new Order(Order.Type.valueOf(d[0]), d[1]);
	}

	/**
	 * Integer.MAX_VALUE stands for no limit when unset.
	 */
	public Integer maxItems() {
		return maxItems != null ? maxItems : Integer.MAX_VALUE;
	}

	public Map<String, String> labels() {
		return labels != null ? labels : Collections.emptyMap();
	}

	/**
	 * Entries without a colon are skipped, and "amount:0.00" maps amount to 0.00. Splitting on
	 * every colon keeps only the second part as the value, and for a repeated key the first entry
	 * wins.
	 */
	public Map<String, String> formats() {
		if (formats == null) return Collections.emptyMap();
		return Arrays.stream(formats)
				.filter(f -> f.contains(":"))
				.map(d -> d.trim().split(":", -1))
				.collect(Collectors.toMap(d -> d[0], d -> d[1], (a, b) -> a));
	}

	public Map<String, String> options() {
		return options != null ? options : Collections.emptyMap();
	}

	/**
	 * Case-insensitive match of node against the Node.Type names; null when unset or unmatched.
	 */
	public Node.Type node() {
		return Arrays.stream(Node.Type.values()).filter(v -> v.name().equalsIgnoreCase(node)).findFirst().orElse(null);
	}

	public String[] dateFilters(Timetag timetag) {
		if (dateFilters == null) return new String[0];
		return Arrays.stream(dateFilters).map(f -> DashboardHelper.getValue(timetag, f)).toArray(String[]::new);
	}

}
