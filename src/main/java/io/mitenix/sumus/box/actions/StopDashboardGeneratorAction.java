/*
 * Asks the box to stop its ledger watcher and turns the boolean result into "Stopped" or "Stop
 * failed!".
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Context;
import io.mitenix.sumus.box.SumusBox;

public class StopDashboardGeneratorAction {
	public SumusBox box;
	public Context context;

	public StopDashboardGeneratorAction() {
		this.context = new Context();
	}

	public String execute() {
		return box.stopWatcher() ? "Stopped" : "Stop failed!";
	}

}
