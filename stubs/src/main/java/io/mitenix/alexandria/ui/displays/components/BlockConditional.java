// Stand-in for the display framework's conditional block: hidden at first; its components are
// created on the first show, and every show tells its listeners.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.Event;
import io.mitenix.alexandria.ui.displays.events.Listener;
import io.mitenix.alexandria.ui.displays.notifiers.BlockConditionalNotifier;

public class BlockConditional<DN extends BlockConditionalNotifier, B extends Box> extends Block<DN, B> {
	private boolean initialized = false;
	private Listener initListener;
	private Listener showListener;

	public BlockConditional(B box) {
		super(box);
		visible(false);
	}

	public void initConditional() {
	}

	public BlockConditional<DN, B> onInit(Listener listener) {
		this.initListener = listener;
		return this;
	}

	public BlockConditional<DN, B> onShow(Listener listener) {
		this.showListener = listener;
		return this;
	}

	@Override
	public void show() {
		super.show();
		if (!initialized) {
			initialized = true;
			initConditional();
			if (initListener != null) initListener.accept(new Event(this));
		}
		if (showListener != null) showListener.accept(new Event(this));
	}
}
