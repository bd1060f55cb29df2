// Stand-in for the display framework's icon.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.MaterialIconNotifier;

public class MaterialIcon<DN extends MaterialIconNotifier, B extends Box> extends Component<DN, B> {
	private String icon;

	public MaterialIcon(B box) {
		super(box);
	}

	protected MaterialIcon<DN, B> _icon(String icon) {
		this.icon = icon;
		return this;
	}

	public String icon() {
		return icon;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		out.append(escape(icon));
	}
}
