/*
 * Renders a period navigator: the previous and next marks go in single quotes inside selectPeriod
 * calls around the date mark, and the button titles ::Previous:: and ::Next:: use Renderer's
 * translation delimiters.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

public class TimeNavigatorTemplate extends Template {

	public RuleSet ruleSet() {
		return new RuleSet()
				.add(rule()
						.condition(type("TimeNavigator"))
						.output(literal("<nav style=\"display:flex;align-items:center;\">\n<button class=\"navigate-previous-icon\" title=\"::Previous::\" onclick=\"selectPeriod('")).output(mark("previous"))
						.output(literal("')\"></button>\n<p class=\"MuiTypography-root date\">")).output(mark("date"))
						.output(literal("</p>\n<button class=\"navigate-next-icon\" title=\"::Next::\" onclick=\"selectPeriod('")).output(mark("next"))
						.output(literal("')\"></button>\n</nav>"))
				);
	}
}
