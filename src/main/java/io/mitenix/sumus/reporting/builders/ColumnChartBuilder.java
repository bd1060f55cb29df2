/*
 * Builds a column chart for one insight from a cube and renders it through Renderer. build picks
 * one of two layouts. When the insight names dimensions, indicatorSeries makes one series per
 * indicator, with cube cells as categories. Otherwise sliceSeries makes one series per cell, with
 * indicator names as categories. Both get their cells from cells(), which chooses among the
 * empty-named cell, the insight's custom slices, one dimension's slices driven by the navigation
 * node, or multi-dimension cells filtered by level; values are rounded to two decimals, filtered
 * by the showZeros rule, and given microsite click actions.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.ColumnChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.insights.ColumnInsight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ColumnChartBuilder implements UIBuilder {

    /**
     * Level handed to dimension slices and used as the level bound when the insight sets no level;
     * see level().
     */
    private static final int MaxLevel = 100;
    protected final ColumnInsight insight;
    protected final MicrositeActionBuilder microsite;

    public ColumnChartBuilder(Dashboard.Insight insight, MicrositeActionBuilder microsite) {
        this.insight = new ColumnInsight(insight);
        this.microsite = microsite;
    }

    @Override
    public String build(Cube cube, Node node) {
        ColumnChart column = insight.dimensions().length > 0 ? indicatorSeries(cube, node) : sliceSeries(cube, node);
        return Renderer.render(column);
    }

    private ColumnChart indicatorSeries(Cube cube, Node node) {
        // LinkedHashMap keeps the series in the order in which indicators first produce a valid
        // value, so the series follow the insight's indicator order.
        final Map<String, ColumnChart.Serie> seriesMap = new LinkedHashMap<>();
        final List<ColumnChart.CategoryAction> actions = new ArrayList<>();
        for (Cube.Cell cell : cells(cube, node)) {
            // Cells with an empty name are skipped, so the empty-named cell that cells() returns
            // for a dimensionless cube produces no category here.
            if (cell == null || cell.toString().isEmpty()) continue;
            final String category = insight.translate(cell.toString());
            for (String indicator : insight.indicators()) {
                final double value = valueOf(cell, indicator);
                // A rejected value is left out of its series, but the category still gets its
                // click action below.
                if (isInvalid(value)) continue;
                // A series is created only on its first valid value, so an indicator with no valid
                // value in any cell produces no series at all.
                seriesMap.putIfAbsent(indicator, new ColumnChart.Serie(indicator));
                seriesMap.get(indicator).addValue(category, value);
            }
            actions.add(new ColumnChart.CategoryAction(category, onClickAction(node, cell)));
        }
        return new ColumnChart(insight.id(), insight.label(), insight.order())
                .showDataLabels(insight.showDataLabels())
                .units(units(cube))
                .stacked(false)
                .plotLines(plotLines())
                .series(new ArrayList<>(seriesMap.values())).onClick(actions);
    }

    private ColumnChart sliceSeries(Cube cube, Node node) {
        List<ColumnChart.Serie> series = new ArrayList<>();
        for (Cube.Cell cell : cells(cube, node)) {
            if (cell == null) continue;
            ColumnChart.Serie serie = new ColumnChart.Serie(insight.translate(cell.toString())).onClick(onClickAction(node, cell));
            for (String indicator : insight.indicators()) {
                final double value = valueOf(cell, indicator);
                if (isInvalid(value)) continue;
                serie.addValue(indicator, value);
            }
            // Empty series are dropped only when the insight has no custom slices; slices
            // requested explicitly stay even with no values.
            if (isInvalid(serie)) continue;
            series.add(serie);
        }
        return new ColumnChart(insight.id(), insight.label(), insight.order())
                .units(units(cube))
                .plotLines(plotLines())
                .series(series);
    }

    private double valueOf(Cube.Cell cell, String i) {
        Cube.Indicator indicator = CubesHelper.indicatorOf(cell, i);
        // Rounding happens before isInvalid sees the value, so the zero check applies to the
        // rounded number.
        return FormatHelper.round(CubesHelper.doubleValueOf(indicator), 2);
    }

    private String units(Cube cube) {
        // Units come from the empty-named cell, reading only the indicators the insight lists and
        // skipping ones absent there. The first unit is returned when all units agree ignoring
        // case: EUR and eur give EUR, while EUR and % give the empty string. A null unit, no
        // matching indicator or no such cell also give the empty string.
        final Cube.Cell cell = cube.cell("");
        if (cell == null) return "";
        final List<String> units = Arrays.stream(insight.indicators()).
                map(i -> CubesHelper.indicatorOf(cell, i)).
                filter(Objects::nonNull).
                map(Cube.Indicator::units).
                collect(Collectors.toList());
        if (units.isEmpty() || units.contains(null)) return "";
        final String unit = units.get(0);
        return units.stream().allMatch(unit::equalsIgnoreCase) ? unit : "";
    }

    private List<Cube.Cell> cells(Cube cube, Node node) {
        // A cube without dimensions yields only its empty-named cell; custom slices come next and
        // override the dimension-based choice.
        if (cube.dimensions().isEmpty()) return Collections.singletonList(cube.cell(""));
        if (hasCustomSlices()) return customSlicesCells(cube);
        int dimensions = insight.dimensions().length;
        return dimensions == 1 ? singleDimensionCells(cube, node) : multipleDimensionCells(cube, dimensions);
    }

    private List<Cube.Cell> multipleDimensionCells(Cube cube, int dimensions) {
        final List<Cube.Cell> result = new ArrayList<>();
        final int level = level();
        for (Cube.Cell cell : cube.cells()) {
            // Only cells with exactly as many slices as the insight has dimensions are kept; with
            // two dimensions, only two-slice cells pass.
            if (!validNotRoot(cell) || cell.slices().size() != dimensions) continue;
            if (isCustomLevel()) {
                // With a custom level, every slice must sit at that level, or above it as a slice
                // with no children. With level 2, a childless level-1 slice passes, while a
                // level-3 slice or a level-1 slice with children fails.
                boolean isFromLevel = cell.slices().stream().allMatch(s -> s.level() == level || (s.level() < level && !hasChildren(s)));
                if (isFromLevel) result.add(cell);
            } else result.add(cell);
        }
        return result;
    }

    private List<Cube.Cell> customSlicesCells(Cube cube) {
        // Each configured slice name is looked up as a cell, in configuration order; names with no
        // cell or with an empty name are dropped.
        return Arrays.stream(insight.slices()).
                map(cube::cell).
                filter(ColumnChartBuilder::validNotRoot).
                collect(Collectors.toList());
    }

    private List<Cube.Cell> singleDimensionCells(Cube cube, Node node) {
        return cube.dimensions().stream().
                flatMap(d-> sliceStream(d, node)).
                map(cube::cell).
                filter(ColumnChartBuilder::validNotRoot).
                collect(Collectors.toList());
    }

    private Stream<String> sliceStream(Dimension dimension, Node node) {
        // Three cases. If the node does not navigate this dimension, all of its slices at level()
        // are used. If it does and no level is set, the node's children names are used in node
        // order. If both hold, the level slices are narrowed to the node's children by name prefix
        // and sorted by name.
        if (!isNavigable(node, dimension.name()))
            return dimension.slices(level()).stream().map(Slice::name);
        else if (!isCustomLevel())
            return node.children().stream().map(Node::name);
        else return dimension.slices(level()).stream().map(Slice::name).filter(n -> isChild(node, n)).sorted();
    }

    protected List<ColumnChart.PlotLine> plotLines() {
        // The option is cast to String, so a non-string value throws ClassCastException, and an
        // absent option gives no lines. For example, 50:Target:red,80 gives a line at 50 labelled
        // Target and coloured red, plus an unlabelled line at 80; a non-numeric value part throws
        // NumberFormatException.
        final String definitions = (String) insight.options().get("plot-lines");
        if (definitions == null) return Collections.emptyList();
        // Each definition is "value[:label[:color]]", separated by commas
        return Arrays.stream(definitions.split(","))
                .map(line -> line.split(":"))
                .map(d -> new ColumnChart.PlotLine(Double.parseDouble(d[0]), d.length > 1 ? d[1] : null, d.length > 2 ? d[2] : null))
                .collect(Collectors.toList());
    }

    private String onClickAction(Node node, Cube.Cell cell) {
        return microsite.action(node, cell.slices());
    }

    private boolean isInvalid(ColumnChart.Serie serie) {
        return !hasCustomSlices() && serie.isEmpty();
    }

    private boolean hasCustomSlices() {
        return insight.slices().length > 0;
    }

    protected boolean isNavigable(Node node, String dimension) {
        return node.dimension() != null && node.dimension().equalsIgnoreCase(dimension);
    }

    private int level() {
        return insight.level() != null ? insight.level() : MaxLevel;
    }

    private boolean isCustomLevel() {
        return insight.level() != null;
    }

    protected boolean isInvalid(double value) {
        // With showZeros off, any value that is not strictly positive is rejected, which covers
        // zero, negatives and NaN; with it on, every value passes.
        return !insight.showZeros() && !(value > 0);
    }

    private static boolean isChild(Node reference, String node) {
        // The main node accepts every name; otherwise a name counts as a child when it starts with
        // the reference node's name.
        return reference.isMain() || node.startsWith(reference.name());
    }

    private static boolean hasChildren(Slice slice) {
        // Scans all slices of the dimension and compares each parent by identity, not equals.
        return slice.dimension().slices().stream().anyMatch(s -> s.parent() == slice);
    }

    private static boolean validNotRoot(Cube.Cell cell) {
        // Null cells and cells with an empty name are left out of every cell list built from the
        // cube.
        return cell != null && !cell.toString().isEmpty();
    }


}
