/*
 * Turns the cube's facts into a list with one item per fact, each holding the configured
 * attributes with their prefixes and formatted values. Options are parsed on each build. Each raw
 * value is converted by attribute type before the report's formatter for that attribute renders
 * it.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.List;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.insights.TableInsight;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Lists the cube's facts, up to maxItems, with the attributes of the "attributes" option, each
 * with the prefix the "prefixes" option ("attribute:prefix,...") gives it and in the insight's
 * format for it.
 */
public class ListBuilder implements UIBuilder {
	private final Dashboard.Report report;
	private final TableInsight insight;

	public ListBuilder(Dashboard.Report report, Dashboard.Insight insight) {
		this.report = report;
		this.insight = new TableInsight(insight);
	}

	@Override
	public String build(Cube cube, Node node) {
		List list = new List(insight.id());
		String[] attributes = split(insight.options().get("attributes"));
		// Entries without a colon are dropped, only the first colon splits, and a repeated
		// attribute keeps its first prefix; e.g. "price:$,qty:#:n,x" maps price to $ and qty to
		// #:n.
		Map<String, String> prefixes = Arrays.stream(split(insight.options().get("prefixes")))
				.map(p -> p.split(":", 2)).filter(p -> p.length == 2).collect(Collectors.toMap(p -> p[0], p -> p[1], (a, b) -> a));
		int count = 0;
		for (Fact fact : cube.facts()) {
			// count is tested before it grows, so exactly maxItems facts are listed, and with
			// maxItems 0 none are.
			if (count++ >= insight.maxItems()) break;
			List.Item item = new List.Item();
			for (String attribute : attributes) item.add(attribute, prefixes.get(attribute), format(attribute, valueOf(fact, attribute)));
			list.add(item);
		}
		return Renderer.render(list);
	}

	/**
	 * Dates are kept as epoch days and times as seconds of the day.
	 */
	private static Object valueOf(Fact fact, String name) {
		Object value = fact.value(name);
		// The type comes from the first attribute definition with that name. An unknown name gives
		// a null type, so only the number-to-double step applies.
		AttributeDefinition.Type type = fact.attributes().stream().filter(a -> a.name().equals(name)).map(a -> a.type()).findFirst().orElse(null);
		// E.g. 19000 as a date gives 2022-01-08, and 3600 as a time gives 01:00.
		if (value instanceof Number n && type == AttributeDefinition.Type.date) return LocalDate.ofEpochDay(n.longValue());
		if (value instanceof Number n && type == AttributeDefinition.Type.time) return LocalTime.ofSecondOfDay(n.longValue());
		return value instanceof Number n ? n.doubleValue() : value;
	}

	private String format(String attribute, Object value) {
		// Null values become empty strings without calling a formatter.
		return value != null ? report.formatter(insight.format(attribute)).format(value) : "";
	}

	private static String[] split(String value) {
		return value == null || value.isEmpty() ? new String[0] : value.split(",");
	}
}
