/*
 * Builds the storyboard page: a title, a site link, a block with a single-choice indicator
 * selector, and a list of step displays. init creates each child only if its field is still null,
 * so a child assigned earlier is kept. init also copies references from inside the nested
 * indicator block into top-level fields for direct access. remove unregisters the top-level
 * children after the base removal. Steps adds, removes and clears steps under one shared container
 * key.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Multiple;
import io.mitenix.alexandria.ui.displays.components.SelectorComboBox;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.multiple.NonCollapsable;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenSiteNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorComboBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.notifiers.StoryboardTemplateNotifier;

import java.util.UUID;

public abstract class AbstractStoryboardTemplate<DN extends StoryboardTemplateNotifier, B extends Box> extends Template<DN, Void, B> {
	public AbstractStoryboardTemplate<DN, B>.Title title;
	public AbstractStoryboardTemplate<DN, B>.OpenSite openSite;
	public AbstractStoryboardTemplate<DN, B>.IndicatorSelectorBlock indicatorSelectorBlock;
	/**
	 * Shortcut fields that point into the nested indicator block; they are only filled by init,
	 * not by the inner classes.
	 */
	public AbstractStoryboardTemplate<StoryboardTemplateNotifier, SumusBox>.IndicatorSelectorBlock.IndicatorSelectorTitle indicatorSelectorTitle;
	public AbstractStoryboardTemplate<StoryboardTemplateNotifier, SumusBox>.IndicatorSelectorBlock.IndicatorSelectorBody indicatorSelectorBody;
	public AbstractStoryboardTemplate<StoryboardTemplateNotifier, SumusBox>.IndicatorSelectorBlock.IndicatorSelectorBody.IndicatorSelector indicatorSelector;
	public AbstractStoryboardTemplate<DN, B>.Steps steps;

	public AbstractStoryboardTemplate(B box) {
		super(box);
		id("storyboardTemplate");
	}

	@Override
	public void init() {
		super.init();
		// Each child gets a fixed id and this template as owner; the null check means a second
		// init call does not create or register duplicates.
		if (title == null) title = register(new Title(box()).id("a_673971421").owner(this));
		if (openSite == null) openSite = register(new OpenSite(box()).id("a2054925318").owner(this));
		if (indicatorSelectorBlock == null) indicatorSelectorBlock = register(new IndicatorSelectorBlock(box()).id("a_363535180").owner(this));
		// Copies whatever the block holds at this point; if the block has not created its title or
		// body yet, these shortcuts remain null.
		if (indicatorSelectorBlock != null) indicatorSelectorTitle = indicatorSelectorBlock.indicatorSelectorTitle;
		if (indicatorSelectorBlock != null) indicatorSelectorBody = indicatorSelectorBlock.indicatorSelectorBody;
		// Guarded by the body shortcut just assigned, so the selector is read only when a body
		// exists.
		if (indicatorSelectorBody != null) indicatorSelector = indicatorSelectorBlock.indicatorSelectorBody.indicatorSelector;
		// The cast is needed because the chained id and owner calls return a less specific type
		// than Steps.
		if (steps == null) steps = register((Steps)new Steps(box()).id("a_674581518").owner(this));
	}

	@Override
	public void remove() {
		super.remove();
		if (title != null) title.unregister();
		if (openSite != null) openSite.unregister();
		// Unregistering the block also unregisters its title and body through
		// IndicatorSelectorBlock.unregister, so the shortcut fields need no separate step here.
		if (indicatorSelectorBlock != null) indicatorSelectorBlock.unregister();
		if (steps != null) steps.unregister();
	}

	public class Title extends Text<TextNotifier, B> {


		public Title(B box) {
			super(box);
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

	public class OpenSite extends io.mitenix.alexandria.ui.displays.components.OpenSite<OpenSiteNotifier, B> {


		public OpenSite(B box) {
			super(box);
			_title("");
			// Resolves the Link constant of the Actionable.Mode enum by name; an unknown name
			// would throw IllegalArgumentException from valueOf.
			_mode(Actionable.Mode.valueOf("Link"));
			_site("");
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

	public class IndicatorSelectorBlock extends Block<BlockNotifier, B> {
		public AbstractStoryboardTemplate<StoryboardTemplateNotifier, SumusBox>.IndicatorSelectorBlock.IndicatorSelectorTitle indicatorSelectorTitle;
		public AbstractStoryboardTemplate<StoryboardTemplateNotifier, SumusBox>.IndicatorSelectorBlock.IndicatorSelectorBody indicatorSelectorBody;


		public IndicatorSelectorBlock(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// Nested children are owned by the outer template rather than by this block, so they
			// share one owner with the top-level children.
			if (indicatorSelectorTitle == null) indicatorSelectorTitle = register(new IndicatorSelectorTitle(box()).id("a_230716292").owner(AbstractStoryboardTemplate.this));
			if (indicatorSelectorBody == null) indicatorSelectorBody = register(new IndicatorSelectorBody(box()).id("a_1289579275").owner(AbstractStoryboardTemplate.this));
		}



		@Override
		public void unregister() {
			super.unregister();
			if (indicatorSelectorTitle != null) indicatorSelectorTitle.unregister();
			if (indicatorSelectorBody != null) indicatorSelectorBody.unregister();
		}

		/**
		 * Static heading whose text is set once in the constructor.
		 */
		public class IndicatorSelectorTitle extends Text<TextNotifier, B> {


			public IndicatorSelectorTitle(B box) {
				super(box);
				_value("What do you want to see?");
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

		public class IndicatorSelectorBody extends Block<BlockNotifier, B> {
			public AbstractStoryboardTemplate<StoryboardTemplateNotifier, SumusBox>.IndicatorSelectorBlock.IndicatorSelectorBody.IndicatorSelector indicatorSelector;


			public IndicatorSelectorBody(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				// Created lazily like the other children; the outer template later copies this
				// reference into its own indicatorSelector field.
				if (indicatorSelector == null) indicatorSelector = register(new IndicatorSelector(box()).id("a_338855054").owner(AbstractStoryboardTemplate.this));
			}



			@Override
			public void unregister() {
				super.unregister();
				if (indicatorSelector != null) indicatorSelector.unregister();
			}

			public class IndicatorSelector extends SelectorComboBox<SelectorComboBoxNotifier, B> {


				public IndicatorSelector(B box) {
					super(box);
					// Only one indicator can be chosen at a time.
					_multipleSelection(false);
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
		}
	}
	/**
	 * Holds a variable number of step displays; as a NonCollapsable multiple, every step stays
	 * expanded.
	 */
	public class Steps extends Multiple<Box, StoryboardStepTemplate, Void> implements NonCollapsable<Box, StoryboardStepTemplate, Void> {


		public Steps(Box box) { super(box); }

		@Override
		public void init() {
			super.init();
		}

		@Override
		public void unregister() {
			super.unregister();
		}



		/**
		 * The Void argument carries no data, so every call builds an empty step. Each one gets a
		 * random UUID id, so two steps never share an id even when added in the same refresh. The
		 * step is attached under the steps key before notifyAdd, so listeners receive a child that
		 * is already attached.
		 */
		@Override
		public StoryboardStepTemplate add(Void value) {
			final StoryboardStepTemplate child = new StoryboardStepTemplate(box());
			child.id(UUID.randomUUID().toString());
			add(child, "steps");
			notifyAdd(child);
			return child;
		}

		/**
		 * Uses the same steps key as add; a child added under another key would not be found here.
		 */
		@Override
		public void remove(StoryboardStepTemplate child) {
			removeChild(child, "steps");
		}

		/**
		 * Removes all steps stored under the steps key.
		 */
		public void clear() {
			super.clear("steps");
		}
	}
}
