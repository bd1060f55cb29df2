/*
 * Shows one category label with an optional remove button. refresh sets the label and shows the
 * button only when canRemove is true, which is the default false. Pressing the button sends the
 * category to the registered listener.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.sumus.box.SumusBox;

import java.util.function.Consumer;

public class CategoryTag extends AbstractCategoryTag<SumusBox> {
	private String category;
	private Consumer<String> removeListener;
	private boolean canRemove = false;

	public CategoryTag(SumusBox box) {
		super(box);
	}

	public void category(String category) {
		this.category = category;
	}

	public void canRemove(boolean value) {
		this.canRemove = value;
	}

	public void onRemove(Consumer<String> listener) {
		this.removeListener = listener;
	}

	@Override
	public void init() {
		super.init();
		// Reads the category when the button is pressed, so later category changes are what the
		// listener receives.
		removeCategory.onExecute(e -> removeListener.accept(category));
	}

	@Override
	public void refresh() {
		super.refresh();
		removeCategory.visible(canRemove);
		value.value(category);
	}
}
