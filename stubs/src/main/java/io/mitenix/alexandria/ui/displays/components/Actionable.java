// Stand-in for the display framework's actionable: a title, a look, and a readonly state; it is
// shown as a button that posts its operation back.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;

public abstract class Actionable<DN extends DisplayNotifier, B extends Box> extends Component<DN, B> {
	private String title;
	private Mode mode = Mode.Link;
	private String icon;
	private boolean readonly = false;

	public enum Mode {
		Link, Button, IconButton, MaterialIconButton
	}

	public Actionable(B box) {
		super(box);
	}

	protected Actionable<DN, B> _title(String title) {
		this.title = title;
		return this;
	}

	protected Actionable<DN, B> _mode(Mode mode) {
		this.mode = mode;
		return this;
	}

	protected Actionable<DN, B> _icon(String icon) {
		this.icon = icon;
		return this;
	}

	protected Actionable<DN, B> _readonly(boolean readonly) {
		this.readonly = readonly;
		return this;
	}

	public String title() {
		return title;
	}

	public Actionable<DN, B> title(String title) {
		this.title = title;
		return this;
	}

	public Mode mode() {
		return mode;
	}

	public boolean readonly() {
		return readonly;
	}

	public Actionable<DN, B> readonly(boolean readonly) {
		this.readonly = readonly;
		return this;
	}

	protected abstract String operation();

	@Override
	protected void renderContent(StringBuilder out) {
		form(out, operation(), null, translate(title != null ? title : icon != null ? icon : ""), !readonly);
	}
}
