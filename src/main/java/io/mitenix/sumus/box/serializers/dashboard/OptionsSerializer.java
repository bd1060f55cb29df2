/*
 * Collects display options for one insight into a map from option name to string. Each facet the
 * insight carries adds its own keys, and the blocks are independent, so an insight with several
 * facets receives all of their keys. Booleans are stored as "true" or "false" through string
 * concatenation. The map is empty when no facet matches.
 */
package io.mitenix.sumus.box.serializers.dashboard;

import io.mitenix.sumus.box.serializers.SyntaxHelper;
import io.mitenix.sumus.model.Report;

import java.util.HashMap;
import java.util.Map;

public class OptionsSerializer {

	static Map<String, String> serialize(Report.Insight insight) {
		Map<String, String> options = new HashMap<>();
		if (insight.i$(Report.TableBar.class))
			options.put("bars", SyntaxHelper.barsSyntax(insight.a$(Report.TableBar.class)));
		if (insight.i$(Report.Columnar.class)) {
			Report.Columnar columnar = insight.a$(Report.Columnar.class);
			options.put("showDataLabels", "" + columnar.showDataLabels());
			options.put("showZeros", "" + columnar.showZeros());
			options.put("plot-lines", SyntaxHelper.plotLinesSyntax(columnar.plotLineList()));
		}
		if (insight.i$(Report.List.class)) {
			Report.List list = insight.a$(Report.List.class);
			options.put("attributes", SyntaxHelper.attributesSyntax(list));
			options.put("prefixes", SyntaxHelper.prefixesSyntax(list));
		}
		if (insight.i$(Report.ViewCharts.class)) {
			Report.ViewCharts view = insight.a$(Report.ViewCharts.class);
			// The view option is the cube id, the same value ViewSerializer uses as the
			// ViewDefinition name, which ties the option to its view.
			options.put("view", insight.cube().id());
			options.put("filter-dimension", SyntaxHelper.filterDimensionSyntax(view));
			options.put("period", SyntaxHelper.rangeSyntax(view.temporality()));
			options.put("time-unit", SyntaxHelper.stepSyntax(view.temporality()));
			options.put("nav-filter-enabled", "" + view.navigationFilterEnabled());
			options.put("view-filter", SyntaxHelper.viewFiltersSyntax(view));
		}
		// This block runs after the Columnar one, so for an insight with both facets,
		// showDataLabels and plot-lines come from the timeline.
		if (insight.i$(Report.TimelineChart.class)) {
			Report.TimelineChart timeline = insight.a$(Report.TimelineChart.class);
			options.put("showDataLabels", "" + timeline.showDataLabels());
			options.put("plot-lines", SyntaxHelper.plotLinesSyntax(timeline.plotLineList()));
		}
		return options;
	}

}
