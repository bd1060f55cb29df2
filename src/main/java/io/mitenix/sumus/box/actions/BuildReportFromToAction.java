/*
 * Builds one report of a dashboard for each timetag in the range from fromTimetag to toTimetag on
 * a background thread. Before launching, it checks that the dashboard and report exist and that
 * both bounds parse as dates. The range is expanded into a list first, so each log line can show
 * "n/total". A build that throws ends the loop, later timetags are skipped, and the error is only
 * logged.
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Context;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.util.Formatters;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.DashboardBuilder;
import io.mitenix.sumus.reporting.model.EmptyDashboard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BuildReportFromToAction {
	public SumusBox box;
	public Context context;
	public String fromTimetag;
	public String report;
	public String dashboard;
	public String toTimetag;

	public BuildReportFromToAction() {
		this.context = new Context();
	}

	public String execute() {
		Dashboard dashboard = box.dashboard(this.dashboard);
		if (dashboard instanceof EmptyDashboard) return "Dashboard " + this.dashboard + " not found";
		Dashboard.Report report = report(dashboard, this.report);
		if (report == null) return "Report " + this.report + " not found";
		if (Formatters.localDateOf(fromTimetag) == null) return "Invalid from timetag " + fromTimetag;
		if (Formatters.localDateOf(toTimetag) == null) return "Invalid to timetag " + toTimetag;
		new Thread(() -> {
			try {
				generateReports(dashboard, report);
			} catch (Throwable e) {
				Logger.error(e);
			}
		}).start();
		return "Report build launched from " + fromTimetag + " to " + toTimetag + ". See log for more details.";
	}

	private void generateReports(Dashboard dashboard, Dashboard.Report report) {
		Logger.info("Jmx creating report..");
		DashboardBuilder builder = box.dashboardBuilder(dashboard);
		AtomicInteger count = new AtomicInteger(0);
		List<Timetag> timetags = timetags();
		timetags.forEach(timetag -> {
			// The counter is incremented before the build but logged only after it succeeds. If a
			// build fails, its number is used, yet no "created" line is written for it.
			count.incrementAndGet();
			builder.build(report, timetag);
			Logger.info("Jmx report: " + report.name() + " of " + timetag + " created (" + count.get() + "/" + timetags.size() + ")");
		});
		// Reached only when no build threw, so the count here equals the size of the list.
		Logger.info("Jmx reports from " + fromTimetag + " to " + toTimetag + " created! (" + count.get() + ")");
	}

	private List<Timetag> timetags() {
		List<Timetag> timetags = new ArrayList<>();
		// Builds the bounds with Timetag.of, while BuildDashboardFromToAction uses new Timetag for
		// the same purpose.
		Timetag.of(fromTimetag).iterateTo(Timetag.of(toTimetag)).forEach(timetags::add);
		return timetags;
	}

	private Dashboard.Report report(Dashboard dashboard, String name) {
		if (name == null) return null;
		// Maps "-" to spaces after trimming, the same way BuildReportAction does.
		String reportName = name.trim().replace("-", " ");
		return dashboard.report(reportName);
	}

}
