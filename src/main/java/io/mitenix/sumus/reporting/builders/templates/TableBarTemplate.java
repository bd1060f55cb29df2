/*
 * Builds the HTML for a report table with an extra bar column to the right of its value columns.
 * The TableBar rule writes the column group, the header row and the body. Its marks on attributes,
 * rows and globalRow are filled by the Attribute, Row, Cell and Bar rules, and a mark's second
 * argument selects the trigger of the same name in lower case. Each section keeps the same column
 * order: microsite, label, one column per attribute, then bars.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

/**
 * Only supplies the rule set; Renderer adds the formatters and renders through the Template base.
 */
public class TableBarTemplate extends Template {

	/**
	 * Builds a new RuleSet on each call. The globalRowBar rule closes the summary row with an
	 * empty cell, and every data row ends with a bar cell. Both fill the last column that the
	 * column group and header reserve for bars.
	 */
	public RuleSet ruleSet() {
		// Row rules are ordered from both handlers, to onmicrosite alone, to onclick alone, to the
		// bare Row, so a row is matched by the most specific layout first. name and title use the
		// Translated formatter, so the template needs Renderer's registration. A Bar's width is a
		// percentage of the 100px flex box; width 40 gives a 40px bar, 20px high. A Cell writes
		// formattedValue and units with no space between them.
		return new RuleSet()
				.add(rule()
						.condition(type("TableBar"))
						.output(literal("<table id='")).output(mark("id"))
						.output(literal("' class=\"reporting-table\">\n    <colgroup>\n        <col class=\"table-col-microsite\">\n        <col class=\"table-col-slice\">\n        ")).output(mark("attributes", "colgroup").multiple(""))
						.output(literal("\n        <col class=\"table-bar-col\">\n    </colgroup>\n    <thead>\n        <tr class=\"global-measure\">\n            <th class=\"microsite\"></th>\n            <th class=\"table-label\"><p>")).output(mark("title", "Translated"))
						.output(literal("</p></th>\n            ")).output(mark("attributes", "headerCell").multiple(""))
						.output(literal("\n            <th class=\"table-bar-head\" style=\"border: none;\"></th>\n        </tr>\n    </thead>\n    <tbody>\n        ")).output(mark("rows").multiple(""))
						.output(literal("\n        ")).output(mark("globalRow", "globalRowBar"))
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
						.condition(type("Row"), trigger("globalrowbar"))
						.output(literal("<tr class=\"summary-row\"><th></th><th></th>")).output(mark("cells").multiple(""))
						.output(literal("<th></th></tr>"))
				)
				.add(rule()
						.condition(type("Row"), attribute("onmicrosite"), attribute("onclick"))
						.output(literal("<tr><th><a class=\"microsite\" title=\"::Drill::\" onclick=\"")).output(mark("onMicrosite"))
						.output(literal("\"></a></th><th class=\"left\"><a onclick=\"")).output(mark("onClick"))
						.output(literal("\">")).output(mark("name", "Translated"))
						.output(literal("</a></th>")).output(mark("cells").multiple(""))
						.output(literal("<th style=\"border: none;\"><div style=\"width: 100px;padding-left: 15px;display: flex;flex-wrap: nowrap;\">")).output(mark("bars").multiple(""))
						.output(literal("</div></th></tr>"))
				)
				.add(rule()
						.condition(type("Row"), attribute("onmicrosite"))
						.output(literal("<tr><th><a class=\"microsite\" title=\"::Drill::\" onclick=\"")).output(mark("onMicrosite"))
						.output(literal("\"></a></th><th class=\"left\">")).output(mark("name", "Translated"))
						.output(literal("</th>")).output(mark("cells").multiple(""))
						.output(literal("<th style=\"border: none;\"><div style=\"width: 100px;padding-left: 15px;display: flex;flex-wrap: nowrap;\">")).output(mark("bars").multiple(""))
						.output(literal("</div></th></tr>"))
				)
				.add(rule()
						.condition(type("Row"), attribute("onclick"))
						.output(literal("<tr><th></th><th class=\"left\"><a onclick=\"")).output(mark("onClick"))
						.output(literal("\">")).output(mark("name", "Translated"))
						.output(literal("</a></th>")).output(mark("cells").multiple(""))
						.output(literal("<th style=\"border: none;\"><div style=\"width: 100px;padding-left: 15px;display: flex;flex-wrap: nowrap;\">")).output(mark("bars").multiple(""))
						.output(literal("</div></th></tr>"))
				)
				.add(rule()
						.condition(type("Row"))
						.output(literal("<tr><th></th><th class=\"left\">")).output(mark("name", "Translated"))
						.output(literal("</th>")).output(mark("cells").multiple(""))
						.output(literal("<th style=\"border: none;\"><div style=\"width: 100px;padding-left: 15px;display: flex;flex-wrap: nowrap;\">")).output(mark("bars").multiple(""))
						.output(literal("</div></th></tr>"))
				)
				.add(rule()
						.condition(type("Bar"))
						.output(literal("<div class=\"table-bar table-bar-")).output(mark("name"))
						.output(literal("\" style=\"height: 20px;width: ")).output(mark("width"))
						.output(literal("%;\"></div>"))
				)
				.add(rule()
						.condition(type("Cell"))
						.output(literal("<th>")).output(mark("formattedValue")).output(mark("units"))
						.output(literal("</th>"))
				);
	}
}
