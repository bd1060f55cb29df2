/*
 * Renders an HtmlEmbedChart as an empty div with the given id, followed by a script passing that
 * id and the source mark to _embedHtml.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.RuleSet;
import io.mitenix.itrules.Template;

public class HtmlTemplate extends Template {

    public io.mitenix.itrules.RuleSet ruleSet() {
        return new RuleSet().add(
                rule().condition(type("HtmlEmbedChart")).output(literal("<div id=\"")).output(mark("id")).output(literal("\"></div><script>_embedHtml('")).output(mark("id")).output(literal("','")).output(mark("source")).output(literal("')</script>")));
    }
}
