/*
 * Renders a column chart whose data is not computed here. The cube argument is unused, and the
 * output holds the insight id, the inherited chart id and the call that functionOf builds for the
 * node.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.views.ColumnViewChart;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;

/**
 * Column chart whose data is filled in on the page by ViewCharts.updateColumnChart.
 */
public class ColumnViewBuilder extends ViewBuilder {

    public ColumnViewBuilder(Dashboard.Report report, Dashboard.Insight insight, Timetag timetag) {
        super(report, insight, timetag);
    }

    @Override
    public String build(Cube cube, Node node) {
        // Uses the same chart class as the swap variant; only the function name differs.
        ViewChart chart = new ColumnViewChart(insight.id(), chartID)
                .function(functionOf("ViewCharts.updateColumnChart", node));
        return Renderer.render(chart);
    }

}
