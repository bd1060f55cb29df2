// Stand-in for the display framework's template: a component made of the components it
// registers; unregistering it removes it.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;

public abstract class Template<DN extends TemplateNotifier, O, B extends Box> extends Component<DN, B> {

	public Template(B box) {
		super(box);
	}

	public void remove() {
		super.unregister();
	}

	@Override
	public void unregister() {
		remove();
	}
}
