/*
 * Renders a microsite link as an anchor whose onclick attribute holds the MicrositeAction output,
 * a javascript: call to openMicrosite with ledger, start and end dates, filters, title, subtitle
 * and date filters.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

public class MicrositeTemplate extends Template {

    public io.mitenix.itrules.RuleSet ruleSet() {
        // Each filter is wrapped in single quotes and the results are comma-joined into an array;
        // dateFilters are comma-joined into a second array as their own rules render them.
        return new RuleSet().add(
                rule().condition(type("MicrositeLink")).output(literal("<a class=\"microsite-link\" onclick=\"")).output(mark("action")).output(literal("\">")).output(mark("label", "Translated")).output(literal("</a>")),
                rule().condition(type("MicrositeAction")).output(literal("javascript:openMicrosite('")).output(mark("ledger")).output(literal("','")).output(mark("startDate")).output(literal("','")).output(mark("endDate")).output(literal("',[")).output(mark("filters").multiple(",")).output(literal("],'")).output(mark("title")).output(literal("','")).output(mark("subtitle")).output(literal("',[")).output(mark("dateFilters").multiple(",")).output(literal("]);")),
                rule().condition(type("MicrositeFilter")).output(literal("'")).output(mark("value")).output(literal("'")));
    }
}
