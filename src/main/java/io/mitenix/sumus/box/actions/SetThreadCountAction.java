/*
 * Passes the requested number to SumusEngine's static thread-count setting, then logs and returns
 * a confirmation message.
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Context;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.engine.SumusEngine;

public class SetThreadCountAction {
	public SumusBox box;
	public Context context;
	public Integer number;

	public SetThreadCountAction() {
		this.context = new Context();
	}

	public String execute() {
		SumusEngine.setThreadCount(number);
		String message = "Thread count set to " + number;
		Logger.info(message);
		return message;
	}

}
