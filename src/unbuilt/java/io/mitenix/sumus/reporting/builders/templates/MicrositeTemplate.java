/*
 * Builds a link whose onclick attribute holds a javascript:openMicrosite call with the ledger,
 * start and end dates, quoted filter values, title, subtitle and date filters. The action text
 * comes from the MicrositeAction rule and each filter from the MicrositeFilter rule. Each render
 * call builds a new Engine.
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

public class MicrositeTemplate extends Template {
	
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		// The action text is inserted as rendered inside a double-quoted attribute, and only the
		// label goes through the Translated formatter.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"MicrositeLink"}))
				.output(Outputs.literal("<a class=\"microsite-link\" onclick=\""))
				.output(Outputs.placeholder("action"))
				.output(Outputs.literal("\">"))
				.output(Outputs.placeholder("label", "Translated"))
				.output(Outputs.literal("</a>")));
		// Filters are comma-joined quoted strings, so two filters a and b give ['a','b'];
		// dateFilters are joined the same way but rendered by whatever rule matches their type.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"MicrositeAction"}))
				.output(Outputs.literal("javascript:openMicrosite('"))
				.output(Outputs.placeholder("ledger"))
				.output(Outputs.literal("','"))
				.output(Outputs.placeholder("startDate"))
				.output(Outputs.literal("','"))
				.output(Outputs.placeholder("endDate"))
				.output(Outputs.literal("',["))
				.output(Outputs.placeholder("filters").multiple(","))
				.output(Outputs.literal("],'"))
				.output(Outputs.placeholder("title"))
				.output(Outputs.literal("','"))
				.output(Outputs.placeholder("subtitle"))
				.output(Outputs.literal("',["))
				.output(Outputs.placeholder("dateFilters").multiple(","))
				.output(Outputs.literal("]);")));
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"MicrositeFilter"}))
				.output(Outputs.literal("'"))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal("'")));
		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
 }
