// Stand-in for the display framework's selectors: options, a selection and its listener.
// select sets the selection and tells the listener at once; selection sets it silently; clear
// drops the options and keeps the selection.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.selector.Selector;
import io.mitenix.alexandria.ui.displays.events.SelectionEvent;
import io.mitenix.alexandria.ui.displays.events.SelectionListener;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseSelector<DN extends DisplayNotifier, B extends Box> extends Component<DN, B> implements Selector {
	private final List<String> options = new ArrayList<>();
	private final List<String> subHeaders = new ArrayList<>();
	private List<String> selection = new ArrayList<>();
	private boolean multipleSelection = false;
	private boolean readonly = false;
	private SelectionListener selectListener;

	public BaseSelector(B box) {
		super(box);
	}

	protected BaseSelector<DN, B> _multipleSelection(boolean value) {
		this.multipleSelection = value;
		return this;
	}

	protected BaseSelector<DN, B> _readonly(boolean value) {
		this.readonly = value;
		return this;
	}

	public BaseSelector<DN, B> readonly(boolean value) {
		this.readonly = value;
		return this;
	}

	public boolean multipleSelection() {
		return multipleSelection;
	}

	public List<String> options() {
		return new ArrayList<>(options);
	}

	public List<String> selection() {
		return new ArrayList<>(selection);
	}

	public void selection(String... options) {
		this.selection = new ArrayList<>(Arrays.asList(options));
	}

	public void select(String... options) {
		selection(options);
		if (selectListener != null) selectListener.accept(new SelectionEvent(this, selection()));
	}

	public void clear() {
		options.clear();
		subHeaders.clear();
	}

	public void add(String option) {
		options.add(option);
	}

	public void addAll(List<String> options) {
		this.options.addAll(options);
	}

	public void addSubHeader(String header) {
		subHeaders.add(header);
		options.add(header);
	}

	public BaseSelector<DN, B> onSelect(SelectionListener listener) {
		this.selectListener = listener;
		return this;
	}

	@Override
	public Object execute(String operation, String value) {
		if (readonly || !operation.equals("select")) return null;
		if (!multipleSelection || value == null) select(value == null ? new String[0] : new String[] {value});
		else if (selection.contains(value)) select(selection.stream().filter(s -> !s.equals(value)).toArray(String[]::new));
		else select(java.util.stream.Stream.concat(selection.stream(), java.util.stream.Stream.of(value)).toArray(String[]::new));
		return null;
	}

	@Override
	protected void renderContent(StringBuilder out) {
		out.append("<ul>");
		for (String option : options) {
			if (subHeaders.contains(option)) {
				out.append("<li class=\"subheader\">").append(escape(translate(option))).append("</li>");
				continue;
			}
			out.append(selection.contains(option) ? "<li class=\"selected\">" : "<li>");
			renderOption(out, option);
			out.append("</li>");
		}
		out.append("</ul>");
	}

	protected void renderOption(StringBuilder out, String option) {
		form(out, "select", option, translate(option), !readonly);
	}
}
