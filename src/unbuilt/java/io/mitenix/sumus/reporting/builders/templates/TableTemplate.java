/*
 * Renders a Table object as an HTML reporting table through rules from ruleSet, which an Engine
 * applies in render. The Table rule writes the colgroup and header from the attributes list, then
 * the rows and the globalRow summary, and the Attribute, Row and Cell rules below fill those parts
 * in. Each attribute is emitted twice, under the colgroup and headerCell triggers, giving one
 * column and one header cell. With three attributes the table therefore has five columns.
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

public class TableTemplate extends Template {

	@SuppressWarnings("unchecked")
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		rules.add(rule().condition(allTypes("Table")).
						output(literal("<table id='")).
						output(placeholder("id")).
						output(literal("' class=\"reporting-table\">\n" +
								"    <colgroup>\n" +
								"        <col class=\"table-col-microsite\">\n" +
								"        <col class=\"table-col-slice\">\n" +
								"        ")).
						output(placeholder("attributes", "colgroup").multiple("")).
						output(literal("\n" +
								"    </colgroup>\n" +
								"    <thead>\n" +
								"        <tr class=\"global-measure\">\n" +
								"            <th class=\"microsite\"></th>\n" +
								"            <th class=\"table-label\"><p>")).
						output(placeholder("title", "Translated")).
						output(literal("</p></th>\n" +
								"            ")).
						output(placeholder("attributes", "headerCell").multiple("")).
						output(literal("\n" +
								"        </tr>\n" +
								"    </thead>\n" +
								"    <tbody>\n" +
								"        ")).
						output(placeholder("rows").multiple("")).
						output(literal("\n" +
								"        ")).
						output(placeholder("globalRow", "globalRow")).
						output(literal("\n" +
								"    </tbody>\n" +
								"</table>"))
		);
		// The index becomes part of the col class, so an attribute with index 2 yields
		// table-col-indicator-2.
		rules.add(rule().condition(all(allTypes("Attribute"),trigger("colgroup"))).
						output(literal("<col class=\"table-col-indicator-")).
						output(placeholder("index")).
						output(literal("\">"))
		);
		rules.add(rule().condition(all(allTypes("Attribute"),trigger("headercell"))).
						output(literal("<th><p class=\"MuiTypography-root MuiTypography-body2 metric\">")).
						output(placeholder("label", "Translated")).
						output(literal("</p></th>"))
		);
		// The summary row, reached through the globalrow trigger, leaves the drill and name
		// columns empty and holds only cells. The plain Row rule further down also matches it, so
		// this rule sits ahead of it.
		rules.add(rule().condition(all(allTypes("Row"),trigger("globalrow"))).
						output(literal("<tr class=\"summary-row\"><th></th><th></th>")).
						output(placeholder("cells").multiple("")).
						output(literal("</tr>"))
		);
		// Row rules go from most to least specific: drill link with name link, drill link only,
		// name link only, then plain name. A row with both attributes also meets the three later
		// conditions, so this order decides which markup it gets.
		rules.add(rule().condition(all(all(allTypes("Row"),attribute("onmicrosite")),attribute("onclick"))).
						output(literal("<tr><th><a class=\"microsite\" title=\"::Drill::\" onclick=\"")).
						output(placeholder("onMicrosite")).
						output(literal("\"></a></th><th class=\"left\"><a onclick=\"")).
						output(placeholder("onClick")).
						output(literal("\">")).
						output(placeholder("name", "Translated")).
						output(literal("</a></th>")).
						output(placeholder("cells").multiple("")).
						output(literal("</tr>"))
		);
		rules.add(rule().condition(all(allTypes("Row"),attribute("onmicrosite"))).
						output(literal("<tr><th><a class=\"microsite\" title=\"::Drill::\" onclick=\"")).
						output(placeholder("onMicrosite")).
						output(literal("\"></a></th><th class=\"left\">")).
						output(placeholder("name", "Translated")).
						output(literal("</th>")).
						output(placeholder("cells").multiple("")).
						output(literal("</tr>"))
		);
		rules.add(rule().condition(all(allTypes("Row"),attribute("onclick"))).
						output(literal("<tr><th></th><th class=\"left\"><a onclick=\"")).
						output(placeholder("onClick")).
						output(literal("\">")).
						output(placeholder("name", "Translated")).
						output(literal("</a></th>")).
						output(placeholder("cells").multiple("")).
						output(literal("</tr>"))
		);
		// Without links the first column stays an empty header cell, so every row still has two
		// leading columns before its cells.
		rules.add(rule().condition(allTypes("Row")).
						output(literal("<tr><th></th><th class=\"left\">")).
						output(placeholder("name", "Translated")).
						output(literal("</th>")).
						output(placeholder("cells").multiple("")).
						output(literal("</tr>"))
		);
		// The cell shows formattedValue and units back to back, so a value of 7 with units kg
		// renders as <th>7kg</th>.
		rules.add(rule().condition(allTypes("Cell")).
						output(literal("<th>")).
						output(placeholder("formattedValue")).
						output(placeholder("units")).
						output(literal("</th>"))
		);
		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
}
