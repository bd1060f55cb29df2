// Stand-in for the display framework's action: runs its listener when executed, or links to its
// address when it has one.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.Event;
import io.mitenix.alexandria.ui.displays.events.Listener;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;

public class Action<DN extends ActionNotifier, B extends Box> extends Actionable<DN, B> {
	private String path;
	private String address;
	private Listener executeListener;

	public Action(B box) {
		super(box);
	}

	protected Action<DN, B> _path(String path) {
		this.path = path;
		return this;
	}

	public String path() {
		return path;
	}

	public String address() {
		return address;
	}

	public Action<DN, B> address(String address) {
		this.address = address;
		return this;
	}

	public Action<DN, B> onExecute(Listener listener) {
		this.executeListener = listener;
		return this;
	}

	public void execute() {
		if (!readonly() && executeListener != null) executeListener.accept(new Event(this));
	}

	@Override
	protected String operation() {
		return "execute";
	}

	@Override
	public Object execute(String operation, String value) {
		if (operation.equals("execute")) execute();
		return null;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		String target = address != null ? address : path != null && !path.contains(":") ? path : null;
		if (target == null) super.renderContent(out);
		else out.append("<a href=\"").append(escape(target)).append("\">").append(escape(translate(title()))).append("</a>");
	}
}
