/*
 * Renders a pie chart as a div plus a script calling SumusCharts.pie with the id, the translated
 * title, the total passed through the GermanFormat formatter, and a comma-joined array of slice
 * objects.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

public class PieTemplate extends Template {

	public io.mitenix.itrules.RuleSet ruleSet() {
		// Both slice rules pass name and className through the Translated formatter; the onclick
		// variant adds a custom.onClick function wrapping the onClick mark, which the plain slice
		// lacks.
		return new RuleSet().add(
				rule().condition(type("PieChart")).output(literal("<div id=\"")).output(mark("id")).output(literal("\" class=\"chart pie\"></div>\n<script>SumusCharts.pie('")).output(mark("id")).output(literal("', '")).output(mark("title", "Translated")).output(literal("', '")).output(mark("total", "GermanFormat")).output(literal("', [ ")).output(mark("slices").multiple(",")).output(literal(" ]);</script>")),
				rule().condition(type("PieSlice"), attribute("onclick")).output(literal("{name: '")).output(mark("name", "Translated")).output(literal("', y: ")).output(mark("value")).output(literal(", className: '")).output(mark("className", "Translated")).output(literal("', custom: {onClick:function(){")).output(mark("onClick")).output(literal("}}}")),
				rule().condition(type("PieSlice")).output(literal("{name: '")).output(mark("name", "Translated")).output(literal("', y: ")).output(mark("value")).output(literal(", className: '")).output(mark("className", "Translated")).output(literal("'}")));
	}
}
