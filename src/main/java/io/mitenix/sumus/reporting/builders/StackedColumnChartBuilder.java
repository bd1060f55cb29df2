/*
 * Builds a stacked column chart when the insight has exactly two dimensions and otherwise falls
 * back to the inherited column chart. The first dimension supplies the categories and the second
 * the series. For each pair, the cell named category-series is read for the insight's first
 * indicator only. Each dimension's slices come from the navigation node's children when the node
 * navigates that dimension, and otherwise from all of the dimension's slices; both lists are
 * sorted by string form.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.ColumnChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.helpers.CubesHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class StackedColumnChartBuilder extends ColumnChartBuilder {

    public StackedColumnChartBuilder(Dashboard.Insight insight, MicrositeActionBuilder microsite) {
        super(insight, microsite);
    }

    @Override
    public String build(Cube cube, Node node) {
        return insight.dimensions().length == 2 ? buildStackedColumn(cube, node) : buildColumnChart(cube, node);
    }

    private String buildColumnChart(Cube cube, Node node) {
        return super.build(cube, node);
    }

    private String buildStackedColumn(Cube cube, Node node) {
        return Renderer.render(stackedColumn(cube, node));
    }

    private ColumnChart stackedColumn(Cube cube, Node node) {
        // Only the first indicator is charted; an insight without indicators throws
        // ArrayIndexOutOfBoundsException here.
        final String indicator = insight.indicators()[0];
        // HashMap, so the order of series in the chart is not tied to slice order; categories
        // within each series follow the sorted category slices.
        final Map<String, ColumnChart.Serie> seriesMap = new HashMap<>();
        for (Slice categorySlice : categorySlices(cube, node)) {
            final String category = categorySlice.toString();
            for (Slice seriesSlice : seriesSlices(cube, node)) {
                final double value = valueOf(cube, categorySlice, seriesSlice, indicator);
                // The inherited showZeros rule applies, but this value is not rounded, unlike in
                // the parent's valueOf.
                if (isInvalid(value)) continue;
                final String serie = seriesSlice.toString();
                seriesMap.putIfAbsent(serie, new ColumnChart.Serie(serie));
                seriesMap.get(serie).addValue(category, value);
            }
        }
        final List<ColumnChart.Serie> series = new ArrayList<>(seriesMap.values());
        return new ColumnChart(insight.id(), insight.label(), insight.order())
                .showDataLabels(insight.showDataLabels())
                .stacked(true)
                .units(units(cube))
                .plotLines(plotLines())
                .series(series);
    }

    private List<Slice> categorySlices(Cube cube, Node node) {
        return slices(cube, node, insight.dimensions()[0]);
    }

    private List<Slice> seriesSlices(Cube cube, Node node) {
        return slices(cube, node, insight.dimensions()[1]);
    }

    private double valueOf(Cube cube, Slice slice1, Slice slice2, String indicator) {
        // The cell for two slices is named by joining their string forms with a dash, so category
        // A and series X read cell A-X.
        final Cube.Cell cell = cube.cell(slice1 + "-" + slice2);
        return CubesHelper.doubleValueOf(CubesHelper.indicatorOf(cell, indicator));
    }

    private List<Slice> slices(Cube cube, Node node, String dimension) {
        return isNavigable(node, dimension) ? slices(cube, node) : slices(cube, dimension);
    }

    private List<Slice> slices(Cube cube, Node node) {
        // Each child name is looked up as a cell and missing cells are dropped. Every slice of
        // each remaining cell is collected and sorted by string form.
        return node.children().stream()
                .map(Node::name)
                .map(cube::cell)
                .filter(Objects::nonNull)
                .flatMap(c -> c.slices().stream())
                .sorted(Comparator.comparing(Slice::toString))
                .collect(Collectors.toList());
    }

    private List<Slice> slices(Cube cube, String dimension) {
        // Dimension names match ignoring case, and every slice of the dimension is used, with no
        // level filter.
        return cube.dimensions().stream().
                filter(d -> d.name().equalsIgnoreCase(dimension)).
                flatMap(d -> d.slices().stream()).
                sorted(Comparator.comparing(Slice::toString)).
                collect(Collectors.toList());
    }

    private String units(Cube cube) {
        final Cube.Cell cell = cube.cell("");
        if (cell == null) return "";
        // Unlike the parent, this takes units from every indicator on the empty-named cell, not
        // only the insight's; the first unit is returned only if all agree ignoring case.
        final List<String> units = cell.indicators().
                stream().
                map(Cube.Indicator::units).
                collect(Collectors.toList());
        if (units.isEmpty() || units.contains(null)) return "";
        final String unit = units.get(0);
        return units.stream().allMatch(unit::equalsIgnoreCase) ? unit : "";
    }

}
