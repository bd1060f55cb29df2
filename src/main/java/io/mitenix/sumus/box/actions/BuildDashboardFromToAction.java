/*
 * Builds a dashboard for each timetag from fromTimetag to toTimetag on a background thread, after
 * checking that the dashboard exists and that both bounds parse as dates through
 * Formatters.localDateOf. The range is expanded into a list up front with Timetag.iterateTo, so
 * every progress line can show "n/total". If the build for one timetag throws, the loop stops,
 * later timetags are not built, and the error is only logged by the thread.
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

public class BuildDashboardFromToAction {
	public SumusBox box;
	public Context context;
	public String fromTimetag;
	public String dashboard;
	public String toTimetag;

	public BuildDashboardFromToAction() {
		this.context = new Context();
	}

	public String execute() {
		Dashboard dashboard = box.dashboard(this.dashboard);
		if (dashboard instanceof EmptyDashboard) return "Dashboard " + this.dashboard + " not found";
		if (Formatters.localDateOf(fromTimetag) == null) return "Invalid from timetag " + fromTimetag;
		if (Formatters.localDateOf(toTimetag) == null) return "Invalid to timetag " + toTimetag;
		new Thread(() -> {
			try {
				buildDashboard(dashboard);
			} catch (Throwable e) {
				Logger.error(e);
			}
		}).start();
		return "Dashboard generator launched. See log for more details.";
	}

	private void buildDashboard(Dashboard dashboard) {
		Logger.info("Jmx creating dashboard from " + fromTimetag + " to " + toTimetag + "..");
		DashboardBuilder builder = box.dashboardBuilder(dashboard);
		// The lambda cannot change a local int, so an AtomicInteger holds the running position
		// shown in each progress line.
		AtomicInteger count = new AtomicInteger();
		List<Timetag> timetags = timetags();
		timetags.forEach(timetag -> {
			Logger.info("Creating dashboard " + dashboard.name() + " of " + timetag + " (" + count.incrementAndGet() + "/" + timetags.size() + ")...");
			builder.build(timetag);
		});
		// This summary is logged only when every timetag built without throwing.
		Logger.info("Jmx dashboard " + dashboard.name() + " from " + fromTimetag + " to " + toTimetag + " created! (" + timetags.size() + ")");
	}

	private List<Timetag> timetags() {
		List<Timetag> timetags = new ArrayList<>();
		new Timetag(fromTimetag).iterateTo(new Timetag(toTimetag)).forEach(timetags::add);
		return timetags;
	}

}
