// Stand-in for the display framework's decision dialog: a dialog whose bound selector's choice
// is handed to the listener.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.selector.Selector;
import io.mitenix.alexandria.ui.displays.events.Event;
import io.mitenix.alexandria.ui.displays.events.SelectionEvent;
import io.mitenix.alexandria.ui.displays.events.SelectionListener;
import io.mitenix.alexandria.ui.displays.notifiers.DecisionDialogNotifier;

import java.util.function.Function;

public class DecisionDialog<DN extends DecisionDialogNotifier, B extends Box> extends Dialog<DN, B> {
	private Selector selector;
	private SelectionListener selectListener;
	private Function<Event, Boolean> beforeOpenListener;

	public DecisionDialog(B box) {
		super(box);
	}

	public DecisionDialog<DN, B> bindTo(Selector selector) {
		this.selector = selector;
		return this;
	}

	public DecisionDialog<DN, B> onSelect(SelectionListener listener) {
		this.selectListener = listener;
		return this;
	}

	public DecisionDialog<DN, B> onBeforeOpen(Function<Event, Boolean> listener) {
		this.beforeOpenListener = listener;
		return this;
	}

	@Override
	public void open() {
		if (beforeOpenListener == null || beforeOpenListener.apply(new Event(this))) super.open();
	}

	@Override
	public Object execute(String operation, String value) {
		if (!operation.equals("select")) return super.execute(operation, value);
		if (selectListener != null) selectListener.accept(new SelectionEvent(this, selector != null ? selector.selection() : java.util.List.of()));
		close();
		return null;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		super.renderContent(out);
		form(out, "select", null, "OK", true);
	}
}
