/*
 * Asks the box to start its ledger watcher and turns the boolean result into "Started" or "Start
 * failed!".
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Context;
import io.mitenix.sumus.box.SumusBox;

public class StartDashboardGeneratorAction {
	public SumusBox box;
	public Context context;

	public StartDashboardGeneratorAction() {
		this.context = new Context();
	}

	public String execute() {
		return box.startWatcher() ? "Started" : "Start failed!";
	}

}
