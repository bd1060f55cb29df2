/*
 * Turns a PieChart object and its PieSlice children into an HTML div plus a script call to
 * SumusCharts.pie, using the rules from ruleSet, which an Engine applies in either render
 * overload. The chart rule writes the id twice, so the script targets the div it has just emitted.
 * The slices are joined with commas inside a JavaScript array literal.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.Engine;
import io.mitenix.itrules.Formatter;
import io.mitenix.itrules.template.Rule;
import io.mitenix.itrules.template.Template;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static io.mitenix.itrules.template.condition.predicates.Predicates.*;
import static io.mitenix.itrules.template.outputs.Outputs.*;

public class PieTemplate extends Template {

	@SuppressWarnings("unchecked")
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		rules.add(rule().condition(allTypes("PieChart")).
							output(literal("<div id=\"")).
							output(placeholder("id")).
							output(literal("\" class=\"chart pie\"></div>\n<script>SumusCharts.pie('")).
							output(placeholder("id")).
							output(literal("', '")).
							output(placeholder("title", "Translated")).
							output(literal("', '")).
							output(placeholder("total", "GermanFormat")).
							output(literal("', [ ")).
							output(placeholder("slices").multiple(",")).
							output(literal(" ]);</script>"))
		);
		// Slices with an onclick attribute get a custom.onClick function that wraps the onClick
		// text. The plain PieSlice rule below also matches these slices, so this rule is listed
		// before it.
		rules.add(rule().condition(all(allTypes("PieSlice"),attribute("onclick"))).
				output(literal("{name: '")).
				output(placeholder("name", "Translated")).
				output(literal("', y: ")).
				output(placeholder("value")).
				output(literal(", className: '")).
				output(placeholder("className", "Translated")).
				output(literal("', custom: {onClick:function(){")).
				output(placeholder("onClick")).
				output(literal("}}}"))
		);
		rules.add(rule().condition(allTypes("PieSlice")).
				output(literal("{name: '")).
				output(placeholder("name", "Translated")).
				output(literal("', y: ")).
				output(placeholder("value")).
				output(literal(", className: '")).
				output(placeholder("className", "Translated")).
				output(literal("'}"))
		);
		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	/**
	 * Builds a fresh engine on each call and adds the caller's formatters before rendering;
	 * nothing is kept between calls.
	 */
	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
}
