/*
 * Defines the itrules rule set that renders a column chart as an HTML div plus a script calling
 * SumusCharts.column, with nested rules for categories, series, point values, plot lines and
 * category click actions. Each type with an optional attribute has a variant listed ahead of its
 * plain form, differing only in the extra output built from that attribute.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

public class ColumnTemplate extends Template {

	public io.mitenix.itrules.RuleSet ruleSet() {
		// The two ColumnChart rules differ only in the seventh argument: with onclick it is a
		// function(e) whose body joins the onClick marks with spaces, otherwise it is undefined.
		// Categories and series are comma-joined inside JavaScript arrays. PlotLine has four
		// variants covering color and label both, either or neither; for example a line with only
		// a label renders as {value: V, label: {text: 'L'}}, with L passed through the Translated
		// formatter. CategoryAction output tests e.point.category, the parameter name of the
		// ColumnChart click function.
		return new RuleSet().add(
				rule().condition(type("ColumnChart"), attribute("onclick")).output(literal("<div id=\"")).output(mark("id")).output(literal("\" class=\"chart column\"></div>\n<script>SumusCharts.column('")).output(mark("id")).output(literal("', '")).output(mark("title", "Translated")).output(literal("', [")).output(mark("categories").multiple(",")).output(literal("], [")).output(mark("series").multiple(",")).output(literal("], '")).output(mark("units")).output(literal("', ")).output(mark("showDataLabels")).output(literal(", function(e){ ")).output(mark("onClick").multiple(" ")).output(literal(" }, ")).output(mark("isStacked")).output(literal(", [")).output(mark("plotLines").multiple(",")).output(literal("])</script>")),
				rule().condition(type("ColumnChart")).output(literal("<div id=\"")).output(mark("id")).output(literal("\" class=\"chart column\"></div>\n<script>SumusCharts.column('")).output(mark("id")).output(literal("', '")).output(mark("title", "Translated")).output(literal("', [")).output(mark("categories").multiple(",")).output(literal("], [")).output(mark("series").multiple(",")).output(literal("], '")).output(mark("units")).output(literal("', ")).output(mark("showDataLabels")).output(literal(", undefined, ")).output(mark("isStacked")).output(literal(", [")).output(mark("plotLines").multiple(",")).output(literal("])</script>")),
				rule().condition(type("Category")).output(literal("'")).output(mark("name", "Translated")).output(literal("'")),
				rule().condition(type("Serie")).output(literal("{name: '")).output(mark("name", "Translated")).output(literal("', data: [")).output(mark("values").multiple(",")).output(literal("]}")),
				rule().condition(type("Value"), attribute("onclick")).output(literal("{y: ")).output(mark("value")).output(literal(", className: \"column-series-")).output(mark("serie")).output(literal("\", custom: { onClick: function(){")).output(mark("onClick")).output(literal("} }}")),
				rule().condition(type("Value")).output(literal("{y: ")).output(mark("value")).output(literal(", className: \"column-series-")).output(mark("serie")).output(literal("\"}")),
				rule().condition(type("PlotLine"), attribute("color"), attribute("label")).output(literal("{value: ")).output(mark("value")).output(literal(", color: '")).output(mark("color")).output(literal("', label: {text: '")).output(mark("label","Translated")).output(literal("'}}")),
				rule().condition(type("PlotLine"), attribute("color")).output(literal("{value: ")).output(mark("value")).output(literal(", color: '")).output(mark("color")).output(literal("'}")),
				rule().condition(type("PlotLine"), attribute("label")).output(literal("{value: ")).output(mark("value")).output(literal(", label: {text: '")).output(mark("label","Translated")).output(literal("'}}")),
				rule().condition(type("PlotLine")).output(literal("{value: ")).output(mark("value")).output(literal("}")),
				rule().condition(type("CategoryAction")).output(literal("if(e.point.category==='")).output(mark("name")).output(literal("') ")).output(mark("action")));
	}
}
