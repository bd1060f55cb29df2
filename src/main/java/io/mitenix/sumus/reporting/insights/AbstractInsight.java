package io.mitenix.sumus.reporting.insights;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.model.Order;

import java.util.Map;

/**
 * Reads a dashboard insight for one kind of builder: the insight's own values and those of its
 * options that the kind uses.
 */
public abstract class AbstractInsight {
	protected final Dashboard.Insight insight;

	public AbstractInsight(Dashboard.Insight insight) {
		this.insight = insight;
	}

	public String id() {
		return insight.id();
	}

	public String label() {
		return insight.label();
	}

	public Dashboard.Insight.Type type() {
		return insight.type();
	}

	public String ledger() {
		return insight.ledger();
	}

	public String[] dimensions() {
		return insight.dimensions();
	}

	public String[] indicators() {
		return insight.indicators();
	}

	public String[] slices() {
		return insight.slices();
	}

	public Integer level() {
		return insight.level();
	}

	public Order order() {
		return insight.order();
	}

	public Integer maxItems() {
		return insight.maxItems();
	}

	public Node.Type node() {
		return insight.node();
	}

	public Map<String, String> labels() {
		return insight.labels();
	}

	public Map<String, String> formats() {
		return insight.formats();
	}

	public Map<String, String> options() {
		return insight.options();
	}

	public String[] filters(Timetag timetag) {
		return insight.filters(timetag);
	}

	public String[] dateFilters(Timetag timetag) {
		return insight.dateFilters(timetag);
	}

	/**
	 * The label the insight gives to a name, or the name itself.
	 */
	public String translate(String name) {
		return labels().getOrDefault(name, name);
	}

	/**
	 * The id of the format the insight gives to an indicator, or null.
	 */
	public String format(String indicator) {
		return formats().get(indicator);
	}
}
