/*
 * Fixes the view chart class suffix to "table"; id and chartID pass through unchanged.
 */
package io.mitenix.sumus.reporting.builders.schemas.views;

public class TableViewChart extends ViewChart {

    public TableViewChart(String id, String chartID) {
        super(id, chartID, "table");
    }


}
