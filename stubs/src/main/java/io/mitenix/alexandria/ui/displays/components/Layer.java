// Stand-in for the display framework's layer: a titled page over a template.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;

public class Layer<DN extends DisplayNotifier, B extends Box> extends Component<DN, B> {
	private String title;
	private Template<?, ?, ?> template;

	public Layer(B box) {
		super(box);
	}

	public Layer<DN, B> title(String title) {
		this.title = title;
		return this;
	}

	public Layer<DN, B> template(Template<?, ?, ?> template) {
		if (this.template != null) this.template.unregister();
		this.template = register(template);
		return this;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		out.append("<h2>").append(escape(title)).append("</h2>");
	}
}
