// Stand-in for the display framework's list box selector. With a path, each option links to the
// path with the option in place of its parameter.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorListBoxNotifier;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SelectorListBox<DN extends SelectorListBoxNotifier, B extends Box> extends BaseSelector<DN, B> {
	private String path;
	private String address;

	public SelectorListBox(B box) {
		super(box);
	}

	protected SelectorListBox<DN, B> _path(String path) {
		this.path = path;
		return this;
	}

	public String path() {
		return path;
	}

	public SelectorListBox<DN, B> address(String address) {
		this.address = address;
		return this;
	}

	@Override
	protected void renderOption(StringBuilder out, String option) {
		String target = address != null ? address : path;
		if (target == null) {
			super.renderOption(out, option);
			return;
		}
		String link = target.replaceFirst(":[^/]+", URLEncoder.encode(option, StandardCharsets.UTF_8).replace("+", "%20"));
		out.append("<a href=\"").append(escape(link)).append("\">").append(escape(translate(option))).append("</a>");
	}
}
