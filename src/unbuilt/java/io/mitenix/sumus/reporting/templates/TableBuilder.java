/*
 * Builds the HTML table for a table insight: one column per indicator, an optional total row, and
 * data rows sorted by the insight order and capped at maxItems. With more than one dimension, the
 * rows are the cube cells that have a slice in every insight dimension. Otherwise the rows are
 * slices, taken from the current node's children when the table can drill down, or else from all
 * dimensions at the insight level. Rows whose values are all empty or extreme are dropped, and
 * each row carries a drill-down action and a microsite action.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.insights.TableInsight;
import io.mitenix.sumus.reporting.model.Formatter;
import io.mitenix.sumus.reporting.templates.html.Microsite;
import io.mitenix.sumus.reporting.templates.html.Table;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class TableBuilder implements TemplateBuilder {
	private final TableInsight insight;
	private final Dashboard.Report report;
	private final Microsite microsite;

	public TableBuilder(Dashboard.Report report, Dashboard.Insight insight, Microsite microsite) {
		// The insight is wrapped once in TableInsight, and every setting below is read through
		// that wrapper.
		this.insight = new TableInsight(insight);
		this.report = report;
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return new Table(insight.id())
				.title(insight.label())
				.attributes(attributes())
				.global(globalRow(cube))
				.rows(rows(cube, node))
				.bars(insight.barIndicators())
				.html();
	}

	private Table.Row[] rows(Cube cube, Dashboard.Node node) {
		return insight.dimensions().length > 1 ? rowsCells(cube, node) : rowSlices(cube, node);
	}

	private Table.Attribute[] attributes() {
		return Arrays.stream(insight.indicators()).map(Table.Attribute::new).toArray(Table.Attribute[]::new);
	}

	private Table.Row globalRow(Cube cube) {
		// The total row, read from the cell under the empty key, is present only when maxItems
		// equals Integer.MAX_VALUE; otherwise null is passed.
		return insight.maxItems() == Integer.MAX_VALUE ? new Table.Row("").values(values(cube.cell(""))) : null;
	}

	private Table.Row[] rowsCells(Cube cube, Dashboard.Node node) {
		return cube.cells().stream().filter(Objects::nonNull)
				.filter(this::containAllDimensions)
				.filter(this::slicesMatchLevel)
				.map(c -> row(c.toString(), cube, node, c.slices().toArray(new Slice[0])))
				.filter(Objects::nonNull).sorted(Table.Row.sortBy(insight.order())).limit(insight.maxItems()).toArray(Table.Row[]::new);
	}

	private boolean containAllDimensions(Cube.Cell cell) {
		List<String> cellDimensions = cell.slices().stream().map(s -> s.dimension().name().toLowerCase()).collect(Collectors.toList());
		// Names are compared in lower case, so "Region" matches "region".
		return Arrays.stream(insight.dimensions()).allMatch(d -> cellDimensions.contains(d.toLowerCase()));
	}

	private Table.Row[] rowSlices(Cube cube, Dashboard.Node node) {
		// A custom level overrides navigation, so rows come from that level's slices even when the
		// node matches the dimension.
		List<Slice> slices = isNavigable(node) && !isCustomLevel() ? slices(cube, node) : slices(cube);
		return slices.stream().map(slice -> row(slice.name(), cube, node, slice)).filter(Objects::nonNull)
				.sorted(Table.Row.sortBy(insight.order())).limit(insight.maxItems()).toArray(Table.Row[]::new);
	}

	private Table.Row row(String name, Cube cube, Dashboard.Node node, Slice... slices) {
		Table.Value[] values = values(cube.cell(name));
		// A null row is removed by the callers' nonNull filter.
		if (areInvalid(values))
			return null;
		return new Table.Row(insight.translate(name)).values(values).onClick(action(name, node)).onMicrosite(micrositeAction(node, slices));
	}

	private List<Slice> slices(Cube cube, Dashboard.Node node) {
		return node.children().stream().map(Dashboard.Node::name).map(cube::cell).
				filter(Objects::nonNull).flatMap(c -> c.slices().stream()).collect(Collectors.toList());
	}

	private List<Slice> slices(Cube cube) {
		return cube.dimensions().stream().flatMap(d -> d.slices(level()).stream()).collect(Collectors.toList());
	}

	private boolean slicesMatchLevel(Cube.Cell cell) {
		return !isCustomLevel() || cell.slices().stream().allMatch(this::sliceMatchLevel);
	}

	private boolean sliceMatchLevel(Slice slice) {
		// A dimension with at most one level passes whatever the insight level is.
		return slice.dimension().levels() <= 1 || slice.level() == insight.level();
	}

	private int level() {
		return insight.level() != null ? insight.level() : 100;
	}

	private String action(String name, Dashboard.Node node) {
		// The openNode link is given only when the table is navigable and the insight has no node
		// of its own; otherwise the row gets null.
		return isNavigable(node) && !isCustomNode() ? openNodeAction(name) : null;
	}

	public static String openNodeAction(String name) {
		return "javascript:openNode('" + jsEscape(name) + "')";
	}

	private static String jsEscape(String value) {
		StringBuilder result = new StringBuilder();
		for (char c : value.toCharArray())
			result.append(c < 128 && Character.isLetterOrDigit(c) ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return result.toString();
	}

	private String micrositeAction(Dashboard.Node node, Slice... slices) {
		return microsite.action(node, slices);
	}

	private Table.Value[] values(Cube.Cell cell) {
		return Arrays.stream(insight.indicators()).map(i -> CubesHelper.indicatorOf(report, cell, i)).
				map(this::tableValue).toArray(Table.Value[]::new);
	}

	private Table.Value tableValue(Cube.Indicator indicator) {
		return new Table.Value(indicator.name(), value(indicator), indicator.units(), formatter(indicator));
	}

	private Formatter formatter(Cube.Indicator indicator) {
		return report.formatter(insight.format(indicator.name()));
	}

	private Object value(Cube.Indicator indicator) {
		Object value = indicator.value();
		// Dates and times are kept as they are; every other value is converted to a double.
		if (value instanceof LocalTime || value instanceof LocalDate) return value;
		return CubesHelper.doubleValueOf(indicator);
	}

	private boolean isNavigable(Dashboard.Node node) {
		return insight.dimensions().length == 1 && insight.dimensions()[0].equalsIgnoreCase(node.dimension());
	}

	private boolean isCustomLevel() {
		return insight.level() != null;
	}

	private boolean isCustomNode() {
		return insight.node() != null;
	}

	private boolean areInvalid(Table.Value... values) {
		// allMatch drops a row only when every value is empty; with no indicators it is also true,
		// so no rows survive.
		return Arrays.stream(values).allMatch(v -> {
			Object object = v.value();
			if (object instanceof Double) {
				Double value = (Double) object;
				// A double counts as empty when it is zero or NaN, or when its long conversion
				// saturates, which also catches infinities and magnitudes of 2^63 or more.
				return value == 0 || value.equals(Double.NaN) || value.longValue() == Long.MAX_VALUE || value.longValue() == Long.MIN_VALUE;
			} else
				return object == null || object == LocalDate.MAX || object == LocalDate.MIN ||
						object == LocalTime.MAX || object == LocalTime.MIN;
		});
	}
}
