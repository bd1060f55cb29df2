/*
 * Checks that the named dashboard exists and that the timetag is valid, then builds the whole
 * dashboard for that timetag on a new thread. The returned string only reports a validation
 * failure or that the build was launched; the build's result and errors appear only in the log.
 * box and the public fields must be set before execute() is called.
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Context;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.util.TimetagHelper;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.EmptyDashboard;

public class BuildDashboardAction {
	public SumusBox box;
	public Context context;
	public String timetag;
	public String dashboard;

	public BuildDashboardAction() {
		this.context = new Context();
	}

	public String execute() {
		Dashboard dashboard = box.dashboard(this.dashboard);
		if (dashboard instanceof EmptyDashboard) return "Dashboard " + this.dashboard + " not found";
		Timetag timetag = new Timetag(this.timetag);
		if (!TimetagHelper.isValid(timetag)) return "Invalid timetag " + this.timetag;
		// A new unmanaged thread is started on each call, so execute returns at once and repeated
		// calls build in parallel.
		new Thread(() -> {
			try {
				Logger.info("Jmx creating dashboard..");
				box.dashboardBuilder(dashboard).build(timetag);
				Logger.info("Jmx dashboard created!");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}).start();
		return "Dashboard generator launched. See log for more details.";
	}

}
