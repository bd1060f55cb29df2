/*
 * Fixes the class suffix to "evolution", not "line"; id and chartID pass through unchanged.
 */
package io.mitenix.sumus.reporting.builders.schemas.views;

public class LineViewChart extends ViewChart {

    public LineViewChart(String id, String chartID) {
        super(id, chartID, "evolution");
    }


}
