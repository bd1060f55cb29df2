/*
 * Renders a gauge chart as a div with class "chart gauge" and a script passing SumusCharts.gauge
 * one point whose y is the value and whose class name ends in the state mark; for example state S
 * gives 'gauge-bar gauge-bar-S'.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

public class GaugeTemplate extends Template {

	public io.mitenix.itrules.RuleSet ruleSet() {
		// The onclick variant only adds a custom.onClick function wrapping the onClick mark;
		// otherwise the two rules are identical.
		return new RuleSet().add(
				rule().condition(type("GaugeChart"), attribute("onclick")).output(literal("<div id=\"")).output(mark("id")).output(literal("\" class=\"chart gauge\"></div>\n<script>SumusCharts.gauge('")).output(mark("id")).output(literal("', '")).output(mark("title", "Translated")).output(literal("', [{y: ")).output(mark("value")).output(literal(", className: 'gauge-bar gauge-bar-")).output(mark("state")).output(literal("', custom: {onClick: function(){")).output(mark("onClick")).output(literal("}}}]);</script>")),
				rule().condition(type("GaugeChart")).output(literal("<div id=\"")).output(mark("id")).output(literal("\" class=\"chart gauge\"></div>\n<script>SumusCharts.gauge('")).output(mark("id")).output(literal("', '")).output(mark("title", "Translated")).output(literal("', [{y: ")).output(mark("value")).output(literal(", className: 'gauge-bar gauge-bar-")).output(mark("state")).output(literal("'}]);</script>")));
	}
}
