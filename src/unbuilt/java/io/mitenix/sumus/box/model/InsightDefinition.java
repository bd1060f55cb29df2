/*
 * Describes one insight of a report, filled from the insights array when Gson parses a report
 * definition. Getters turn missing values into defaults: empty arrays and maps, an empty label,
 * visibility All, descending order and an unbounded item count. Filters and date filters are
 * worked out against a timetag through DashboardHelper on each call.
 */
package io.mitenix.sumus.box.model;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.box.util.DashboardHelper;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.model.Order;
import io.mitenix.sumus.reporting.model.Visibility;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

public class InsightDefinition implements Dashboard.Insight {

	private String id;
	private String label;
	private String ledger;
	private Type type;
	private Visibility visibility;
	private String order;
	private String[] dimensions;
	private String[] filters;
	private String[] dateFilters;
	private String[] indicators;
	private String[] slices;
	private Integer level;
	private String[] formats;
	private Integer maxItems;
	private Map<String, String> labels;
	private Map<String, String> options;
	private String node;

	public String id() {
		return id;
	}

	public String label() {
		return label != null ? label : "";
	}

	public Type type() {
		return type;
	}

	@Override
	public String ledger() {
		return ledger;
	}

	public String[] dimensions() {
		// The stored array itself is returned, not a copy, so a caller that changes it changes
		// this insight.
		return dimensions != null ? dimensions : new String[0];
	}

	public String[] filters(Timetag timetag) {
		if (this.filters == null) return new String[0];
		return Arrays.stream(filters)
				.map(f -> DashboardHelper.getValue(timetag, f))
				.toArray(String[]::new);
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

	public Order order() {
		if (order == null) return new Order(Order.Type.Descending);
		// Without a colon, the whole text must be an exact Order.Type constant name, such as
		// "Descending". With a colon, "Descending:sales" gives type Descending and field "sales";
		// any text after a second colon is ignored.
		if (!order.contains(":")) return new Order(Order.Type.valueOf(order));
		final String[] d = order.split(":", -1);
		return new Order(Order.Type.valueOf(d[0]), d[1]);
	}

	public Integer maxItems() {
		return maxItems != null ? maxItems : Integer.MAX_VALUE;
	}

	public Map<String, String> labels() {
		return labels != null ? labels : Collections.emptyMap();
	}

	public Map<String, String> formats() {
		if (this.formats == null) return Collections.emptyMap();
		// Entries without a colon are skipped, and only outer spaces are trimmed, so " pct:0.0% "
		// maps "pct" to "0.0%". When a key repeats, the first entry wins.
		return Arrays.stream(formats).filter(f -> f.contains(":"))
				.map(d -> d.trim().split(":", -1))
				.collect(Collectors.toMap(d -> d[0], d -> d[1], (a, b) -> a));
	}

	public Map<String, String> options() {
		return options != null ? options : Collections.emptyMap();
	}

	public Node.Type node() {
		// Matches the text to a Node.Type name, ignoring case; an unset or unknown value gives
		// null.
		return Arrays.stream(Node.Type.values()).filter(v -> v.name().equalsIgnoreCase(this.node)).findFirst().orElse(null);
	}

	public String[] dateFilters(Timetag timetag) {
		if (this.dateFilters == null) return new String[0];
		return Arrays.stream(this.dateFilters).map(f -> DashboardHelper.getValue(timetag, f)).toArray(String[]::new);
	}
}
