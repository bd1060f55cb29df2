/*
 * Renders a line view chart using the inherited chartID and the client-side update function
 * ViewCharts.updateLineChart, which is bound to the navigation node through functionOf; the cube
 * argument is not read.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.views.LineViewChart;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;

public class LineViewBuilder extends ViewBuilder {

    public LineViewBuilder(Dashboard.Report report, Dashboard.Insight insight, Timetag timetag) {
        super(report, insight, timetag);
    }

    @Override
    public String build(Cube cube, Node node) {
        ViewChart chart = new LineViewChart(insight.id(), chartID)
                .function(functionOf("ViewCharts.updateLineChart", node));
        return Renderer.render(chart);
    }

}
