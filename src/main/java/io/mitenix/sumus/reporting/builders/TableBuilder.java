/*
 * Builds a table for an insight, with one column per indicator, and renders it through Renderer.
 * build assembles the attribute header, an optional global row from the empty-named cell, and the
 * data rows. With several dimensions, rows come from cube cells holding all of them; otherwise
 * each row is one slice, taken from the navigation node's children or from the dimensions' slices
 * at the configured level. Rows whose cells are all invalid are dropped, the rest are sorted by
 * the insight order and cut to maxItems, and a TableChartException is logged and yields an empty
 * string.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.Table;
import io.mitenix.sumus.reporting.builders.templates.Renderer;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.insights.TableInsight;
import io.mitenix.sumus.reporting.model.Formatter;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class TableBuilder implements UIBuilder {

    protected final TableInsight insight;
    private final Dashboard.Report report;
    private final MicrositeActionBuilder microsite;

    public TableBuilder(Dashboard.Report report, Dashboard.Insight insight, MicrositeActionBuilder microsite) {
        this.insight = new TableInsight(insight);
        this.report = report;
        this.microsite = microsite;
    }

    @Override
    public String build(Cube cube, Node node) {
        try {
            final Table table = new Table(insight.id(), insight.label(), attributes())
                    .globalRow(globalRow(cube))
                    .rows(rows(cube, node));
            return Renderer.render(table);
        } catch (Table.TableChartException e) {
            Logger.error(e);
            return "";
        }
    }

    protected List<Table.Attribute> attributes() {
        return Arrays.stream(insight.indicators()).
                map(i -> new Table.Attribute(i, i)).
                collect(Collectors.toList());
    }

    protected Table.Row globalRow(Cube cube) {
        // The global row is built only when maxItems is Integer.MAX_VALUE, which makes the later
        // limit a no-op; otherwise null is passed.
        return (insight.maxItems() == Integer.MAX_VALUE) ? new Table.Row("").cells(tableCells(cube.cell(""))) : null;
    }

    protected List<Table.Row> rows(Cube cube, Node node) {
        return insight.dimensions().length > 1 ? rowsCubeCells(cube, node) : rowSlices(cube, node);
    }

    private List<Table.Row> rowsCubeCells(Cube cube, Node node) {
        // Filters run before sorting and limiting, so maxItems counts only rows that passed every
        // filter; each row is named by the cell's string form.
        return cube.cells().stream()
                .filter(Objects::nonNull)
                .filter(this::containAllDimensions)
                .filter(this::slicesMatchLevel)
                .map(c -> row(c.toString(), cube, node, c.slices().toArray(Slice[]::new)))
                .filter(Objects::nonNull)
                .sorted(Table.sortMethodOf(insight.order()))
                .limit(insight.maxItems())
                .collect(Collectors.toCollection(LinkedList::new));
    }

    private List<Table.Row> rowSlices(Cube cube, Node node) {
        // Node children are used only when the node navigates the insight's single dimension and
        // no level is set; otherwise every dimension's slices at level() are listed.
        List<Slice> slices = isNavigable(node) && isNotCustomLevel() ? slices(cube, node) : slices(cube);
        return slices.stream()
                .map(slice -> row(slice.name(), cube, node, slice))
                .filter(Objects::nonNull)
                .sorted(Table.sortMethodOf(insight.order()))
                .limit(insight.maxItems())
                .collect(Collectors.toCollection(LinkedList::new));
    }

    private Table.Row row(String name, Cube cube, Node node, Slice... slices) {
        final List<Table.Cell> cells = tableCells(cube.cell(name));
        // Returns null for a row whose cells are all invalid, and both row builders drop nulls
        // before sorting.
        if (areInvalid(cells)) return null;
        return new Table.Row(insight.translate(name)).cells(cells).
                onClick(action(name, node)).
                onMicrosite(micrositeAction(node, slices));
    }

    private List<Table.Cell> tableCells(Cube.Cell cell) {
        return Arrays.stream(insight.indicators()).
                map(i -> CubesHelper.indicatorOf(cell, i)).
                map(this::tableCell).
                collect(Collectors.toList());
    }

    private Table.Cell tableCell(Cube.Indicator indicator) {
        return new Table.Cell(indicator.name(), value(indicator), indicator.units()).
                format(formatter(indicator));
    }

    private boolean areInvalid(List<Table.Cell> cells) {
        // allMatch drops a row only when every cell is invalid, and an empty list, from no
        // indicators, drops it too. A numeric cell is invalid at 0, at NaN (Double.equals matches
        // NaN), or when its long value reaches Long.MIN_VALUE or Long.MAX_VALUE. Any other cell is
        // invalid when null or when it is one of the LocalDate or LocalTime MIN and MAX constants,
        // compared by reference.
        return cells.stream().allMatch(cell -> {
            Object object = cell.value();
            if (cell.isNumeric()) {
                Double value = (Double) object;
                return value == 0 || value.equals(Double.NaN) ||
                        value.longValue() == Long.MAX_VALUE || value.longValue() == Long.MIN_VALUE;
            } else {
                return object == null || (object == LocalDate.MAX || object == LocalDate.MIN) ||
                        (object == LocalTime.MAX || object == LocalTime.MIN);
            }
        });
    }

    private boolean containAllDimensions(Cube.Cell cell) {
        // Names are compared in lower case, and the cell may hold dimensions beyond the insight's.
        List<String> cellDimensions = cell.slices().stream().map(s -> s.dimension().name().toLowerCase()).collect(Collectors.toList());
        return Arrays.stream(insight.dimensions()).allMatch(d -> cellDimensions.contains(d.toLowerCase()));
    }

    private List<Slice> slices(Cube cube, Node node) {
        return node.children().stream().map(Node::name)
                .map(cube::cell)
                .filter(Objects::nonNull)
                .flatMap(c -> c.slices().stream())
                .collect(Collectors.toList());
    }

    private List<Slice> slices(Cube cube) {
        return cube.dimensions().stream()
                .flatMap(d -> d.slices(level()).stream())
                .collect(Collectors.toList());
    }

    private boolean slicesMatchLevel(Cube.Cell cell) {
        return isNotCustomLevel() || cell.slices().stream().allMatch(this::sliceMatchLevel);
    }

    private boolean sliceMatchLevel(Slice slice) {
        // A dimension with at most one level passes the check at any level.
        return slice.dimension().levels() <= 1 || slice.level() == insight.level();
    }

    private int level() {
        // Same default as ColumnChartBuilder's MaxLevel, 100.
        return insight.level() != null ? insight.level() : 100;
    }

    private String action(String name, Node node) {
        // A click navigation action is produced only for a navigable node and only when the
        // insight is not bound to a node; otherwise the action is null.
        return (isNavigable(node) && !isCustomNode()) ? openNodeAction(name) : null;
    }

    public static String openNodeAction(String name) {
        // The name is escaped and wrapped in openNode('...'), so it's becomes
        // javascript:openNode('it\'s').
        return "javascript:openNode('" + escapeJs(name) + "')";
    }

    // Escapes the name so it stays inside the single-quoted JavaScript literal
    public static String escapeJs(String name) {
        // Backslashes are doubled first so the backslashes added before quotes are not doubled
        // again; a null name stays null.
        return name == null ? null : name.replace("\\", "\\\\").replace("'", "\\'");
    }

    private String micrositeAction(Node node, Slice... slices) {
        return microsite.action(node, slices);
    }

    private Formatter formatter(Cube.Indicator indicator) {
        return report.formatter(insight.format(indicator.name()));
    }

    private Object value(Cube.Indicator indicator) {
        Object value = indicator.value();
        // Dates and times stay as objects, so areInvalid and the formatter receive them; anything
        // else becomes a double.
        return (value instanceof LocalTime || value instanceof LocalDate) ? value :
                CubesHelper.doubleValueOf(indicator);
    }

    private boolean isNavigable(Node node) {
        // A node navigates the table only when the insight has exactly one dimension and that
        // dimension matches the node's dimension, ignoring case.
        return node.dimension() != null && insight.dimensions().length == 1 &&
                insight.dimensions()[0].equalsIgnoreCase(node.dimension());
    }

    private boolean isNotCustomLevel() {
        return insight.level() == null;
    }

    private boolean isCustomNode() {
        return insight.node() != null;
    }
}
