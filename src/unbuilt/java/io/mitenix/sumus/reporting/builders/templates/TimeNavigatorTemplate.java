/*
 * Renders a TimeNavigator object as a nav bar with previous and next buttons around the current
 * date, using its single rule through an Engine in render.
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

public class TimeNavigatorTemplate extends Template {

	@SuppressWarnings("unchecked")
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		// The previous and next values go inside single quotes in the selectPeriod call, so each
		// button passes its period as a JavaScript string. The date is written as paragraph text.
		rules.add(rule().condition(allTypes("TimeNavigator")).
						output(literal("<nav style=\"display:flex;align-items:center;\">\n" +
								"<button class=\"navigate-previous-icon\" title=\"::Previous::\" onclick=\"selectPeriod('")).
						output(placeholder("previous")).
						output(literal("')\"></button>\n" +
								"<p class=\"MuiTypography-root date\">")).
						output(placeholder("date")).
						output(literal("</p>\n" +
								"<button class=\"navigate-next-icon\" title=\"::Next::\" onclick=\"selectPeriod('")).
						output(placeholder("next")).
						output(literal("')\"></button>\n" +
								"</nav>"))
		);
		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	/**
	 * Uses a fresh engine on each call, with the caller's formatters added before rendering.
	 */
	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
}
