/*
 * Serializes a view's cube cells as a JSON array with one object per cell. build walks
 * cube.cells() in order and drops cells that are null, lack the view's first dimension, fall
 * outside the view level or have only zero indicator values. The remaining cells become objects
 * through JsonHelper. Each object holds an optional _label, one string attribute per view
 * dimension and one numeric attribute per view indicator, rounded to two decimals.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.helpers.JsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class JsonBuilder implements UIBuilder {

    private final Dashboard.View view;

    public JsonBuilder(Dashboard.View view) {
        this.view = view;
    }

    @Override
    public String build(Cube cube, Node node) {
        final List<String> records = new ArrayList<>();
        for (Cube.Cell cell : cube.cells()) {
            if (isInvalid(cell) || missingDimensions(cell) || wrongLevel(cell)) continue;
            final Map<String, Double> indicatorMap = indicatorValueMap(cell);
            if (areAllValuesZero(indicatorMap)) continue;
            records.add(record(cell, indicatorMap));
        }
        return JsonHelper.array(records);
    }

    private String record(Cube.Cell cell, Map<String, Double> indicatorMap) {
        // Empty parts are filtered out, so a view without a label or dimensions leaves no empty
        // member in the object.
        String[] parameters = Stream.of(label(), slicesAttributes(cell), indicatorsAttributes(indicatorMap))
                .filter(v -> v != null && !v.isEmpty()).toArray(String[]::new);
        return JsonHelper.object(parameters);
    }

    private String label() {
        if (view.label() == null) return "";
        return JsonHelper.string("_label") + ":" + JsonHelper.string(view.label());
    }

    private boolean areAllValuesZero(Map<String, Double> indicatorMap) {
        // An empty map also counts as all zero, so a view with no indicators yields an empty
        // array.
        return indicatorMap.isEmpty() || indicatorMap.values().stream().allMatch(i -> i == 0);
    }

    private Map<String, Double> indicatorValueMap(Cube.Cell cell) {
        return Arrays.stream(view.indicators()).
                map(i -> CubesHelper.indicatorOf(cell, i)).
                collect(Collectors.toMap(Cube.Indicator::name, i -> round(CubesHelper.doubleValueOf(i))));
    }

    private boolean missingDimensions(Cube.Cell cell) {
        List<String> viewDimensions = Arrays.stream(view.dimensions()).collect(Collectors.toList());
        if (viewDimensions.isEmpty()) return false;
        List<String> cellDimensions = cell.slices().stream().map(s -> s.dimension().name()).collect(Collectors.toList());
        // Only the first view dimension is required to be present in the cell
        return !cellDimensions.contains(viewDimensions.get(0));
    }

    private boolean wrongLevel(Cube.Cell cell) {
        if (view.level() == null) return false;
        for (Slice slice : cell.slices()) {
            // A cell is rejected as soon as one of its slices is missing from its dimension's
            // slices at the view level, matched by name ignoring case.
            final List<? extends Slice> slices = slice.dimension().slices(view.level());
            if(slices.stream().noneMatch(s -> s.name().equalsIgnoreCase(slice.name()))) return true;
        }
        return false;
    }

    private boolean isInvalid(Cube.Cell cell) {
        if (cell == null) return true;
        // A cell with no slices is kept only when the view has no dimensions.
        return cell.slices().isEmpty() && view.dimensions().length > 0;
    }

    private String indicatorsAttributes(Map<String, Double> indicatorMap) {
        return indicatorMap.entrySet().stream().
                map(e -> JsonHelper.string(e.getKey()) + ":" + e.getValue()).
                collect(Collectors.joining(","));
    }

    private String slicesAttributes(Cube.Cell cell) {
        return Arrays.stream(view.dimensions()).
                map(dimension -> {
                    // A dimension absent from the cell is written with the value _All rather than
                    // omitted.
                    Slice slice = cell.slices().stream().filter(s -> s.dimension().name().equalsIgnoreCase(dimension)).findFirst().orElse(null);
                    final String label = slice != null ? FormatHelper.labelByLevel(slice.name(), view.level()) : "_All";
                    return JsonHelper.string(dimension) + ":" + JsonHelper.string(label);
                }).
                collect(Collectors.joining(","));
    }

    private double round(Double value) {
        try {
            // Math.round returns a long, which is cast and then divided to keep two decimals:
            // 3.14159 gives 314, then 3.14. A null value throws inside the try and is written as
            // 0.
            return (double) Math.round(value * 100) / 100;
        } catch (Throwable e) {
            return 0;
        }
    }
}
