// Stand-in for the display framework's row: a component for one item of a table.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.RowNotifier;

public class Row<DN extends RowNotifier, I, B extends Box> extends Component<DN, B> {
	private I item;

	public Row(B box) {
		super(box);
	}

	public I item() {
		return item;
	}

	public Row<DN, I, B> item(I item) {
		this.item = item;
		return this;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		out.append(escape(String.valueOf(item)));
	}
}
