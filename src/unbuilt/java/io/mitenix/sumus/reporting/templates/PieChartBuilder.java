/*
 * Builds the HTML for a pie-chart insight. pieSlices picks one of two sources: with dimensions,
 * one pie slice per cube slice at the insight level, valued by the first indicator; without
 * dimensions, one pie slice per indicator, read from the cell under the empty key. Zero values are
 * skipped, and the rest are sorted by the insight order and capped at maxItems before going to
 * Pie. Each slice carries a click action from the shared Microsite.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.model.Order;
import io.mitenix.sumus.reporting.templates.html.Microsite;
import io.mitenix.sumus.reporting.templates.html.Pie;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class PieChartBuilder implements TemplateBuilder {
	private final Dashboard.Insight insight;
	private final Dashboard.Report report;
	private final Microsite microsite;

	public PieChartBuilder(Dashboard.Report report, Dashboard.Insight insight, Microsite microsite) {
		this.report = report;
		this.insight = insight;
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return new Pie(insight.id(), insight.label()).order(insight.order()).addAll(pieSlices(cube, node)).html();
	}

	private List<Pie.Slice> pieSlices(Cube cube, Dashboard.Node node) {
		List<Pie.Slice> slices = insight.dimensions().length > 0 ? dimensionSlices(cube, node) : indicatorSlices(cube, node);
		// Sorting comes before the limit, so with descending order and maxItems 3 only the three
		// largest slices remain.
		return slices.stream().sorted(sortMethod()).limit(maxItems()).collect(Collectors.toList());
	}

	private Comparator<? super Pie.Slice> sortMethod() {
		return (s1, s2) -> {
			Order order = insight.order();
			// Alphabetical compares names and Ascending compares values; any other order type
			// falls through to descending values.
			if (order.is(Order.Type.Alphabetically)) return s1.name().compareTo(s2.name());
			if (order.is(Order.Type.Ascending)) return Double.compare(s1.data(), s2.data());
			else return Double.compare(s2.data(), s1.data());
		};
	}

	private long maxItems() {
		// A null maxItems means no limit.
		return insight.maxItems() != null ? insight.maxItems() : Integer.MAX_VALUE;
	}

	private List<Pie.Slice> dimensionSlices(Cube cube, Dashboard.Node node) {
		// Needs at least one indicator; an empty array throws ArrayIndexOutOfBoundsException.
		String indicator = insight.indicators()[0];
		List<Pie.Slice> pieSlices = new LinkedList<>();
		for (Slice slice : slices(cube)) {
			// Cells are looked up by slice name, and slices without a cell are skipped.
			Cube.Cell cell = cube.cell(slice.name());
			if (cell == null) continue;
			String name = cell.toString();
			int value = CubesHelper.intValueOf(CubesHelper.indicatorOf(report, cell, indicator));
			if (name.isEmpty() || value == 0) continue;
			String label = insight.translate(name);
			pieSlices.add(new Pie.Slice(label, value).onClick(onclickAction(node, cell)));
		}
		return pieSlices;
	}

	private List<Pie.Slice> indicatorSlices(Cube cube, Dashboard.Node node) {
		List<Pie.Slice> pieSlices = new LinkedList<>();
		// Every indicator is read from this one cell; if it is missing the pie gets no slices.
		Cube.Cell cell = cube.cell("");
		if (cell == null) return pieSlices;
		for (String indicator : insight.indicators()) {
			int value = CubesHelper.intValueOf(CubesHelper.indicatorOf(report, cell, indicator));
			if (value == 0) continue;
			String label = insight.translate(indicator);
			pieSlices.add(new Pie.Slice(label, value).onClick(onclickAction(node, cell)));
		}
		return pieSlices;
	}

	private List<Slice> slices(Cube cube) {
		return cube.dimensions().stream().flatMap(d -> d.slices(level()).stream()).collect(Collectors.toList());
	}

	private int level() {
		// Falls back to level 100 when the insight sets none.
		return insight.level() != null ? insight.level() : 100;
	}

	private String onclickAction(Dashboard.Node node, Cube.Cell cell) {
		return microsite.action(node, cell.slices());
	}

}
