/*
 * Defines the rules that turn a column-chart object tree into an HTML div plus a script call to
 * SumusCharts.column. The chart rule emits the id twice, the translated title, the comma-joined
 * categories and series, the units, the data-label flag, an optional click callback, the stacking
 * flag and the plot lines. Each nested element is rendered by the rule for its own type: Category,
 * Serie, Value, PlotLine or CategoryAction. Each render call builds a fresh Engine from this
 * template.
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

public class ColumnTemplate extends Template {
	
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		// For a chart with an onclick attribute, its onClick entries are joined by spaces and
		// become the body of the function(e) click callback, so the CategoryAction snippets can
		// test e.point.category.
		rules.add(rule()
				.condition(Predicates.all(Predicates.allTypes(new String[]{"ColumnChart"}), Predicates.attribute("onclick")))
				.output(Outputs.literal("<div id=\""))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("\" class=\"chart column\"></div>\n<script>SumusCharts.column('"))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("', '"))
				.output(Outputs.placeholder("title", "Translated"))
				.output(Outputs.literal("', ["))
				.output(Outputs.placeholder("categories").multiple(","))
				.output(Outputs.literal("], ["))
				.output(Outputs.placeholder("series").multiple(","))
				.output(Outputs.literal("], '"))
				.output(Outputs.placeholder("units"))
				.output(Outputs.literal("', "))
				.output(Outputs.placeholder("showDataLabels"))
				.output(Outputs.literal(", function(e){ "))
				.output(Outputs.placeholder("onClick").multiple(" "))
				.output(Outputs.literal(" }, "))
				.output(Outputs.placeholder("isStacked"))
				.output(Outputs.literal(", ["))
				.output(Outputs.placeholder("plotLines").multiple(","))
				.output(Outputs.literal("])</script>")));
		// Same output, with undefined in the callback slot; this condition also holds for charts
		// that have onclick, and it is listed after that stricter rule.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"ColumnChart"}))
				.output(Outputs.literal("<div id=\""))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("\" class=\"chart column\"></div>\n<script>SumusCharts.column('"))
				.output(Outputs.placeholder("id"))
				.output(Outputs.literal("', '"))
				.output(Outputs.placeholder("title", "Translated"))
				.output(Outputs.literal("', ["))
				.output(Outputs.placeholder("categories").multiple(","))
				.output(Outputs.literal("], ["))
				.output(Outputs.placeholder("series").multiple(","))
				.output(Outputs.literal("], '"))
				.output(Outputs.placeholder("units"))
				.output(Outputs.literal("', "))
				.output(Outputs.placeholder("showDataLabels"))
				.output(Outputs.literal(", undefined, "))
				.output(Outputs.placeholder("isStacked"))
				.output(Outputs.literal(", ["))
				.output(Outputs.placeholder("plotLines").multiple(","))
				.output(Outputs.literal("])</script>")));
		// Each category becomes its translated name in single quotes, one element of the
		// categories array.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"Category"}))
				.output(Outputs.literal("'"))
				.output(Outputs.placeholder("name", "Translated"))
				.output(Outputs.literal("'")));
		// A series renders as {name: ..., data: [...]} with its values comma-joined; each value
		// goes through the Value rules below.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"Serie"}))
				.output(Outputs.literal("{name: '"))
				.output(Outputs.placeholder("name", "Translated"))
				.output(Outputs.literal("', data: ["))
				.output(Outputs.placeholder("values").multiple(","))
				.output(Outputs.literal("]}")));
		// A value carrying onclick also gets a custom.onClick function; the serie placeholder
		// builds the CSS class, so serie 2 gives column-series-2.
		rules.add(rule()
				.condition(Predicates.all(Predicates.allTypes(new String[]{"Value"}), Predicates.attribute("onclick")))
				.output(Outputs.literal("{y: "))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal(", className: \"column-series-"))
				.output(Outputs.placeholder("serie"))
				.output(Outputs.literal("\", custom: { onClick: function(){"))
				.output(Outputs.placeholder("onClick"))
				.output(Outputs.literal("} }}")));
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"Value"}))
				.output(Outputs.literal("{y: "))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal(", className: \"column-series-"))
				.output(Outputs.placeholder("serie"))
				.output(Outputs.literal("\"}")));
		// Plot lines take one of four shapes, chosen by which of color and label are present:
		// both, color only, label only or neither; the both case comes first, and each
		// single-attribute condition that follows also holds for it.
		rules.add(rule()
				.condition(Predicates.all(Predicates.all(Predicates.allTypes(new String[]{"PlotLine"}), Predicates.attribute("color")), Predicates.attribute("label")))
				.output(Outputs.literal("{value: "))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal(", color: '"))
				.output(Outputs.placeholder("color"))
				.output(Outputs.literal("', label: {text: '"))
				.output(Outputs.placeholder("label", "Translated"))
				.output(Outputs.literal("'}}")));
		rules.add(rule()
				.condition(Predicates.all(Predicates.allTypes(new String[]{"PlotLine"}), Predicates.attribute("color")))
				.output(Outputs.literal("{value: "))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal(", color: '"))
				.output(Outputs.placeholder("color"))
				.output(Outputs.literal("'}")));
		rules.add(rule()
				.condition(Predicates.all(Predicates.allTypes(new String[]{"PlotLine"}), Predicates.attribute("label")))
				.output(Outputs.literal("{value: "))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal(", label: {text: '"))
				.output(Outputs.placeholder("label", "Translated"))
				.output(Outputs.literal("'}}")));
		// Fallback with only the numeric value, so value 100 renders as {value: 100}.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"PlotLine"}))
				.output(Outputs.literal("{value: "))
				.output(Outputs.placeholder("value"))
				.output(Outputs.literal("}")));
		// Emits one statement, if(e.point.category==='name') action, for the function(e) body; the
		// name goes out untranslated here, unlike in the Category rule.
		rules.add(rule()
				.condition(Predicates.allTypes(new String[]{"CategoryAction"}))
				.output(Outputs.literal("if(e.point.category==='"))
				.output(Outputs.placeholder("name"))
				.output(Outputs.literal("') "))
				.output(Outputs.placeholder("action")));
		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	/**
	 * Registers the given formatters on a fresh Engine before rendering, so nothing carries over
	 * between calls.
	 */
	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
 }
