package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.sumus.box.SumusBox;

import java.util.UUID;

@SuppressWarnings("all")
public abstract class AbstractStoryboardStepTemplate<B extends Box> extends io.mitenix.alexandria.ui.displays.components.Template<io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier, java.lang.Void, B> {
	/**
	 * Flat shortcuts to nested components, so subclasses need not walk the block tree. Each one is
	 * null until the init that creates or copies it has run.
	 */
	public AbstractStoryboardStepTemplate<B>.SummaryBlock summaryBlock;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701 _19_2_01300694701;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701.DimensionLink dimensionLink;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055 _21_3_01061820055;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.SelectedCategories selectedCategories;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.EditAction editAction;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.ContinueAction continueAction;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock._25_2_11889910883 _25_2_11889910883;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock._25_2_11889910883.DetailsLink detailsLink;
	public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock dimensionSelectorBlock;
	public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock._29_2_1996362912 _29_2_1996362912;
	public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelector dimensionSelector;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock categoriesSelectorBlock;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader categoriesSelectorHeader;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader._35_3_11986301273 _35_3_11986301273;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock levelBlock;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock._37_4_01011858296 _37_4_01011858296;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock._37_4_01011858296.ZoomSelector zoomSelector;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CubeBarChart cubeBarChart;

	/**
	 * The template always registers under the fixed id "storyboardStepTemplate".
	 */
	public AbstractStoryboardStepTemplate(B box) {
		super(box);
		id("storyboardStepTemplate");
	}

	/**
	 * Registers the three top-level blocks, then copies nested components up into the flat fields.
	 * Each copy reads only what the owning block holds at that moment, so a shortcut stays null
	 * until that block's own init has created the child. The null guards stop those copies from
	 * throwing when the children are absent.
	 */
	public void init() {
		super.init();
		// The null guard keeps an existing block if init runs again, so it is not registered
		// twice. The same pattern repeats for every child below.
		if (this.summaryBlock == null) this.summaryBlock = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock(box()).id("a1198350832").owner(this));
		if (this.summaryBlock != null) this._19_2_01300694701 = this.summaryBlock._19_2_01300694701;
		if (this._19_2_01300694701 != null) this.dimensionLink = this.summaryBlock._19_2_01300694701.dimensionLink;
		if (this._19_2_01300694701 != null) this._21_3_01061820055 = this.summaryBlock._19_2_01300694701._21_3_01061820055;
		if (this._21_3_01061820055 != null) this.selectedCategories = this.summaryBlock._19_2_01300694701._21_3_01061820055.selectedCategories;
		if (this._21_3_01061820055 != null) this.editAction = this.summaryBlock._19_2_01300694701._21_3_01061820055.editAction;
		if (this._21_3_01061820055 != null) this.continueAction = this.summaryBlock._19_2_01300694701._21_3_01061820055.continueAction;
		if (this.summaryBlock != null) this._25_2_11889910883 = this.summaryBlock._25_2_11889910883;
		if (this._25_2_11889910883 != null) this.detailsLink = this.summaryBlock._25_2_11889910883.detailsLink;
		// The children of this block are created in initConditional, not init, so the two copies
		// below usually store null. initConditional fills the top-level fields later.
		if (this.dimensionSelectorBlock == null) this.dimensionSelectorBlock = this.<AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock>register(new AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock(box()).id("a_891676079").owner(this));
		if (this.dimensionSelectorBlock != null) this._29_2_1996362912 = this.dimensionSelectorBlock._29_2_1996362912;
		if (this.dimensionSelectorBlock != null) this.dimensionSelector = this.dimensionSelectorBlock.dimensionSelector;
		if (this.categoriesSelectorBlock == null) this.categoriesSelectorBlock = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock(box()).id("a928612905").owner(this));
		if (this.categoriesSelectorBlock != null) this.categoriesSelectorHeader = this.categoriesSelectorBlock.categoriesSelectorHeader;
		if (this.categoriesSelectorHeader != null) this._35_3_11986301273 = this.categoriesSelectorBlock.categoriesSelectorHeader._35_3_11986301273;
		if (this.categoriesSelectorHeader != null) this.levelBlock = this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock;
		if (this.levelBlock != null) this._37_4_01011858296 = this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock._37_4_01011858296;
		if (this._37_4_01011858296 != null) this.zoomSelector = this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock._37_4_01011858296.zoomSelector;
		if (this.categoriesSelectorBlock != null) this.cubeBarChart = this.categoriesSelectorBlock.cubeBarChart;
	}

	/**
	 * Tears down the template and then each top-level block. Each block's unregister cascades to
	 * its own children. The null checks cover a remove that runs before init has created the
	 * blocks.
	 */
	public void remove() {
		super.remove();
		if (this.summaryBlock != null) this.summaryBlock.unregister();
		if (this.dimensionSelectorBlock != null) this.dimensionSelectorBlock.unregister();
		if (this.categoriesSelectorBlock != null) this.categoriesSelectorBlock.unregister();
	}

	/**
	 * Summary area made of two sub-blocks: the dimension link with the selected categories and
	 * edit/continue actions, and the details link.
	 */
	public class SummaryBlock extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
		public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701 _19_2_01300694701;
		public AbstractStoryboardStepTemplate<B>.SummaryBlock._25_2_11889910883 _25_2_11889910883;

		public SummaryBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			// Every nested component is owned by the template itself, not by the block that
			// registers it. The same holds at every level below.
			if (this._19_2_01300694701 == null) this._19_2_01300694701 = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701(box()).id("a_770843963").owner(AbstractStoryboardStepTemplate.this));
			if (this._25_2_11889910883 == null) this._25_2_11889910883 = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock._25_2_11889910883>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock._25_2_11889910883(box()).id("a_432379205").owner(AbstractStoryboardStepTemplate.this));
		}

		/**
		 * Unregisters this block first, then each child that was created. Children never created
		 * are skipped.
		 */
		public void unregister() {
			super.unregister();
			if (this._19_2_01300694701 != null) {
				this._19_2_01300694701.unregister();
			}
			if (this._25_2_11889910883 != null) {
				this._25_2_11889910883.unregister();
			}
		}

		public class _19_2_01300694701 extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
			public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701.DimensionLink dimensionLink;
			public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055 _21_3_01061820055;

			public _19_2_01300694701(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if (this.dimensionLink == null) this.dimensionLink = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701.DimensionLink>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701.DimensionLink(box()).id("a1237080298").owner(AbstractStoryboardStepTemplate.this));
				if (this._21_3_01061820055 == null) this._21_3_01061820055 = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055(box()).id("a_500858847").owner(AbstractStoryboardStepTemplate.this));
			}

			public void unregister() {
				super.unregister();
				if (this.dimensionLink != null) {
					this.dimensionLink.unregister();
				}
				if (this._21_3_01061820055 != null) {
					this._21_3_01061820055.unregister();
				}
			}

			/**
			 * Link-style action with an empty title.
			 */
			public class DimensionLink extends io.mitenix.alexandria.ui.displays.components.Action<io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier, B> {
				public DimensionLink(B box) {
					super(box);
					_title("");
					_mode(Mode.valueOf("Link"));
				}

				public void init() {
					super.init();
				}

				public void unregister() {
					super.unregister();
				}
			}

			/**
			 * Holds the selected-category list and the Edit and Continue buttons.
			 */
			public class _21_3_01061820055 extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
				public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.SelectedCategories selectedCategories;
				public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.EditAction editAction;
				public AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.ContinueAction continueAction;

				public _21_3_01061820055(B box) {
					super(box);
				}

				public void init() {
					super.init();
					// Creation also stores the component in the template's own field, so the
					// shortcut is set even though the template's init copied this before it
					// existed. The (SumusBox) cast requires the box to be a SumusBox, or it throws
					// ClassCastException.
					if (this.selectedCategories == null) this.selectedCategories = AbstractStoryboardStepTemplate.this.selectedCategories = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.SelectedCategories>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.SelectedCategories((SumusBox) box()).id("a_197365355").owner(AbstractStoryboardStepTemplate.this));
					if (this.editAction == null) this.editAction = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.EditAction>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.EditAction(box()).id("a_1154176674").owner(AbstractStoryboardStepTemplate.this));
					if (this.continueAction == null) this.continueAction = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.ContinueAction>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock._19_2_01300694701._21_3_01061820055.ContinueAction(box()).id("a_971911365").owner(AbstractStoryboardStepTemplate.this));
				}

				public void unregister() {
					super.unregister();
					if (this.selectedCategories != null) {
						this.selectedCategories.unregister();
					}
					if (this.editAction != null) {
						this.editAction.unregister();
					}
					if (this.continueAction != null) {
						this.continueAction.unregister();
					}
				}

				/**
				 * List of CategoryTag children. It needs a SumusBox rather than the generic B,
				 * which is why its creator casts box().
				 */
				public class SelectedCategories extends io.mitenix.alexandria.ui.displays.components.Multiple<SumusBox, CategoryTag, Void> implements io.mitenix.alexandria.ui.displays.components.multiple.NonCollapsable<SumusBox, CategoryTag, Void> {
					public SelectedCategories(SumusBox box) {
						super(box);
					}

					public void init() {
						super.init();
					}

					public void unregister() {
						super.unregister();
					}

					/**
					 * The value is ignored, and each call builds a fresh CategoryTag. A random
					 * UUID id keeps repeated adds from colliding. The child is added before
					 * notifyAdd, so listeners see it already attached.
					 */
					public CategoryTag add(Void value) {
						CategoryTag child = new CategoryTag((SumusBox) box());
						child.id(UUID.randomUUID().toString());
						// The container name "selectedCategories" must be the same here, in remove
						// and in clear, or those calls act on a different container.
						add(child, "selectedCategories");
						notifyAdd(child);
						return child;
					}

					/**
					 * Removes the child from the same "selectedCategories" container that add
					 * uses.
					 */
					public void remove(CategoryTag child) {
						removeChild(child, "selectedCategories");
					}

					/**
					 * Clears only the "selectedCategories" container.
					 */
					public void clear() {
						super.clear("selectedCategories");
					}
				}

				public class EditAction extends io.mitenix.alexandria.ui.displays.components.Action<io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier, B> {
					public EditAction(B box) {
						super(box);
						_title("Edit");
						_mode(Mode.valueOf("Button"));
					}

					public void init() {
						super.init();
					}

					public void unregister() {
						super.unregister();
					}
				}

				public class ContinueAction extends io.mitenix.alexandria.ui.displays.components.Action<io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier, B> {
					public ContinueAction(B box) {
						super(box);
						_title("Continue");
						_mode(Mode.valueOf("Button"));
					}

					public void init() {
						super.init();
					}

					public void unregister() {
						super.unregister();
					}
				}
			}
		}

		public class _25_2_11889910883 extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
			public AbstractStoryboardStepTemplate<B>.SummaryBlock._25_2_11889910883.DetailsLink detailsLink;

			public _25_2_11889910883(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if (this.detailsLink == null) this.detailsLink = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock._25_2_11889910883.DetailsLink>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock._25_2_11889910883.DetailsLink(box()).id("a_2145134815").owner(AbstractStoryboardStepTemplate.this));
			}

			public void unregister() {
				super.unregister();
				if (this.detailsLink != null) {
					this.detailsLink.unregister();
				}
			}

			public class DetailsLink extends io.mitenix.alexandria.ui.displays.components.Action<io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier, B> {
				public DetailsLink(B box) {
					super(box);
					_title("View details");
					_mode(Mode.valueOf("Link"));
				}

				public void init() {
					super.init();
				}

				public void unregister() {
					super.unregister();
				}
			}
		}
	}

	/**
	 * Conditional block: its children are built in initConditional rather than init, so they and
	 * the matching template shortcuts stay null until that runs.
	 */
	public class DimensionSelectorBlock extends io.mitenix.alexandria.ui.displays.components.BlockConditional<io.mitenix.alexandria.ui.displays.notifiers.BlockConditionalNotifier, B> {
		public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock._29_2_1996362912 _29_2_1996362912;
		public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelector dimensionSelector;

		public DimensionSelectorBlock(B box) {
			super(box);
		}

		/**
		 * Calls super.init() and then creates the heading text and the selector. Running it again
		 * keeps existing children because of the null guards.
		 */
		public void initConditional() {
			super.init();
			if (this._29_2_1996362912 == null) this._29_2_1996362912 = this.<AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock._29_2_1996362912>register(new AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock._29_2_1996362912(box()).id("a808692260").owner(AbstractStoryboardStepTemplate.this));
			if (this.dimensionSelector == null) this.dimensionSelector = this.<AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelector>register(new AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelector(box()).id("a813068535").owner(AbstractStoryboardStepTemplate.this));
			// The top-level init copies this field before this block's children exist, so it may
			// have stored null there. This fills it in once the conditional content is built. The
			// null guard keeps any value already set.
			if (AbstractStoryboardStepTemplate.this._29_2_1996362912 == null) AbstractStoryboardStepTemplate.this._29_2_1996362912 = AbstractStoryboardStepTemplate.this.dimensionSelectorBlock._29_2_1996362912;
			if (AbstractStoryboardStepTemplate.this.dimensionSelector == null) AbstractStoryboardStepTemplate.this.dimensionSelector = AbstractStoryboardStepTemplate.this.dimensionSelectorBlock.dimensionSelector;
		}

		public void unregister() {
			super.unregister();
			if (this._29_2_1996362912 != null) {
				this._29_2_1996362912.unregister();
			}
			if (this.dimensionSelector != null) {
				this.dimensionSelector.unregister();
			}
		}

		public class _29_2_1996362912 extends io.mitenix.alexandria.ui.displays.components.Text<io.mitenix.alexandria.ui.displays.notifiers.TextNotifier, B> {
			public _29_2_1996362912(B box) {
				super(box);
				_value("Add a filter by");
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}

		/**
		 * Single-choice menu, because multiple selection is turned off in the constructor.
		 */
		public class DimensionSelector extends io.mitenix.alexandria.ui.displays.components.SelectorMenu<io.mitenix.alexandria.ui.displays.notifiers.SelectorMenuNotifier, B> {
			public DimensionSelector(B box) {
				super(box);
				_multipleSelection(false);
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}
	}

	/**
	 * Conditional block holding the category header and chart. Its children exist only after
	 * initConditional.
	 */
	public class CategoriesSelectorBlock extends io.mitenix.alexandria.ui.displays.components.BlockConditional<io.mitenix.alexandria.ui.displays.notifiers.BlockConditionalNotifier, B> {
		public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader categoriesSelectorHeader;
		public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CubeBarChart cubeBarChart;

		public CategoriesSelectorBlock(B box) {
			super(box);
		}

		/**
		 * Header and chart are created first, because the shortcut copies below read from them.
		 */
		public void initConditional() {
			super.init();
			if (this.categoriesSelectorHeader == null) this.categoriesSelectorHeader = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader(box()).id("a800977374").owner(AbstractStoryboardStepTemplate.this));
			// Assigns the template's cubeBarChart field in the same statement, like
			// selectedCategories, so the shortcut never depends on copy order.
			if (this.cubeBarChart == null) this.cubeBarChart = AbstractStoryboardStepTemplate.this.cubeBarChart = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CubeBarChart>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CubeBarChart(box()).id("a869766454").owner(AbstractStoryboardStepTemplate.this));
			// As in DimensionSelectorBlock, these top-level shortcuts may still be null from the
			// template's init and are filled in here, including categoriesSelectorHeader,
			// levelBlock and levelBlock's inner block.
			if (AbstractStoryboardStepTemplate.this.categoriesSelectorHeader == null) AbstractStoryboardStepTemplate.this.categoriesSelectorHeader = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader;
			if (AbstractStoryboardStepTemplate.this._35_3_11986301273 == null) AbstractStoryboardStepTemplate.this._35_3_11986301273 = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader._35_3_11986301273;
			if (AbstractStoryboardStepTemplate.this.levelBlock == null) AbstractStoryboardStepTemplate.this.levelBlock = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock;
			// This chain dereferences the header, its levelBlock and that block's child with no
			// null checks, so the header's and levelBlock's init must already have created them
			// when this runs, or it throws NullPointerException.
			if (AbstractStoryboardStepTemplate.this._37_4_01011858296 == null) AbstractStoryboardStepTemplate.this._37_4_01011858296 = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock._37_4_01011858296;
			if (AbstractStoryboardStepTemplate.this.zoomSelector == null) AbstractStoryboardStepTemplate.this.zoomSelector = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock._37_4_01011858296.zoomSelector;
			if (AbstractStoryboardStepTemplate.this.cubeBarChart == null) AbstractStoryboardStepTemplate.this.cubeBarChart = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.cubeBarChart;
		}

		public void unregister() {
			super.unregister();
			if (this.categoriesSelectorHeader != null) {
				this.categoriesSelectorHeader.unregister();
			}
			if (this.cubeBarChart != null) {
				this.cubeBarChart.unregister();
			}
		}

		public class CategoriesSelectorHeader extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
			public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader._35_3_11986301273 _35_3_11986301273;
			public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock levelBlock;

			public CategoriesSelectorHeader(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if (this._35_3_11986301273 == null) this._35_3_11986301273 = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader._35_3_11986301273>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader._35_3_11986301273(box()).id("a1994911558").owner(AbstractStoryboardStepTemplate.this));
				if (this.levelBlock == null) this.levelBlock = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock(box()).id("a_1132922774").owner(AbstractStoryboardStepTemplate.this));
			}

			public void unregister() {
				super.unregister();
				if (this._35_3_11986301273 != null) {
					this._35_3_11986301273.unregister();
				}
				if (this.levelBlock != null) {
					this.levelBlock.unregister();
				}
			}

			public class _35_3_11986301273 extends io.mitenix.alexandria.ui.displays.components.Text<io.mitenix.alexandria.ui.displays.notifiers.TextNotifier, B> {
				public _35_3_11986301273(B box) {
					super(box);
					_value("Select categories to include");
				}

				public void init() {
					super.init();
				}

				public void unregister() {
					super.unregister();
				}
			}

			public class LevelBlock extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
				public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock._37_4_01011858296 _37_4_01011858296;

				public LevelBlock(B box) {
					super(box);
				}

				public void init() {
					super.init();
					if (this._37_4_01011858296 == null) this._37_4_01011858296 = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock._37_4_01011858296>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock._37_4_01011858296(box()).id("a_495802073").owner(AbstractStoryboardStepTemplate.this));
				}

				public void unregister() {
					super.unregister();
					if (this._37_4_01011858296 != null) {
						this._37_4_01011858296.unregister();
					}
				}

				public class _37_4_01011858296 extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
					public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock._37_4_01011858296.ZoomSelector zoomSelector;

					public _37_4_01011858296(B box) {
						super(box);
					}

					public void init() {
						super.init();
						if (this.zoomSelector == null) this.zoomSelector = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock._37_4_01011858296.ZoomSelector>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock._37_4_01011858296.ZoomSelector(box()).id("a_1717588822").owner(AbstractStoryboardStepTemplate.this));
					}

					public void unregister() {
						super.unregister();
						if (this.zoomSelector != null) {
							this.zoomSelector.unregister();
						}
					}

					/**
					 * Single-choice combo box, because multiple selection is turned off in the
					 * constructor.
					 */
					public class ZoomSelector extends io.mitenix.alexandria.ui.displays.components.SelectorComboBox<io.mitenix.alexandria.ui.displays.notifiers.SelectorComboBoxNotifier, B> {
						public ZoomSelector(B box) {
							super(box);
							_multipleSelection(false);
						}

						public void init() {
							super.init();
						}

						public void unregister() {
							super.unregister();
						}
					}
				}
			}
		}

		/**
		 * Stamp placeholder. It defines no content of its own; what it displays is set elsewhere.
		 */
		public class CubeBarChart extends io.mitenix.alexandria.ui.displays.components.DisplayStamp<io.mitenix.alexandria.ui.displays.notifiers.DisplayStampNotifier, B> {
			public CubeBarChart(B box) {
				super(box);
			}

			public void init() {
				super.init();
			}

			public void unregister() {
				super.unregister();
			}
		}
	}
}
