/*
 * Renders a heatmap placeholder with the insight id and the inherited chart id. The cube is
 * ignored, and the page fills the chart by calling the function that functionOf builds for this
 * node.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.views.HeatmapViewChart;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;

/**
 * Heatmap whose data is filled in on the page by ViewCharts.updateTimelineHeatmapChart.
 */
public class HeatmapViewBuilder extends ViewBuilder {

    public HeatmapViewBuilder(Dashboard.Report report, Dashboard.Insight insight, Timetag timetag) {
        super(report, insight, timetag);
    }

    @Override
    public String build(Cube cube, Node node) {
        // Follows the same pattern as the column view builders, with a heatmap chart and its own
        // page function.
        ViewChart chart = new HeatmapViewChart(insight.id(), chartID)
                .function(functionOf("ViewCharts.updateTimelineHeatmapChart", node));
        return Renderer.render(chart);
    }

}
