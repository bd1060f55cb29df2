/*
 * Checks that the named dashboard and report exist and that the timetag is valid, then builds that
 * one report for the timetag on a new thread. Each check that fails returns its own message, and
 * build errors go only to the log.
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Context;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.util.TimetagHelper;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.EmptyDashboard;

public class BuildReportAction {
	public SumusBox box;
	public Context context;
	public String timetag;
	public String report;
	public String dashboard;

	public BuildReportAction() {
		this.context = new Context();
	}

	public String execute() {
		Dashboard dashboard = box.dashboard(this.dashboard);
		if (dashboard instanceof EmptyDashboard) return "Dashboard " + this.dashboard + " not found";
		Dashboard.Report report = report(dashboard, this.report);
		if (report == null) return "Report " + this.report + " not found";
		Timetag timetag = new Timetag(this.timetag);
		if (!TimetagHelper.isValid(timetag)) return "Invalid timetag " + this.timetag;
		new Thread(() -> {
			try {
				Logger.info("Jmx creating report..");
				box.dashboardBuilder(dashboard).build(report, timetag);
				Logger.info("Jmx report created!");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}).start();
		return "Report build launched. See log for more details.";
	}

	/**
	 * Returns null for a null name, which execute reports as "not found".
	 */
	private Dashboard.Report report(Dashboard dashboard, String name) {
		if (name == null) return null;
		// Callers pass report names with "-" in place of spaces, and surrounding blanks are
		// trimmed. For example, " monthly-sales " looks up "monthly sales".
		String reportName = name.trim().replace("-", " ");
		return dashboard.report(reportName);
	}

}
