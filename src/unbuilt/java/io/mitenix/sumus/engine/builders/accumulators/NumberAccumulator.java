/*
 * Collects numeric values one at a time and reports count, ratio to the inherited total, sum,
 * average, min and max as named indicators.
 */
package io.mitenix.sumus.engine.builders.accumulators;

import io.mitenix.sumus.engine.Cube;

import java.util.List;

public class NumberAccumulator extends BuilderAccumulator {
    private int count = 0;
    private double sum = 0;
    /**
     * Start at the extremes so the first value replaces both; with no values added, these
     * sentinels are reported.
     */
    private double min = Double.MAX_VALUE;
    private double max = -Double.MAX_VALUE;

    public NumberAccumulator(String name) {
        super(name);
    }

    @Override
    public void add(Object value) {
        // Nulls are skipped and not counted; other values must be Double or the cast throws.
        if(value == null) return;
        synchronized (this) {
            count++;
            sum += (Double)value;
            min = Math.min(min, (Double) value);
            max = Math.max(max, (Double) value);
        }
    }

    @Override
    public List<Cube.Indicator> indicators() {
        return List.of(
                Cube.indicator("count(" + name + ")", count),
                Cube.indicator("ratio(" + name + ")", (double)count / total),
                Cube.indicator("sum(" + name + ")", sum),
                Cube.indicator("average(" + name + ")", count > 0 ? sum/count : 0),
                Cube.indicator("min(" + name + ")", min),
                Cube.indicator("max(" + name + ")", max)
        );
    }
}
