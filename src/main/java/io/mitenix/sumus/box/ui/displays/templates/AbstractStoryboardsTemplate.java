/*
 * Builds the storyboard list page: a fixed heading and a single-choice list box for picking a
 * storyboard. The list box is addressable, so each choice maps to a route built from its path
 * pattern. init creates both children if they are missing, and remove unregisters them after the
 * base removal.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.SelectorListBox;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.addressable.Addressed;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorListBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;

import java.util.function.Function;

public abstract class AbstractStoryboardsTemplate<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public AbstractStoryboardsTemplate<B>.StoryboardsTitle storyboardsTitle;
	public AbstractStoryboardsTemplate<B>.StoryboardSelector storyboardSelector;

	public AbstractStoryboardsTemplate(B box) {
		super(box);
		id("storyboardsTemplate");
	}

	@Override
	public void init() {
		super.init();
		// The null checks keep children assigned before init and stop a repeated init from
		// registering duplicates.
		if (storyboardsTitle == null) storyboardsTitle = register(new StoryboardsTitle(box()).id("a_661498244").owner(this));
		if (storyboardSelector == null) storyboardSelector = register(new StoryboardSelector(box()).id("a1362038322").owner(this));
	}

	@Override
	public void remove() {
		super.remove();
		if (storyboardsTitle != null) storyboardsTitle.unregister();
		if (storyboardSelector != null) storyboardSelector.unregister();
	}

	public class StoryboardsTitle extends Text<TextNotifier, B> {



		public StoryboardsTitle(B box) {
			super(box);
			_value("Select storyboard");
		}

		@Override
		public void init() {
			super.init();
		}




		@Override
		public void unregister() {
			super.unregister();
		}
	}

	/**
	 * Implements Addressed, so the router can give this selector an address built from its path
	 * pattern.
	 */
	public class StoryboardSelector extends SelectorListBox<SelectorListBoxNotifier, B> implements Addressed<AbstractStoryboardsTemplate<B>.StoryboardSelector> {


		public StoryboardSelector(B box) {
			super(box);
			_multipleSelection(false);
			// Path pattern with a storyboard placeholder that the address resolver fills in.
			_path("/storyboard/:storyboard");
		}

		@Override
		public void init() {
			super.init();
		}




		@Override
		public void unregister() {
			super.unregister();
		}

		/**
		 * Passes the raw path pattern to the supplied resolver and stores the result as this
		 * selector's address. For example, a resolver that replaces the storyboard placeholder
		 * with sales turns the pattern into /storyboard/sales. Returns this so the call can be
		 * chained.
		 */
		@Override
		public AbstractStoryboardsTemplate<B>.StoryboardSelector address(Function<String, String> addressFromPathResolver) {
			address(addressFromPathResolver.apply(path()));
			return this;
		}
	}
}
