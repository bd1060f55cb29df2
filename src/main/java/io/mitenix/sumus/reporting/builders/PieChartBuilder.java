/*
 * Builds pie slices from the cube, either one per dimension slice or one per indicator, then sorts
 * them by the insight order, caps them at maxItems and renders the pie. Each slice carries a
 * translated label, a value rounded to two decimals and a microsite action for the node. Slices
 * that come from a dimension narrow that action to the cell's slices.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.PieChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.insights.TableInsight;
import io.mitenix.sumus.reporting.model.Order;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A pie of the first indicator over the slices of the cube's dimensions at the insight level, or,
 * with no dimensions, of each indicator on the total. Zero values give no slice.
 */
public class PieChartBuilder implements UIBuilder {
	private final TableInsight insight;
	private final MicrositeActionBuilder microsite;

	public PieChartBuilder(Dashboard.Insight insight, MicrositeActionBuilder microsite) {
		this.insight = new TableInsight(insight);
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Node node) {
		List<PieChart.PieSlice> slices = insight.dimensions().length > 0 ? dimensionSlices(cube, node) : indicatorSlices(cube, node);
		// Sorting happens before the cap, so maxItems keeps the first slices in the chosen order;
		// by default these are the largest.
		return Renderer.render(new PieChart(insight.id(), insight.label(), slices.stream().sorted(sortMethod()).limit(insight.maxItems()).collect(Collectors.toList())));
	}

	private List<PieChart.PieSlice> dimensionSlices(Cube cube, Node node) {
		List<PieChart.PieSlice> slices = new LinkedList<>();
		// Without an insight level, slices are taken at level 100.
		int level = insight.level() != null ? insight.level() : 100;
		// Slices of all dimensions are flattened together, so one pie can mix dimensions.
		cube.dimensions().stream().flatMap(d -> d.slices(level).stream()).map(s -> cube.cell(s.name())).forEach(cell -> {
			// Missing cells and cells whose name is empty are skipped.
			if (cell == null || cell.toString().isEmpty()) return;
			double value = valueOf(cell, insight.indicators()[0]);
			// Zero is tested after rounding, so a value such as 0.004 rounds to 0 and gives no
			// slice.
			if (value != 0) slices.add(new PieChart.PieSlice(insight.translate(cell.toString()), value, microsite.action(node, cell.slices())));
		});
		return slices;
	}

	private List<PieChart.PieSlice> indicatorSlices(Cube cube, Node node) {
		List<PieChart.PieSlice> slices = new LinkedList<>();
		Cube.Cell cell = cube.cell("");
		// Without a root cell, the pie has no slices.
		if (cell == null) return slices;
		for (String indicator : insight.indicators()) {
			double value = valueOf(cell, indicator);
			if (value != 0) slices.add(new PieChart.PieSlice(insight.translate(indicator), value, microsite.action(node)));
		}
		return slices;
	}

	private double valueOf(Cube.Cell cell, String indicator) {
		return FormatHelper.round(CubesHelper.doubleValueOf(CubesHelper.indicatorOf(cell, indicator)), 2);
	}

	/**
	 * Alphabetically by label, ascending by value, or otherwise descending by value.
	 */
	private Comparator<PieChart.PieSlice> sortMethod() {
		Order order = insight.order();
		if (order.is(Order.Type.Alphabetically)) return Comparator.comparing(PieChart.PieSlice::name);
		if (order.is(Order.Type.Ascending)) return Comparator.comparingDouble(PieChart.PieSlice::value);
		return Comparator.comparingDouble(PieChart.PieSlice::value).reversed();
	}
}
