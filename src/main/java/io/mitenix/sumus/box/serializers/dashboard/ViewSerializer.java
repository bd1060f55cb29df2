/*
 * Selects the insights that carry the ViewCharts facet and builds a ViewDefinition for each from
 * its cube, indicators and temporality. Other insights are skipped, so the result can be shorter
 * than the input list or empty.
 */
package io.mitenix.sumus.box.serializers.dashboard;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.sumus.box.serializers.SyntaxHelper;
import io.mitenix.sumus.model.Report;
import io.mitenix.sumus.reporting.model.ViewDefinition;

import java.util.List;

class ViewSerializer {

	public List<ViewDefinition> serialize(List<Report.Insight> insights) {
		return insights.stream().filter(i -> i.i$(Report.ViewCharts.class))
			.map(i -> i.a$(Report.ViewCharts.class))
			.map(this::serialize).toList();
	}


	public ViewDefinition serialize(Report.ViewCharts view) {
		ViewDefinition definition = new ViewDefinition();
		// The cube id serves as the view name and matches the view option written by
		// OptionsSerializer.
		definition.name = view.cube().id();
		definition.label = view.label();
		definition.ledger = view.cube().ledger().id();
		definition.dimensions = view.cube().dimensions().stream().map(Layer::name$).toArray(String[]::new);
		definition.filters = view.cube().sliceFilterList().stream().map(SyntaxHelper::sliceSyntax).toArray(String[]::new);
		definition.dateFilters = view.cube().datesFilterList().stream().flatMap(f -> SyntaxHelper.rangeSyntax(f).stream()).toArray(String[]::new);
		definition.indicators = view.indicators().stream().map(Layer::name$).toArray(String[]::new);
		// The scale is the name of the temporality step's unit.
		definition.scale = view.temporality().step().unit().name();
		definition.level = omitIfNegative(view.level());
		return definition;
	}

	/**
	 * Applies the same rule as InsightSerializer: negative levels become null and are omitted,
	 * while zero is kept.
	 */
	private static Integer omitIfNegative(int maxItems) {
		return maxItems > -1 ? maxItems : null;
	}
}
