// Stand-in for the display framework's action that opens a dialog.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.Event;
import io.mitenix.alexandria.ui.displays.events.Listener;
import io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier;

public class OpenDialog<DN extends OpenDialogNotifier, B extends Box> extends Actionable<DN, B> {
	private Dialog<?, ?> dialog;
	private Listener openListener;

	public OpenDialog(B box) {
		super(box);
	}

	public OpenDialog<DN, B> bindTo(Dialog<?, ?> dialog) {
		this.dialog = dialog;
		return this;
	}

	public OpenDialog<DN, B> onOpen(Listener listener) {
		this.openListener = listener;
		return this;
	}

	public void execute() {
		if (readonly()) return;
		if (dialog != null) dialog.open();
		if (openListener != null) openListener.accept(new Event(this));
	}

	@Override
	protected String operation() {
		return "open";
	}

	@Override
	public Object execute(String operation, String value) {
		if (operation.equals("open")) execute();
		return null;
	}
}
