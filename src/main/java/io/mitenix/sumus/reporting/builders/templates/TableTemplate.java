/*
 * Builds the HTML for a plain report table. The Table rule writes a column group, a header row and
 * a body. The Attribute, Row and Cell rules below fill its marks, and the second argument of a
 * mark selects the lower-case trigger of that name. Columns run microsite, label, then one per
 * attribute in every section.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

/**
 * Same layout as the bar table, minus its bar column.
 */
public class TableTemplate extends Template {

	/**
	 * A new RuleSet is built on each call, and the globalRow rule writes a summary row with two
	 * leading empty cells.
	 */
	public RuleSet ruleSet() {
		// Row rules go from both handlers, to onmicrosite, to onclick, to the bare Row, so the
		// most specific match comes first. name and title need the Translated formatter that
		// Renderer registers. A Cell writes formattedValue then units, unspaced.
		return new RuleSet()
				.add(rule()
						.condition(type("Table"))
						.output(literal("<table id='")).output(mark("id"))
						.output(literal("' class=\"reporting-table\">\n    <colgroup>\n        <col class=\"table-col-microsite\">\n        <col class=\"table-col-slice\">\n        ")).output(mark("attributes", "colgroup").multiple(""))
						.output(literal("\n    </colgroup>\n    <thead>\n        <tr class=\"global-measure\">\n            <th class=\"microsite\"></th>\n            <th class=\"table-label\"><p>")).output(mark("title", "Translated"))
						.output(literal("</p></th>\n            ")).output(mark("attributes", "headerCell").multiple(""))
						.output(literal("\n        </tr>\n    </thead>\n    <tbody>\n        ")).output(mark("rows").multiple(""))
						.output(literal("\n        ")).output(mark("globalRow", "globalRow"))
						.output(literal("\n    </tbody>\n</table>"))
				)
				.add(rule()
						.condition(type("Attribute"), trigger("colgroup"))
						.output(literal("<col class=\"table-col-indicator-")).output(mark("index"))
						.output(literal("\">"))
				)
				.add(rule()
						.condition(type("Attribute"), trigger("headercell"))
						.output(literal("<th><p class=\"MuiTypography-root MuiTypography-body2 metric\">")).output(mark("label", "Translated"))
						.output(literal("</p></th>"))
				)
				.add(rule()
						.condition(type("Row"), trigger("globalrow"))
						.output(literal("<tr class=\"summary-row\"><th></th><th></th>")).output(mark("cells").multiple(""))
						.output(literal("</tr>"))
				)
				.add(rule()
						.condition(type("Row"), attribute("onmicrosite"), attribute("onclick"))
						.output(literal("<tr><th><a class=\"microsite\" title=\"::Drill::\" onclick=\"")).output(mark("onMicrosite"))
						.output(literal("\"></a></th><th class=\"left\"><a onclick=\"")).output(mark("onClick"))
						.output(literal("\">")).output(mark("name", "Translated"))
						.output(literal("</a></th>")).output(mark("cells").multiple(""))
						.output(literal("</tr>"))
				)
				.add(rule()
						.condition(type("Row"), attribute("onmicrosite"))
						.output(literal("<tr><th><a class=\"microsite\" title=\"::Drill::\" onclick=\"")).output(mark("onMicrosite"))
						.output(literal("\"></a></th><th class=\"left\">")).output(mark("name", "Translated"))
						.output(literal("</th>")).output(mark("cells").multiple(""))
						.output(literal("</tr>"))
				)
				.add(rule()
						.condition(type("Row"), attribute("onclick"))
						.output(literal("<tr><th></th><th class=\"left\"><a onclick=\"")).output(mark("onClick"))
						.output(literal("\">")).output(mark("name", "Translated"))
						.output(literal("</a></th>")).output(mark("cells").multiple(""))
						.output(literal("</tr>"))
				)
				.add(rule()
						.condition(type("Row"))
						.output(literal("<tr><th></th><th class=\"left\">")).output(mark("name", "Translated"))
						.output(literal("</th>")).output(mark("cells").multiple(""))
						.output(literal("</tr>"))
				)
				.add(rule()
						.condition(type("Cell"))
						.output(literal("<th>")).output(mark("formattedValue")).output(mark("units"))
						.output(literal("</th>"))
				);
	}
}
