// Stand-in for the display framework's block: a group of components that can be shown or hidden.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;

public class Block<DN extends BlockNotifier, B extends Box> extends Component<DN, B> {

	public Block(B box) {
		super(box);
	}

	public void show() {
		visible(true);
	}

	public void hide() {
		visible(false);
	}
}
