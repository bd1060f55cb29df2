/*
 * Renders an embedded-HTML chart as an empty div carrying the chart's id, followed by a script
 * that calls _embedHtml with that id and the source. Both values are placed inside single quotes
 * with no formatter applied. Each render call builds a new Engine, optionally with added
 * formatters.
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

public class HtmlTemplate extends Template {
	
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"HtmlEmbedChart"}))
				.output(Outputs.literal("<div id=\""))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("\"></div><script>_embedHtml('"))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("','"))
				.output(Outputs.placeholder("source"))
				.output(Outputs.literal("')</script>")));
		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
 }
