// Stand-in for the display framework's toggle box: its options are the option components it holds,
// by name; some can be disabled.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.components.selector.SelectorOption;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorToggleBoxNotifier;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectorToggleBox<DN extends SelectorToggleBoxNotifier, B extends Box> extends BaseSelector<DN, B> {
	private final Set<String> disabled = new HashSet<>();

	public SelectorToggleBox(B box) {
		super(box);
	}

	@Override
	public List<String> options() {
		return children().stream().filter(c -> c instanceof SelectorOption).map(Display::name).toList();
	}

	public void disableOptions(String... options) {
		disabled.addAll(List.of(options));
	}

	public void enableOptions(String... options) {
		disabled.removeAll(List.of(options));
	}

	@Override
	public Object execute(String operation, String value) {
		return disabled.contains(value) ? null : super.execute(operation, value);
	}

	@Override
	protected void renderContent(StringBuilder out) {
		out.append("<ul>");
		for (String option : options()) {
			out.append(selection().contains(option) ? "<li class=\"selected\">" : "<li>");
			form(out, "select", option, option, !disabled.contains(option));
			out.append("</li>");
		}
		out.append("</ul>");
	}

	@Override
	protected void renderChildren(StringBuilder out) {
	}
}
