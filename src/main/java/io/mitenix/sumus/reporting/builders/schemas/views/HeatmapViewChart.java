/*
 * Fixes the view chart class suffix to "heatmap"; id and chartID pass through unchanged.
 */
package io.mitenix.sumus.reporting.builders.schemas.views;

public class HeatmapViewChart extends ViewChart {

    public HeatmapViewChart(String id, String chartID) {
        super(id, chartID, "heatmap");
    }

}
