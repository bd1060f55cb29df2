/*
 * Declares the management interface that MaintenanceTools implements: nine operations, each
 * returning the String result of the matching action. The @Description and @Parameters annotations
 * repeat the text and parameter names of the hand-built descriptors in MaintenanceTools, so the
 * two have to be kept in step whenever an operation changes.
 */
package io.mitenix.sumus.box.jmx;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.jmx.Description;
import io.mitenix.alexandria.jmx.Parameters;

import java.util.List;

public interface MaintenanceToolsMBean {
    @Description("Start auto generator")
    @Parameters({})
    String startDashboardGenerator();

    @Description("Stop auto generator")
    @Parameters({})
    String stopDashboardGenerator();

    @Description("Show last updated ledgers")
    @Parameters({})
    String showUpdatedLedgers();

    @Description("Build dashboard")
    @Parameters({"dashboard", "timetag"})
    String buildDashboard(String dashboard, String timetag);

    @Description("Build dashboard from timetag to timetag")
    @Parameters({"dashboard", "fromTimetag", "toTimetag"})
    String buildDashboardFromTo(String dashboard, String fromTimetag, String toTimetag);

    @Description("Build dashboard report")
    @Parameters({"dashboard", "report", "timetag"})
    String buildReport(String dashboard, String report, String timetag);

    @Description("Build dashboard report from timetag to timetag")
    @Parameters({"dashboard", "report", "fromTimetag", "toTimetag"})
    String buildReportFromTo(String dashboard, String report, String fromTimetag, String toTimetag);

    @Description("Set max number of threadpool threads")
    @Parameters({"number"})
    String setThreadCount(Integer number);

    @Description("Serialize tara definitions to json")
    @Parameters({"files"})
    String serializeTara(List<Resource> files);
}
