/*
 * Turns a cube into a JSON array with one object per qualifying cell, for a dashboard view. build
 * walks every cell and drops null cells, cells lacking the view's first dimension, cells with a
 * slice off the view's level, and cells whose rounded indicators are all zero. Each remaining cell
 * becomes an object built from an optional label, one attribute per view dimension and one per
 * indicator. The report and view are set once in the constructor and only read afterwards.
 */
package io.mitenix.sumus.reporting.templates;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.helpers.JsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class JsonBuilder implements TemplateBuilder {
	private final Dashboard.Report report;
	private final Dashboard.View view;

	public JsonBuilder(Dashboard.Report report, Dashboard.View view) {
		this.report = report;
		this.view = view;
	}

	@Override
	public String build(Cube cube, Dashboard.Node node) {
		List<String> records = new ArrayList<>();
		for (Cube.Cell cell : cube.cells()) {
			// The checks run left to right, so isInvalid's null check guards the other two, which
			// call cell.slices().
			if (isInvalid(cell) || missingDimensions(cell) || wrongLevel(cell)) continue;
			Map<String, Double> indicatorMap = indicatorValueMap(cell);
			// A view with no indicators yields an empty map here, so every cell is skipped and the
			// array is empty.
			if (areAllValuesZero(indicatorMap)) continue;
			records.add(record(cell, indicatorMap));
		}
		return JsonHelper.array(records);
	}

	private String record(Cube.Cell cell, Map<String, Double> indicatorMap) {
		// Empty parts, such as a missing label or a view without dimensions, are filtered out
		// before the rest go to JsonHelper.object.
		String[] parameters = Stream.of(label(), slicesAttributes(cell), indicatorsAttributes(indicatorMap)).filter(v -> v != null && !v.isEmpty()).toArray(String[]::new);
		return JsonHelper.object(parameters);
	}

	private String label() {
		if (view.label() == null) return "";
		return JsonHelper.string("_label") + ":" + JsonHelper.string(view.label());
	}

	private boolean areAllValuesZero(Map<String, Double> indicatorMap) {
		return indicatorMap.isEmpty() || indicatorMap.values().stream().allMatch(i -> i == 0);
	}

	private Map<String, Double> indicatorValueMap(Cube.Cell cell) {
		// Keys are indicator names. Collectors.toMap throws IllegalStateException if two
		// indicators share a name, and its HashMap keeps no particular key order.
		return Arrays.stream(view.indicators()).map(i -> CubesHelper.indicatorOf(report, cell, i))
				.collect(Collectors.toMap(Cube.Indicator::name, i -> round(CubesHelper.doubleValueOf(i))));
	}

	private boolean missingDimensions(Cube.Cell cell) {
		List<String> viewDimensions = Arrays.stream(view.dimensions()).collect(Collectors.toList());
		if (viewDimensions.isEmpty()) return false;
		List<String> cellDimensions = cell.slices().stream().map(s -> s.dimension().name()).collect(Collectors.toList());
		// Only the first view dimension is checked, and the match against the cell's dimension
		// names is case-sensitive.
		return !cellDimensions.contains(viewDimensions.get(0));
	}

	private boolean wrongLevel(Cube.Cell cell) {
		if (view.level() == null) return false;
		for (Slice slice : cell.slices()) {
			// A slice passes when its dimension has a slice of the same name, ignoring case, at
			// the view level; a single failing slice rejects the whole cell.
			List<? extends Slice> slices = slice.dimension().slices(view.level());
			if (slices.stream().noneMatch(s -> s.name().equalsIgnoreCase(slice.name())))
				return true;
		}
		return false;
	}

	private boolean isInvalid(Cube.Cell cell) {
		if (cell == null) return true;
		// A cell with no slices is kept only when the view has no dimensions.
		return cell.slices().isEmpty() && view.dimensions().length > 0;
	}

	private String indicatorsAttributes(Map<String, Double> indicatorMap) {
		return indicatorMap.entrySet().stream().map(e -> JsonHelper.string(e.getKey()) + ":" + e.getValue()).collect(Collectors.joining(","));
	}

	private String slicesAttributes(Cube.Cell cell) {
		return Arrays.stream(view.dimensions()).map(dimension -> {
			Slice slice = cell.slices().stream().filter(s -> s.dimension().name().equalsIgnoreCase(dimension)).findFirst().orElse(null);
			// A view dimension the cell has no slice for gets the label "_All".
			String label = slice != null ? FormatHelper.labelByLevel(slice.name(), view.level()) : "_All";
			return JsonHelper.string(dimension) + ":" + JsonHelper.string(label);
		}).collect(Collectors.joining(","));
	}

	private double round(Double value) {
		try {
			// Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314, then gives 3.14. A
			// null value throws on unboxing, and the catch turns it into 0.
			return Math.round(value * 100d) / 100d;
		} catch (Throwable e) {
			return 0;
		}
	}
}
