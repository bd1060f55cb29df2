// Stand-in for the display framework's dialog: its components are shown while it is open.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.DialogNotifier;

public class Dialog<DN extends DialogNotifier, B extends Box> extends Block<DN, B> {
	private String title;
	private boolean opened = false;

	public Dialog(B box) {
		super(box);
	}

	public String title() {
		return title;
	}

	public Dialog<DN, B> title(String title) {
		this.title = title;
		return this;
	}

	public boolean isOpened() {
		return opened;
	}

	public void open() {
		opened = true;
	}

	public void close() {
		opened = false;
	}

	@Override
	public Object execute(String operation, String value) {
		if (operation.equals("close")) close();
		return null;
	}

	@Override
	public void render(StringBuilder out) {
		if (opened) super.render(out);
	}

	@Override
	protected void renderContent(StringBuilder out) {
		out.append("<h3>").append(escape(title)).append("</h3>");
		form(out, "close", null, "Close", true);
	}
}
