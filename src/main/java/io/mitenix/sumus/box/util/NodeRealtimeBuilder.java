/*
 * Produces the content of one node of a dashboard report for a timetag, looked up through the box.
 * A missing dashboard, a missing report or an invalid timetag logs a warning and yields an empty
 * string.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.RealtimeBuilder;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.reporting.Dashboard;

public class NodeRealtimeBuilder implements RealtimeBuilder {
    private final SumusBox box;

    public NodeRealtimeBuilder(SumusBox box) {
        this.box = box;
    }

    @Override
    public String build(String dashboardName, String reportName, Timetag timetag, String nodeName) {
        Dashboard dashboard = box.dashboard(dashboardName);
        if (dashboard == null) {
            Logger.warn("Dashboard " + dashboardName + " not found");
            return "";
        }
        Dashboard.Report report = dashboard.report(reportName);
        if (report == null) {
            Logger.warn("Report " + reportName + " not found");
            return "";
        }
        if (!TimetagHelper.isValid(timetag)) {
            Logger.warn("Invalid timetag " + timetag);
            return "";
        }
        return box.dashboardBuilder(dashboard).buildNodeContent(report, timetag, nodeOf(nodeName));
    }

    private String nodeOf(String name) {
        // "_All" in any case means no particular node and is passed on as an empty name; other
        // names pass through unchanged.
        return "_All".equalsIgnoreCase(name) ? "" : name;
    }

}
