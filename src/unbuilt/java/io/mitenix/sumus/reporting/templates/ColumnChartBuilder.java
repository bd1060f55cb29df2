/*
 * Renders a column chart from a cube for one navigation node. With insight dimensions, each
 * indicator becomes a series and each selected cell becomes a category; without them, each cell
 * becomes a series whose points are its indicator values. Both paths share the unit, plot-line and
 * order setup, pick cells through cells() and sliceStream(), round values to two decimals and drop
 * the values isValid rejects.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.insights.ColumnInsight;
import io.mitenix.sumus.reporting.templates.html.Column;
import io.mitenix.sumus.reporting.templates.html.Microsite;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ColumnChartBuilder implements TemplateBuilder {

	/**
	 * Slice level used when the insight sets none.
	 */
	private static final int MaxLevel = 100;
	protected final ColumnInsight insight;
	protected final Dashboard.Report report;
	protected final Microsite microsite;

	public ColumnChartBuilder(Dashboard.Report report, Dashboard.Insight insight, Microsite microsite) {
		this.report = report;
		this.insight = new ColumnInsight(insight);
		this.microsite = microsite;
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		return insight.dimensions().length > 0 ? buildSlices(cube, node) : buildIndicators(cube, node);
	}

	private String buildSlices(Cube cube, Dashboard.Node node) {
		Column column = new Column(insight.id(), insight.label());
		column.unit(units(cube));
		column.add(plotLines());
		column.order(insight.order());
		// Series are created up front, one per indicator, so column.get(i) below finds them.
		Arrays.stream(insight.indicators()).map(Column.Serie::new).forEach(column::add);
		for (Cube.Cell cell : cells(cube, node)) {
			if (cell == null || cell.toString().isEmpty()) continue;
			String label = insight.translate(cell.toString());
			column.onClick(label, onclickAction(node, cell));
			for (String i : insight.indicators()) {
				Column.Serie serie = column.get(i);
				Cube.Indicator indicator = CubesHelper.indicatorOf(report, cell, i);
				double value = FormatHelper.round(CubesHelper.doubleValueOf(indicator), 2);
				// Without showZeros, zero and negative values leave no point.
				if (isValid(value)) serie.add(label, value);
			}
		}
		return column.html();
	}

	private String buildIndicators(Cube cube, Dashboard.Node node) {
		Column column = new Column(insight.id(), insight.label());
		column.unit(units(cube));
		column.add(plotLines());
		column.order(insight.order());
		for (Cube.Cell cell : cells(cube, node)) {
			if (cell == null) continue;
			Column.Serie serie = serie(cell);
			// A series with no values, or with only zeros, is skipped unless the insight lists its
			// own slices.
			if (isInvalid(serie)) continue;
			column.add(serie.onClick(onclickAction(node, cell)));
		}
		return column.html();
	}

	/**
	 * Takes units from the cube's total cell. The result is empty when that cell is missing, when
	 * no indicator is found, when any found indicator has null units, or when the units differ
	 * ignoring case; otherwise it is the first unit.
	 */
	private String units(Cube cube) {
		Cube.Cell cell = cube.cell("");
		if (cell == null) return "";
		List<String> units = Arrays.stream(insight.indicators())
				.map(i -> CubesHelper.indicatorOf(report, cell, i))
				.filter(Objects::nonNull)
				.map(Cube.Indicator::units).collect(Collectors.toList());
		if (units.isEmpty() || units.contains(null)) return "";
		String unit = units.get(0);
		return units.stream().allMatch(unit::equalsIgnoreCase) ? unit : "";
	}

	private List<Cube.Cell> cells(Cube cube, Dashboard.Node node) {
		// A cube without dimensions yields just its total cell, which may be null; the callers
		// then skip it.
		if (cube.dimensions().isEmpty()) return Collections.singletonList(cube.cell(""));
		// Turns the slice names from every dimension into cells; null cells and cells whose text
		// is empty are dropped.
		return cube.dimensions().stream().flatMap(d -> sliceStream(d, node)).map(cube::cell).filter(c -> c != null && !c.toString().isEmpty()).collect(Collectors.toList());
	}

	private Stream<String> sliceStream(Dimension dimension, Dashboard.Node node) {
		// Order of precedence: first the insight's own slices; then all slices at the level, for a
		// dimension the node does not navigate; then the node's children; then slices at a custom
		// level, filtered to the node's descendants by name prefix and sorted.
		if (hasCustomSlices()) return Arrays.stream(insight.slices());
		if (!isNavigable(node, dimension.name())) return dimension.slices(level()).stream().map(Slice::name);
		if (!isCustomLevel()) return node.children().stream().map(Dashboard.Node::name);
		return dimension.slices(level()).stream().map(Slice::name).filter(n -> isChild(node, n)).sorted();
	}

	private Column.Serie serie(Cube.Cell cell) {
		String label = insight.translate(cell.toString());
		Column.Serie serie = new Column.Serie(label);
		Arrays.stream(insight.indicators()).forEach(i -> {
			Cube.Indicator indicator = CubesHelper.indicatorOf(this.report, cell, i);
			double value = FormatHelper.round(CubesHelper.doubleValueOf(indicator), 2);
			if (isValid(value)) serie.add(i, value);
		});
		return serie;
	}

	private boolean isInvalid(Column.Serie serie) {
		return !hasCustomSlices() && serie.values().stream().allMatch(v -> v.doubleValue() == 0);
	}

	private String onclickAction(Dashboard.Node node, Cube.Cell cell) {
		return microsite.action(node, cell.slices());
	}

	private boolean hasCustomSlices() {
		return insight.slices().length > 0;
	}

	protected Column.PlotLine[] plotLines() {
		String plotlines = (String) insight.options().get("plot-lines");
		if (plotlines == null) return new Column.PlotLine[0];
		// Reads a comma-separated 'plot-lines' option that must be a String; each entry splits on
		// colons into up to three parts, and missing parts are null. For example, a:b,c gives (a,
		// b, null) and (c, null, null).
		return Arrays.stream(plotlines.split(",")).map(l -> l.split(":")).map(d -> new Column.PlotLine(d[0], d.length > 1 ? d[1] : null, d.length > 2 ? d[2] : null)).toArray(Column.PlotLine[]::new);
	}

	protected boolean isNavigable(Dashboard.Node node, String dimension) {
		return node.dimension().equalsIgnoreCase(dimension);
	}

	private int level() {
		return insight.level() != null ? insight.level() : MaxLevel;
	}

	private boolean isCustomLevel() {
		return insight.level() != null;
	}

	protected boolean isValid(double value) {
		return insight.showZeros() || value > 0;
	}

	private static boolean isChild(Dashboard.Node reference, String node) {
		// The main node accepts every slice; other nodes accept only names that start with their
		// own name.
		return reference.isMain() || node.startsWith(reference.name());
	}
}
