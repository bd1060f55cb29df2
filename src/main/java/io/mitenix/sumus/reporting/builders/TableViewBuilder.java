/*
 * Renders a table view chart using the client-side update function ViewCharts.updateTable, which
 * is bound to the navigation node through the inherited functionOf; the cube argument is not read.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.builders.schemas.views.TableViewChart;
import io.mitenix.sumus.reporting.builders.schemas.views.ViewChart;
import io.mitenix.sumus.reporting.builders.templates.Renderer;

public class TableViewBuilder extends ViewBuilder {

    public TableViewBuilder(Dashboard.Report report, Dashboard.Insight insight, Timetag timetag) {
        super(report, insight, timetag);
        // Assigned after the super call, so build uses this id: an insight id kpi gives kpi-table.
        chartID = insight.id() + "-table";
    }

    @Override
    public String build(Cube cube, Node node) {
        ViewChart chart = new TableViewChart(insight.id(), chartID)
                .function(functionOf("ViewCharts.updateTable", node));
        return Renderer.render(chart);
    }

}
