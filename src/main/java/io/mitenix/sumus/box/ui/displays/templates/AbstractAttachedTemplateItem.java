/*
 * Builds a small template holding a text value and a remove action. init registers both children
 * with this template as owner, but only where the fields are still null, and remove unregisters
 * whichever of them exist.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;

/**
 * Chip of an attached value: its text and a remove action.
 */
public abstract class AbstractAttachedTemplateItem<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public AbstractAttachedTemplateItem<B>.Value value;
	public AbstractAttachedTemplateItem<B>.Remove remove;

	public AbstractAttachedTemplateItem(B box) {
		super(box);
		id("attachedTemplateItem");
	}

	@Override
	public void init() {
		super.init();
		if (value == null) value = register(new Value(box()).id("a_1270284418").owner(this));
		if (remove == null) remove = register(new Remove(box()).id("a_834909161").owner(this));
	}

	@Override
	public void remove() {
		super.remove();
		// The null checks cover a remove that happens before init has registered the children.
		if (value != null) value.unregister();
		if (remove != null) remove.unregister();
	}

	public class Value extends Text<TextNotifier, B> {

		public Value(B box) {
			super(box);
		}
	}

	public class Remove extends Action<ActionNotifier, B> {

		public Remove(B box) {
			super(box);
			// The constructor fixes the action as a Material icon button with the Clear icon and
			// the title Remove.
			_title("Remove");
			_mode(Actionable.Mode.MaterialIconButton);
			_icon("Clear");
		}
	}
}
