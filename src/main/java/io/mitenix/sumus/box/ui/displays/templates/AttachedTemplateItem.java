/*
 * Shows one name/value item with a remove action that reports both to a listener. The value is
 * pushed to the display on refresh, and the remove handler reads the displayed value, so refresh
 * must run before a removal reports it.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.sumus.box.SumusBox;

import java.util.function.BiConsumer;

public class AttachedTemplateItem extends AbstractAttachedTemplateItem<SumusBox> {
	private String name;
	private String _value;
	private BiConsumer<String, String> removeListener;

	public AttachedTemplateItem(SumusBox box) {
		super(box);
	}

	@Override
	public AttachedTemplateItem name(String name) {
		this.name = name;
		return this;
	}

	public AttachedTemplateItem value(String value) {
		this._value = value;
		return this;
	}

	public AttachedTemplateItem onRemove(BiConsumer<String, String> listener) {
		this.removeListener = listener;
		return this;
	}

	@Override
	public void init() {
		super.init();
		// Sends the value currently shown in the display, not the stored field.
		remove.onExecute(e -> removeListener.accept(name, value.value()));
	}

	@Override
	public void refresh() {
		super.refresh();
		value.value(_value);
	}

}
