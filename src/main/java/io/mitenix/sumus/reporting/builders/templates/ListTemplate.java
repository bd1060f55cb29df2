/*
 * Renders a list as nested HTML divs: the list holds its items, each item holds its attributes,
 * and these marks are joined with no separator.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

public class ListTemplate extends Template {

	public io.mitenix.itrules.RuleSet ruleSet() {
		// An attribute with a prefix gets an extra span whose class carries the attribute name, so
		// name N yields list-item-prefix-N, placed before the value inside the same paragraph.
		return new RuleSet().add(
				rule().condition(type("List")).output(literal("<div id=\"")).output(mark("id")).output(literal("\" class=\"facts-list\">")).output(mark("items").multiple("")).output(literal("</div>")),
				rule().condition(type("Item")).output(literal("<div class=\"list-item\">")).output(mark("attributes").multiple("")).output(literal("</div>")),
				rule().condition(type("Attribute"), attribute("prefix")).output(literal("<div class=\"list-item-attr item-")).output(mark("name")).output(literal("\"><p><span class=\"list-item-prefix list-item-prefix-")).output(mark("name")).output(literal("\">")).output(mark("prefix")).output(literal("</span>")).output(mark("value")).output(literal("</p></div>")),
				rule().condition(type("Attribute")).output(literal("<div class=\"list-item-attr item-")).output(mark("name")).output(literal("\"><p>")).output(mark("value")).output(literal("</p></div>")));
	}
}
