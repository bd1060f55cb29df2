/*
 * Lists the ledgers that the box's watcher reports as updated: first the count, then one ledger
 * per line. A missing watcher and an empty or null set each return a fixed message.
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Context;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.watcher.LedgerWatcher;

import java.util.Set;

public class ShowUpdatedLedgersAction {
	public SumusBox box;
	public Context context;

	public ShowUpdatedLedgersAction() {
		this.context = new Context();
	}

	public String execute() {
		LedgerWatcher watcher = box.watcher();
		if (watcher == null) return "Watcher not found";
		Set<String> ledgers = watcher.updatedLedgers();
		if (ledgers == null || ledgers.isEmpty()) return "No pending ledgers";
		return "Updated ledgers: " + ledgers.size() + "\n" + String.join("\n", ledgers);
	}

}
