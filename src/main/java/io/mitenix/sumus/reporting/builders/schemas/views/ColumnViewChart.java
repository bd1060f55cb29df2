/*
 * Fixes the view chart class suffix to "column"; id and chartID pass through unchanged.
 */
package io.mitenix.sumus.reporting.builders.schemas.views;

public class ColumnViewChart extends ViewChart {

    public ColumnViewChart(String id, String chartID) {
        super(id, chartID, "column");
    }


}
