/*
 * Renders a gauge chart as an HTML div plus a SumusCharts.gauge call whose data is a single point
 * built from the value, with the CSS class gauge-bar-<state>. For example, state ok yields the
 * class 'gauge-bar gauge-bar-ok'. The two rules differ only in whether a custom onClick function
 * is attached. Each render call builds a fresh Engine from this template.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.Engine;
import io.mitenix.itrules.Formatter;
import io.mitenix.itrules.template.Rule;
import io.mitenix.itrules.template.Template;
import io.mitenix.itrules.template.condition.predicates.Predicates;
import io.mitenix.itrules.template.outputs.Outputs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GaugeTemplate extends Template {
	
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		// For a chart with onclick, its onClick text becomes the body of the point's custom click
		// function.
		rules.add(rule()
				.condition(Predicates.all(Predicates.allTypes(new String[]{"GaugeChart"}), Predicates.attribute("onclick")))
				.output(Outputs.literal("<div id=\""))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("\" class=\"chart gauge\"></div>\n<script>SumusCharts.gauge('"))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("', '"))
				.output(Outputs.placeholder("title", "Translated"))
				.output(Outputs.literal("', [{y: "))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal(", className: 'gauge-bar gauge-bar-"))
				.output(Outputs.placeholder("state"))
				.output(Outputs.literal("', custom: {onClick: function(){"))
				.output(Outputs.placeholder("onClick"))
				.output(Outputs.literal("}}}]);</script>")));
		// Same markup without the custom block; its condition also holds for charts with onclick,
		// which the preceding rule covers.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"GaugeChart"}))
				.output(Outputs.literal("<div id=\""))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("\" class=\"chart gauge\"></div>\n<script>SumusCharts.gauge('"))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("', '"))
				.output(Outputs.placeholder("title", "Translated"))
				.output(Outputs.literal("', [{y: "))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal(", className: 'gauge-bar gauge-bar-"))
				.output(Outputs.placeholder("state"))
				.output(Outputs.literal("'}]);</script>")));
		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
 }
