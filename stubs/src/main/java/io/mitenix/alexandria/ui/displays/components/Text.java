// Stand-in for the display framework's text.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;

public class Text<DN extends TextNotifier, B extends Box> extends Component<DN, B> {
	private String value;

	public Text(B box) {
		super(box);
	}

	protected Text<DN, B> _value(String value) {
		this.value = value;
		return this;
	}

	public String value() {
		return value;
	}

	public Text<DN, B> value(String value) {
		this.value = value;
		return this;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		out.append(escape(value != null ? translate(value) : ""));
	}
}
