/*
 * Exposes nine maintenance operations of a SumusBox over JMX. Each operation builds a fresh action
 * object, copies the box and the call's arguments onto it, runs execute() and returns the action's
 * String result. The class is a StandardMBean bound to MaintenanceToolsMBean, but getMBeanInfo
 * replaces the introspected metadata with descriptors hand-built by the *Info methods, so a JMX
 * console shows what those methods describe. Every operation logs any failure through the
 * alexandria Logger and then rethrows it, so the caller still receives the error.
 */
package io.mitenix.sumus.box.jmx;

import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.actions.BuildDashboardAction;
import io.mitenix.sumus.box.actions.BuildDashboardFromToAction;
import io.mitenix.sumus.box.actions.BuildReportAction;
import io.mitenix.sumus.box.actions.BuildReportFromToAction;
import io.mitenix.sumus.box.actions.SerializeTaraAction;
import io.mitenix.sumus.box.actions.SetThreadCountAction;
import io.mitenix.sumus.box.actions.ShowUpdatedLedgersAction;
import io.mitenix.sumus.box.actions.StartDashboardGeneratorAction;
import io.mitenix.sumus.box.actions.StopDashboardGeneratorAction;

import java.util.List;

import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.StandardMBean;

public class MaintenanceTools extends StandardMBean implements MaintenanceToolsMBean {

    /**
     * This is the only state the bean holds. Every operation hands it to its action before
     * running, so all actions work on the same box.
     */
    private final SumusBox box;

    /**
     * Passing the interface lets StandardMBean check, at construction, that this class implements
     * MaintenanceToolsMBean. If it does not, NotCompliantMBeanException is thrown and no instance
     * is created.
     */
    public MaintenanceTools(SumusBox box) throws javax.management.NotCompliantMBeanException {
        super(MaintenanceToolsMBean.class);
        this.box = box;
    }

    @Override
    public MBeanInfo getMBeanInfo() {
        // Builds a new MBeanInfo on each call with null attributes, constructors and
        // notifications, so only the operations below are published. Each descriptor's name and
        // parameter types mirror a method of MaintenanceToolsMBean; for example, setThreadCount
        // takes one java.lang.Integer. When a method changes there, its descriptor here has to
        // change too, or consoles will show the old signature.
        return new MBeanInfo(
            getClass().getName(),
            "maintenanceTools",
            null,
            null,
            new MBeanOperationInfo[] {startDashboardGeneratorInfo(), stopDashboardGeneratorInfo(), showUpdatedLedgersInfo(), buildDashboardInfo(), buildDashboardFromToInfo(), buildReportInfo(), buildReportFromToInfo(), setThreadCountInfo(), serializeTaraInfo()},
            null
        );
    }

    /**
     * The three no-argument operations share this shape: an empty parameter array, an empty
     * return-type string and ACTION impact.
     */
    public MBeanOperationInfo startDashboardGeneratorInfo() {
        MBeanParameterInfo[] params = new MBeanParameterInfo[0];
        return new MBeanOperationInfo("startDashboardGenerator", "Start auto generator", params, "", MBeanOperationInfo.ACTION);
    }

    public MBeanOperationInfo stopDashboardGeneratorInfo() {
        MBeanParameterInfo[] params = new MBeanParameterInfo[0];
        return new MBeanOperationInfo("stopDashboardGenerator", "Stop auto generator", params, "", MBeanOperationInfo.ACTION);
    }

    public MBeanOperationInfo showUpdatedLedgersInfo() {
        MBeanParameterInfo[] params = new MBeanParameterInfo[0];
        return new MBeanOperationInfo("showUpdatedLedgers", "Show last updated ledgers", params, "", MBeanOperationInfo.ACTION);
    }

    /**
     * The parameter names here are what a JMX client displays. Their order follows the Java
     * method's argument order, dashboard then timetag, because JMX passes arguments by position.
     */
    public MBeanOperationInfo buildDashboardInfo() {
        MBeanParameterInfo[] params = {
            new MBeanParameterInfo("dashboard", "java.lang.String", ""),
            new MBeanParameterInfo("timetag", "java.lang.String", "")
        };
        return new MBeanOperationInfo("buildDashboard", "Build dashboard", params, "", MBeanOperationInfo.ACTION);
    }

    public MBeanOperationInfo buildDashboardFromToInfo() {
        MBeanParameterInfo[] params = {
            new MBeanParameterInfo("dashboard", "java.lang.String", ""),
            new MBeanParameterInfo("fromTimetag", "java.lang.String", ""),
            new MBeanParameterInfo("toTimetag", "java.lang.String", "")
        };
        return new MBeanOperationInfo("buildDashboardFromTo", "Build dashboard from timetag to timetag", params, "", MBeanOperationInfo.ACTION);
    }

    public MBeanOperationInfo buildReportInfo() {
        MBeanParameterInfo[] params = {
            new MBeanParameterInfo("dashboard", "java.lang.String", ""),
            new MBeanParameterInfo("report", "java.lang.String", ""),
            new MBeanParameterInfo("timetag", "java.lang.String", "")
        };
        return new MBeanOperationInfo("buildReport", "Build dashboard report", params, "", MBeanOperationInfo.ACTION);
    }

    public MBeanOperationInfo buildReportFromToInfo() {
        MBeanParameterInfo[] params = {
            new MBeanParameterInfo("dashboard", "java.lang.String", ""),
            new MBeanParameterInfo("report", "java.lang.String", ""),
            new MBeanParameterInfo("fromTimetag", "java.lang.String", ""),
            new MBeanParameterInfo("toTimetag", "java.lang.String", "")
        };
        return new MBeanOperationInfo("buildReportFromTo", "Build dashboard report from timetag to timetag", params, "", MBeanOperationInfo.ACTION);
    }

    /**
     * Declared as java.lang.Integer rather than int to match the boxed parameter of
     * setThreadCount, which means a client can send null.
     */
    public MBeanOperationInfo setThreadCountInfo() {
        MBeanParameterInfo[] params = {
            new MBeanParameterInfo("number", "java.lang.Integer", "")
        };
        return new MBeanOperationInfo("setThreadCount", "Set max number of threadpool threads", params, "", MBeanOperationInfo.ACTION);
    }

    /**
     * The type is the raw java.util.List, so the element type Resource is not carried in the
     * descriptor.
     */
    public MBeanOperationInfo serializeTaraInfo() {
        MBeanParameterInfo[] params = {
            new MBeanParameterInfo("files", "java.util.List", "")
        };
        return new MBeanOperationInfo("serializeTara", "Serialize tara definitions to json", params, "", MBeanOperationInfo.ACTION);
    }

    /**
     * Each call creates a new action, so nothing carries over between invocations except the box.
     * The action's fields are assigned before execute() is called.
     */
    public String startDashboardGenerator()  {
        try {
               StartDashboardGeneratorAction action = new StartDashboardGeneratorAction();
               action.box = box;
               return action.execute();
           } catch (Throwable e) {
               // Logging here records the failure on the server even if the JMX client discards
               // the exception.
               io.mitenix.alexandria.logger.Logger.error(e);
               // Rethrowing keeps the failure visible to the caller. The try block throws no
               // checked exceptions, so Java's precise rethrow lets this compile without a throws
               // clause.
               throw e;
           }
    }

    public String stopDashboardGenerator()  {
        try {
               StopDashboardGeneratorAction action = new StopDashboardGeneratorAction();
               action.box = box;
               return action.execute();
           } catch (Throwable e) {
               io.mitenix.alexandria.logger.Logger.error(e);
               throw e;
           }
    }

    public String showUpdatedLedgers()  {
        try {
               ShowUpdatedLedgersAction action = new ShowUpdatedLedgersAction();
               action.box = box;
               return action.execute();
           } catch (Throwable e) {
               io.mitenix.alexandria.logger.Logger.error(e);
               throw e;
           }
    }

    /**
     * Both arguments are passed through unchanged; null or blank values reach the action as given,
     * with no checks here.
     */
    public String buildDashboard(String dashboard, String timetag)  {
        try {
               BuildDashboardAction action = new BuildDashboardAction();
               action.box = box;
               action.dashboard = dashboard;
               action.timetag = timetag;
               return action.execute();
           } catch (Throwable e) {
               io.mitenix.alexandria.logger.Logger.error(e);
               throw e;
           }
    }

    /**
     * Follows the same pattern as buildDashboard but with a from/to pair instead of a single
     * timetag. The order of the two bounds is not checked here.
     */
    public String buildDashboardFromTo(String dashboard, String fromTimetag, String toTimetag)  {
        try {
               BuildDashboardFromToAction action = new BuildDashboardFromToAction();
               action.box = box;
               action.dashboard = dashboard;
               action.fromTimetag = fromTimetag;
               action.toTimetag = toTimetag;
               return action.execute();
           } catch (Throwable e) {
               io.mitenix.alexandria.logger.Logger.error(e);
               throw e;
           }
    }

    /**
     * dashboard, report and timetag are copied onto the action in the same order as in the
     * buildReportInfo descriptor.
     */
    public String buildReport(String dashboard, String report, String timetag)  {
        try {
               BuildReportAction action = new BuildReportAction();
               action.box = box;
               action.dashboard = dashboard;
               action.report = report;
               action.timetag = timetag;
               return action.execute();
           } catch (Throwable e) {
               io.mitenix.alexandria.logger.Logger.error(e);
               throw e;
           }
    }

    public String buildReportFromTo(String dashboard, String report, String fromTimetag, String toTimetag)  {
        try {
               BuildReportFromToAction action = new BuildReportFromToAction();
               action.box = box;
               action.dashboard = dashboard;
               action.report = report;
               action.fromTimetag = fromTimetag;
               action.toTimetag = toTimetag;
               return action.execute();
           } catch (Throwable e) {
               io.mitenix.alexandria.logger.Logger.error(e);
               throw e;
           }
    }

    /**
     * A null number is forwarded to the action unchanged.
     */
    public String setThreadCount(Integer number)  {
        try {
               SetThreadCountAction action = new SetThreadCountAction();
               action.box = box;
               action.number = number;
               return action.execute();
           } catch (Throwable e) {
               io.mitenix.alexandria.logger.Logger.error(e);
               throw e;
           }
    }

    /**
     * The action receives the list reference itself, not a copy, so any change either side makes
     * is visible to the other.
     */
    public String serializeTara(List<io.mitenix.alexandria.Resource> files)  {
        try {
               SerializeTaraAction action = new SerializeTaraAction();
               action.box = box;
               action.files = files;
               return action.execute();
           } catch (Throwable e) {
               io.mitenix.alexandria.logger.Logger.error(e);
               throw e;
           }
    }

}
