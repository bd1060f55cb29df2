// Stand-in for the display framework's download: executing it answers the file its listener
// gives.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.Event;
import io.mitenix.alexandria.ui.displays.notifiers.DownloadNotifier;
import io.mitenix.alexandria.ui.spark.UIFile;

import java.util.function.Function;

public class Download<DN extends DownloadNotifier, B extends Box> extends Actionable<DN, B> {
	private Function<Event, UIFile> executeListener;

	public Download(B box) {
		super(box);
	}

	public Download<DN, B> onExecute(Function<Event, UIFile> listener) {
		this.executeListener = listener;
		return this;
	}

	public UIFile execute() {
		return executeListener != null ? executeListener.apply(new Event(this)) : null;
	}

	@Override
	protected String operation() {
		return "download";
	}

	@Override
	public Object execute(String operation, String value) {
		return operation.equals("download") ? execute() : null;
	}
}
