/*
 * Renders a list of items as nested divs. The list div holds its items concatenated with no
 * separator, each item div holds its attributes, and each attribute becomes a div whose class
 * includes the attribute name. Each render call builds a new Engine from these rules.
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

public class ListTemplate extends Template {
	
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"List"}))
				.output(Outputs.literal("<div id=\""))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("\" class=\"facts-list\">"))
				.output(Outputs.placeholder("items").multiple(""))
				.output(Outputs.literal("</div>")));
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"Item"}))
				.output(Outputs.literal("<div class=\"list-item\">"))
				.output(Outputs.placeholder("attributes").multiple(""))
				.output(Outputs.literal("</div>")));
		// With a prefix, the prefix goes in its own span ahead of the value; for the name price,
		// the classes are item-price and list-item-prefix-price.
		rules.add(rule()
				.condition(Predicates.all(Predicates.allTypes(new String[]{"Attribute"}), Predicates.attribute("prefix")))
				.output(Outputs.literal("<div class=\"list-item-attr item-"))
				.output(Outputs.placeholder("name"))
				.output(Outputs.literal("\"><p><span class=\"list-item-prefix list-item-prefix-"))
				.output(Outputs.placeholder("name"))
				.output(Outputs.literal("\">"))
				.output(Outputs.placeholder("prefix"))
				.output(Outputs.literal("</span>"))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal("</p></div>")));
		// Without a prefix, only the value is wrapped in a paragraph; this condition also holds
		// for prefixed attributes, which the rule above covers.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"Attribute"}))
				.output(Outputs.literal("<div class=\"list-item-attr item-"))
				.output(Outputs.placeholder("name"))
				.output(Outputs.literal("\"><p>"))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal("</p></div>")));
		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
 }
