/*
 * Shows one removable category as a tag: a text holding its value and an icon button for removing
 * it. init creates each child only while its field is still null, registers it under a fixed id
 * with this tag as owner, and remove unregisters whichever children exist.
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

public abstract class AbstractCategoryTag<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public AbstractCategoryTag<B>.Value value;
	public AbstractCategoryTag<B>.RemoveCategory removeCategory;

	public AbstractCategoryTag(B box) {
		super(box);
		id("categoryTag");
	}

	public void init() {
		super.init();
		// A child already placed in the public field is kept as is; only a null field gets a new
		// component, so a second init call registers nothing new.
		if(value == null) value = register(new AbstractCategoryTag.Value(box()).id("a1971528367").owner(this));
		if(removeCategory == null) removeCategory = register(new AbstractCategoryTag.RemoveCategory(box()).id("a1220495908").owner(this));
	}

	public void remove() {
		super.remove();
		if(value != null) value.unregister();
		if(removeCategory != null) removeCategory.unregister();
	}

	public class Value extends Text<TextNotifier, B> {
		public Value(B box) {
			super(box);
		}

		public void init() {
			super.init();
		}

		public void unregister() {
			super.unregister();
		}
	}

	public class RemoveCategory extends Action<ActionNotifier, B> {
		public RemoveCategory(B box) {
			super(box);
			_title("Remove");
			// The mode is looked up from its name when the button is constructed, together with
			// its title and icon.
			_mode(Actionable.Mode.valueOf("MaterialIconButton"));
			_icon("Clear");
		}

		public void init() {
			super.init();
		}

		public void unregister() {
			super.unregister();
		}
	}
}
