/*
 * Defines the itrules rules that turn dashboard view frames into HTML and JavaScript text, and
 * renders an object through an Engine built on them. Chart sections hold a select placeholder for
 * the Select rule, whose onchange placeholder takes a Function call; that call carries a
 * ViewConfig object literal and ViewDate entries, while labels, plot lines and
 * escaped-or-undefined values fill parts of the literal. Each rule matches frames by type and, for
 * some, by which attributes are present.
 */
package io.mitenix.sumus.reporting.builders.templates;

import io.mitenix.itrules.Engine;
import io.mitenix.itrules.Formatter;
import io.mitenix.itrules.template.Output;
import io.mitenix.itrules.template.Rule;
import io.mitenix.itrules.template.Template;
import io.mitenix.itrules.template.condition.predicates.Predicates;
import io.mitenix.itrules.template.outputs.Outputs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewTemplate extends Template {

	/**
	 * A new list is built on every call in a fixed order; where one type has several rules, those
	 * requiring more attributes come first, as with ViewLabels, ViewPlotLine and both
	 * EscapedOrUndefined types, ahead of their bare-type fallback.
	 */
	public List<Rule> ruleSet() {
		List<Rule> rules = new ArrayList<>();
		// TableViewChart and ViewChart emit the same section and differ only in a table or div
		// element; with classSuffix "bar" the element's class becomes "timeline timeline-bar".
		rules.add(rule().condition(Predicates.allTypes("TableViewChart"))
				.output(Outputs.literal("<section id=\"")).output(Outputs.placeholder("id"))
				.output(Outputs.literal("\" class=\"dashboard-section\">\n    ")).output(Outputs.placeholder("select"))
				.output(Outputs.literal("\n    <table id=\"")).output(Outputs.placeholder("chartID"))
				.output(Outputs.literal("\" class=\"timeline timeline-"))
				.output(Outputs.placeholder("classSuffix")).output(Outputs.literal("\"></table>\n</section>")));

		rules.add(rule().condition(Predicates.allTypes("ViewChart"))
				.output(Outputs.literal("<section id=\"")).output(Outputs.placeholder("id"))
				.output(Outputs.literal("\" class=\"dashboard-section\">\n    ")).output(Outputs.placeholder("select"))
				.output(Outputs.literal("\n    <div id=\"")).output(Outputs.placeholder("chartID"))
				.output(Outputs.literal("\" class=\"timeline timeline-"))
				.output(Outputs.placeholder("classSuffix")).output(Outputs.literal("\"></div>\n</section>")));

		rules.add(rule().condition(Predicates.allTypes("Select"))
				.output(Outputs.literal("<select class=\"timeline\" onchange=\"")).output(Outputs.placeholder("function"))
				.output(Outputs.literal("\">\n    <option value=\"_All\">::All::</option>\n</select>")));

		// Builds an inline handler call: call "load", id "v1", two dates and label "Sales" give
		// load('v1',<config>,[<d1>,<d2>],'Sales',this), where this, inside an HTML event
		// attribute, is the element itself.
		rules.add(rule().condition(Predicates.allTypes("Function"))
				.output(Outputs.placeholder("call")).output(Outputs.literal("('"))
				.output(Outputs.placeholder("id")).output(Outputs.literal("',"))
				.output(Outputs.placeholder("config")).output(Outputs.literal(",["))
				.output(Outputs.placeholder("dates").multiple(",")).output(Outputs.literal("],'"))
				.output(Outputs.placeholder("label")).output(Outputs.literal("',this)")));

		// String fields are single-quoted, which keeps the literal usable inside a double-quoted
		// onchange attribute; dimension, nodeDimension, isNav, slices, labels, viewFilters and
		// showDataLabels are inserted unquoted, so their values must already be valid JavaScript,
		// such as true, undefined or an object.
		rules.add(rule().condition(Predicates.allTypes("ViewConfig"))
				.output(Outputs.literal("{\n    report: '")).output(Outputs.placeholder("report"))
				.output(Outputs.literal("',\n    ledger: '")).output(Outputs.placeholder("ledger"))
				.output(Outputs.literal("',\n    view: '")).output(Outputs.placeholder("view"))
				.output(Outputs.literal("',\n    indicators: [")).output(Outputs.placeholder("indicators", "Escaped")
						.multiple(","))
				.output(Outputs.literal("],\n    dimension: ")).output(Outputs.placeholder("dimension"))
				.output(Outputs.literal(",\n    dimension2: '")).output(Outputs.placeholder("dimension2"))
				.output(Outputs.literal("',\n    nodeDimension: ")).output(Outputs.placeholder("nodeDimension"))
				.output(Outputs.literal(",\n    filters: [")).output(Outputs.placeholder("filters", "Escaped")
						.multiple(","))
				.output(Outputs.literal("],\n    node: '")).output(Outputs.placeholder("node"))
				.output(Outputs.literal("',\n    nodeID: '")).output(Outputs.placeholder("nodeID"))
				.output(Outputs.literal("',\n    isNav: ")).output(Outputs.placeholder("isNav"))
				.output(Outputs.literal(",\n    plotLines: [")).output(Outputs.placeholder("plotLines").multiple(","))
				.output(Outputs.literal("],\n    slices: ")).output(Outputs.placeholder("slices"))
				.output(Outputs.literal(",\n    labels: ")).output(Outputs.placeholder("labels"))
				.output(Outputs.literal(",\n    viewFilters: ")).output(Outputs.placeholder("viewFilters"))
				.output(Outputs.literal(",\n    dateFilters: [")).output(Outputs.placeholder("dateFilters", "Escaped")
						.multiple(","))
				.output(Outputs.literal("],\n    showDataLabels: ")).output(Outputs.placeholder("showDataLabels"))
				.output(Outputs.literal(",\n}")));

		// Labels with entries render as {'k1':'v1','k2':'v2'} through the ViewLabel rule below;
		// with no labels attribute the later ViewLabels rule yields {}, so the labels slot still
		// receives an object.
		rules.add(rule().condition(Predicates.all(Predicates.allTypes("ViewLabels"),
				Predicates.attribute("labels")))
				.output(Outputs.literal("{")).output(Outputs.placeholder("labels").multiple(",")).output(Outputs.literal("}")));

		rules.add(rule().condition(Predicates.allTypes("ViewLabel"))
				.output(Outputs.literal("'")).output(Outputs.placeholder("key")).output(Outputs.literal("':'"))
				.output(Outputs.placeholder("value")).output(Outputs.literal("'")));

		rules.add(rule().condition(Predicates.allTypes("ViewLabels")).output(Outputs.literal("{}")));

		// Four ViewPlotLine variants cover name and color both, name only, color only, and
		// neither; value is unquoted, so it must be a JavaScript number or expression, and name
		// goes through the Translated formatter.
		rules.add(rule().condition(Predicates.all(Predicates.all(Predicates.allTypes("ViewPlotLine"),
				Predicates.attribute("name")), Predicates.attribute("color")))
				.output(Outputs.literal("{value:")).output(Outputs.placeholder("value"))
				.output(Outputs.literal(", name:'")).output(Outputs.placeholder("name","Translated"))
				.output(Outputs.literal("', color:'")).output(Outputs.placeholder("color"))
				.output(Outputs.literal("'}")));

		rules.add(rule().condition(Predicates.all(Predicates.allTypes("ViewPlotLine"),
				Predicates.attribute("name")))
				.output(Outputs.literal("{value:")).output(Outputs.placeholder("value")).output(Outputs.literal(", name:'"))
				.output(Outputs.placeholder("name","Translated")).output(Outputs.literal("'}")));

		rules.add(rule().condition(Predicates.all(Predicates.allTypes("ViewPlotLine"),
				Predicates.attribute("color")))
				.output(Outputs.literal("{value:")).output(Outputs.placeholder("value"))
				.output(Outputs.literal(", color:'")).output(Outputs.placeholder("color"))
				.output(Outputs.literal("'}")));

		rules.add(rule().condition(Predicates.allTypes("ViewPlotLine"))
				.output(Outputs.literal("{value:")).output(Outputs.placeholder("value"))
				.output(Outputs.literal("}")));

		rules.add(rule().condition(Predicates.allTypes("ViewDate"))
				.output(Outputs.literal("{timetag:'")).output(Outputs.placeholder("timetag"))
				.output(Outputs.literal("',label:'")).output(Outputs.placeholder("label"))
				.output(Outputs.literal("',format:'")).output(Outputs.placeholder("format"))
				.output(Outputs.literal("',start:'")).output(Outputs.placeholder("start"))
				.output(Outputs.literal("',end:'")).output(Outputs.placeholder("end"))
				.output(Outputs.literal("'}")));

		// With a value attribute the output is the Escaped-formatted value, otherwise the bare
		// JavaScript undefined, which keeps an unquoted slot valid when it is unset.
		rules.add(rule().condition(Predicates.all(Predicates.allTypes("EscapedOrUndefined"),
				Predicates.attribute("value")))
				.output(Outputs.placeholder("value","Escaped")));

		rules.add(rule().condition(Predicates.allTypes("EscapedOrUndefined"))
				.output(Outputs.literal("undefined")));

		// Arrays follow the same pattern: values a and b become [a,b] after each is escaped, and a
		// missing values attribute gives undefined rather than [].
		rules.add(rule().condition(Predicates.all(Predicates.allTypes("EscapedOrUndefinedArray"),
				Predicates.attribute("values")))
				.output(Outputs.literal("[")).output(Outputs.placeholder("values","Escaped").multiple(","))
				.output(Outputs.literal("]")));

		rules.add(rule().condition(Predicates.allTypes("EscapedOrUndefinedArray"))
				.output(Outputs.literal("undefined")));

		return rules;
	}

	public String render(Object object) {
		return new Engine(this).render(object);
	}

	/**
	 * A fresh Engine is built per call from this template's rules; this overload also registers
	 * the given formatters before rendering.
	 */
	public String render(Object object, Map<String, Formatter> formatters) {
		return new Engine(this).addAll(formatters).render(object);
	}
}
