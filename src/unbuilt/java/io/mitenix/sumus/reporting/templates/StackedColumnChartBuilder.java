/*
 * Builds a stacked column chart from an insight with exactly two dimensions: the first gives the
 * categories on the axis, the second the stacked series. Any other number of dimensions falls back
 * to a plain ColumnChartBuilder. For each category and series pair, the first indicator's value is
 * read from the cell named by joining both with a hyphen. Values rejected by isValid are skipped,
 * and series whose values are all zero are left out of the chart.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.templates.html.Column;
import io.mitenix.sumus.reporting.templates.html.Microsite;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class StackedColumnChartBuilder extends ColumnChartBuilder {

	public StackedColumnChartBuilder(Dashboard.Report report, Dashboard.Insight insight, Microsite microsite) {
		super(report, insight, microsite);
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		if (insight.dimensions().length != 2) return buildBasicColumnChart(cube, node);
		return buildStackedColumn(cube, node);
	}

	private String buildBasicColumnChart(Cube cube, Dashboard.Node node) {
		return new ColumnChartBuilder(report, insight, microsite).build(cube, node);
	}

	private String buildStackedColumn(Cube cube, Dashboard.Node node) {
		Column column = new Column(insight.id(), insight.label());
		column.stacked(true);
		column.unit(units(cube));
		column.add(plotLines());
		column.order(insight.order());
		String indicator = insight.indicators()[0];
		List<Slice> categorySlices = slices(cube, node, insight.dimensions()[0]);
		List<Slice> seriesSlices = slices(cube, node, insight.dimensions()[1]);
		Map<String, Column.Serie> seriesMap = new HashMap<>();
		for (Slice categorySlice : categorySlices) {
			String category = categorySlice.toString();
			for (Slice seriesSlice : seriesSlices) {
				// For category "North" and series "Cars" the cell key is "North-Cars".
				Cube.Cell cell = cube.cell(category + "-" + seriesSlice);
				double value = CubesHelper.doubleValueOf(CubesHelper.indicatorOf(report, cell, indicator));
				if (!isValid(value))
					continue;
				// A series is created on its first kept value, so a series with no kept values
				// never appears; the HashMap gives the series no fixed order.
				seriesMap.putIfAbsent(seriesSlice.toString(), new Column.Serie(seriesSlice.toString()));
				seriesMap.get(seriesSlice.toString()).add(category, value);
			}
		}
		seriesMap.values().stream().filter(this::isValid).forEach(column::add);
		return column.html();
	}

	private List<Slice> slices(Cube cube, Dashboard.Node node, String dimension) {
		// The slices come from the node's children cells when the node is navigable along this
		// dimension, otherwise from every cube dimension with this name, ignoring case; both lists
		// are sorted by toString.
		return isNavigable(node, dimension) ? slices(cube, node) : slices(cube, dimension);
	}

	private List<Slice> slices(Cube cube, Dashboard.Node node) {
		return node.children().stream().map(Dashboard.Node::name).map(cube::cell).
				filter(Objects::nonNull).flatMap(c -> c.slices().stream()).
				sorted(Comparator.comparing(Object::toString)).collect(Collectors.toList());
	}

	private List<Slice> slices(Cube cube, String dimension) {
		return cube.dimensions().stream().filter(d -> d.name().equalsIgnoreCase(dimension)).flatMap(d -> d.slices().stream()).
				sorted(Comparator.comparing(Object::toString)).collect(Collectors.toList());
	}

	private String units(Cube cube) {
		Cube.Cell cell = cube.cell("");
		if (cell == null) return "";
		List<String> units = cell.indicators().stream().map(Cube.Indicator::units).collect(Collectors.toList());
		// No indicators, or any indicator without units, gives no unit.
		if (units.isEmpty() || units.contains(null)) return "";
		String unit = units.get(0);
		// For example, "kg" and "KG" give "kg", while "kg" and "m" give "".
		return units.stream().allMatch(unit::equalsIgnoreCase) ? unit : "";
	}

	private boolean isValid(Column.Serie serie) {
		// A series is kept only if at least one of its values is non-zero.
		return serie.values().stream().anyMatch(v -> v != 0);
	}

}
