/*
 * Builds the component tree for one storyboard step. It has a summary of the chosen dimension and
 * categories with Edit, Continue and details actions, a conditional block for picking a dimension
 * from a single-choice menu, and a conditional block for picking categories with a zoom combo box
 * and a bar chart stamp. Each container creates its children in init (or initConditional) through
 * register, skipping any field already set, and releases them in unregister from parent to child.
 * The template keeps flat shortcut fields to nested components, filled from its own init or by the
 * blocks that build those components.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.sumus.box.SumusBox;

import java.util.UUID;

/**
 * Abstract base for a concrete step view over box type B. It exposes every nested component as a
 * public field, so a subclass can wire behaviour to them without walking the block tree.
 */
@SuppressWarnings("all")
public abstract class AbstractStoryboardStepTemplate<B extends Box> extends io.mitenix.alexandria.ui.displays.components.Template<io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier, java.lang.Void, B> {
	/**
	 * The fields from here down to cubeBarChart are shortcuts to components that live inside
	 * nested blocks. Each stays null until the block holding it has created that component, so
	 * code reading them must expect null.
	 */
	public AbstractStoryboardStepTemplate<B>.SummaryBlock summaryBlock;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary dimensionSummary;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.DimensionLink dimensionLink;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary categoriesSummary;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.SelectedCategories selectedCategories;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.EditAction editAction;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.ContinueAction continueAction;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock.DetailsBlock detailsBlock;
	public AbstractStoryboardStepTemplate<B>.SummaryBlock.DetailsBlock.DetailsLink detailsLink;
	public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock dimensionSelectorBlock;
	public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelectorTitle dimensionSelectorTitle;
	public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelector dimensionSelector;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock categoriesSelectorBlock;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader categoriesSelectorHeader;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.CategoriesSelectorTitle categoriesSelectorTitle;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock levelBlock;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock.ZoomSelectorBlock zoomSelectorBlock;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock.ZoomSelectorBlock.ZoomSelector zoomSelector;
	public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CubeBarChart cubeBarChart;

	/**
	 * Gives the template a fixed display id; its children receive their own fixed ids when they
	 * are registered in init.
	 */
	public AbstractStoryboardStepTemplate(B box) {
		super(box);
		id("storyboardStepTemplate");
	}

	/**
	 * Creates the three top-level blocks, then copies their nested components into the shortcut
	 * fields. A creation is skipped when its field is already non-null, so a second init call, or
	 * a field preset before init, does not register a duplicate block.
	 */
	public void init() {
		super.init();
		if (this.summaryBlock == null) this.summaryBlock = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock(box()).id("a1198350832").owner(this));
		// Each copy is guarded by a null check on the shortcut of its parent. A nested field that
		// the parent block has not created yet is copied as null. For selectedCategories and
		// cubeBarChart the gap is closed by the blocks that create them, which write the template
		// field directly.
		if (this.summaryBlock != null) this.dimensionSummary = this.summaryBlock.dimensionSummary;
		if (this.dimensionSummary != null) this.dimensionLink = this.summaryBlock.dimensionSummary.dimensionLink;
		if (this.dimensionSummary != null) this.categoriesSummary = this.summaryBlock.dimensionSummary.categoriesSummary;
		if (this.categoriesSummary != null) this.selectedCategories = this.summaryBlock.dimensionSummary.categoriesSummary.selectedCategories;
		if (this.categoriesSummary != null) this.editAction = this.summaryBlock.dimensionSummary.categoriesSummary.editAction;
		if (this.categoriesSummary != null) this.continueAction = this.summaryBlock.dimensionSummary.categoriesSummary.continueAction;
		if (this.summaryBlock != null) this.detailsBlock = this.summaryBlock.detailsBlock;
		if (this.detailsBlock != null) this.detailsLink = this.summaryBlock.detailsBlock.detailsLink;
		// The two selector blocks are conditional: their children, and the matching shortcuts, are
		// created in initConditional rather than init. So after this method the shortcuts copied
		// just below may still be null.
		if (this.dimensionSelectorBlock == null) this.dimensionSelectorBlock = this.<AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock>register(new AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock(box()).id("a_891676079").owner(this));
		if (this.dimensionSelectorBlock != null) this.dimensionSelectorTitle = this.dimensionSelectorBlock.dimensionSelectorTitle;
		if (this.dimensionSelectorBlock != null) this.dimensionSelector = this.dimensionSelectorBlock.dimensionSelector;
		if (this.categoriesSelectorBlock == null) this.categoriesSelectorBlock = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock(box()).id("a928612905").owner(this));
		if (this.categoriesSelectorBlock != null) this.categoriesSelectorHeader = this.categoriesSelectorBlock.categoriesSelectorHeader;
		if (this.categoriesSelectorHeader != null) this.categoriesSelectorTitle = this.categoriesSelectorBlock.categoriesSelectorHeader.categoriesSelectorTitle;
		if (this.categoriesSelectorHeader != null) this.levelBlock = this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock;
		// Along the zoom chain each step is guarded by the step above it, so a missing levelBlock
		// leaves both zoomSelectorBlock and zoomSelector null instead of throwing.
		if (this.levelBlock != null) this.zoomSelectorBlock = this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock.zoomSelectorBlock;
		if (this.zoomSelectorBlock != null) this.zoomSelector = this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock.zoomSelectorBlock.zoomSelector;
		if (this.categoriesSelectorBlock != null) this.cubeBarChart = this.categoriesSelectorBlock.cubeBarChart;
	}

	/**
	 * Runs the inherited removal, then unregisters the three top-level blocks. Each of those
	 * cascades down to its own children, so the whole tree is released from here; blocks that were
	 * never created are skipped by the null checks.
	 */
	public void remove() {
		super.remove();
		if (this.summaryBlock != null) this.summaryBlock.unregister();
		if (this.dimensionSelectorBlock != null) this.dimensionSelectorBlock.unregister();
		if (this.categoriesSelectorBlock != null) this.categoriesSelectorBlock.unregister();
	}

	/**
	 * Non-conditional block holding DimensionSummary, for the chosen dimension and its categories,
	 * and DetailsBlock, with a link to the details.
	 */
	public class SummaryBlock extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
		public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary dimensionSummary;
		public AbstractStoryboardStepTemplate<B>.SummaryBlock.DetailsBlock detailsBlock;

		public SummaryBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			// Children are owned by the outer template rather than by this block, which is why
			// owner receives AbstractStoryboardStepTemplate.this here and in every nested block.
			if (this.dimensionSummary == null) this.dimensionSummary = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary(box()).id("a_770843963").owner(AbstractStoryboardStepTemplate.this));
			if (this.detailsBlock == null) this.detailsBlock = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock.DetailsBlock>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock.DetailsBlock(box()).id("a_432379205").owner(AbstractStoryboardStepTemplate.this));
		}

		/**
		 * Unregisters this block first and then each child that exists. The null checks cover an
		 * unregister call made before init ever created the children.
		 */
		public void unregister() {
			super.unregister();
			if (this.dimensionSummary != null) {
				this.dimensionSummary.unregister();
			}
			if (this.detailsBlock != null) {
				this.detailsBlock.unregister();
			}
		}

		public class DimensionSummary extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
			public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.DimensionLink dimensionLink;
			public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary categoriesSummary;

			public DimensionSummary(B box) {
				super(box);
			}

			/**
			 * Creates the link and the categories summary only if absent, so a repeated init keeps
			 * the existing instances.
			 */
			public void init() {
				super.init();
				if (this.dimensionLink == null) this.dimensionLink = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.DimensionLink>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.DimensionLink(box()).id("a1237080298").owner(AbstractStoryboardStepTemplate.this));
				if (this.categoriesSummary == null) this.categoriesSummary = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary(box()).id("a_500858847").owner(AbstractStoryboardStepTemplate.this));
			}

			public void unregister() {
				super.unregister();
				if (this.dimensionLink != null) {
					this.dimensionLink.unregister();
				}
				if (this.categoriesSummary != null) {
					this.categoriesSummary.unregister();
				}
			}

			/**
			 * Action rendered in link mode. The mode is looked up by its name string, so that
			 * string must match a Mode constant exactly or construction fails.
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
			 * Groups the tags for the selected categories with the Edit and Continue buttons.
			 */
			public class CategoriesSummary extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
				public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.SelectedCategories selectedCategories;
				public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.EditAction editAction;
				public AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.ContinueAction continueAction;

				public CategoriesSummary(B box) {
					super(box);
				}

				public void init() {
					super.init();
					// The chained assignment stores the new SelectedCategories both here and in
					// the template's shortcut in one step. The template field is therefore set
					// whether the template's own copy ran before or after this. The box is cast to
					// SumusBox because that component is typed to SumusBox rather than B; a box of
					// another type fails here with ClassCastException.
					if (this.selectedCategories == null) this.selectedCategories = AbstractStoryboardStepTemplate.this.selectedCategories = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.SelectedCategories>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.SelectedCategories((SumusBox) box()).id("a_197365355").owner(AbstractStoryboardStepTemplate.this));
					if (this.editAction == null) this.editAction = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.EditAction>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.EditAction(box()).id("a_1154176674").owner(AbstractStoryboardStepTemplate.this));
					if (this.continueAction == null) this.continueAction = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.ContinueAction>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock.DimensionSummary.CategoriesSummary.ContinueAction(box()).id("a_971911365").owner(AbstractStoryboardStepTemplate.this));
				}

				/**
				 * Unregisters itself, then the tags container, then the two buttons, each only if
				 * it was created.
				 */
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
				 * Holds one CategoryTag per selected category. The item type is Void, so add
				 * receives no data, and any content is set on the tag it returns.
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
					 * Ignores its argument. It builds a fresh tag, gives it a random UUID id so
					 * that two adds yield two distinct ids, attaches it under the
					 * "selectedCategories" container name, announces it through notifyAdd and
					 * returns it.
					 */
					public CategoryTag add(Void value) {
						// The tag is built with the box cast to SumusBox, the same requirement as
						// when this container itself is created.
						CategoryTag child = new CategoryTag((SumusBox) box());
						child.id(UUID.randomUUID().toString());
						// The container name must be the same as the one used by remove and clear,
						// or those calls would not reach the tags added here.
						add(child, "selectedCategories");
						// Attaching comes before notifying, so a listener told of the addition
						// finds the child already in place.
						notifyAdd(child);
						return child;
					}

					/**
					 * Removes one tag from the same named container; clear below drops every tag
					 * in it at once.
					 */
					public void remove(CategoryTag child) {
						removeChild(child, "selectedCategories");
					}

					public void clear() {
						super.clear("selectedCategories");
					}
				}

				/**
				 * Button labelled Edit. The title and Button mode are set in the constructor, so
				 * both are in place before init runs.
				 */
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

				/**
				 * Button labelled Continue, configured the same way as EditAction in its
				 * constructor.
				 */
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

		/**
		 * Holds only the details link. It is created next to DimensionSummary in SummaryBlock.init
		 * and released with it.
		 */
		public class DetailsBlock extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
			public AbstractStoryboardStepTemplate<B>.SummaryBlock.DetailsBlock.DetailsLink detailsLink;

			public DetailsBlock(B box) {
				super(box);
			}

			public void init() {
				super.init();
				// Created only if absent, like every child in this tree.
				if (this.detailsLink == null) this.detailsLink = this.<AbstractStoryboardStepTemplate<B>.SummaryBlock.DetailsBlock.DetailsLink>register(new AbstractStoryboardStepTemplate<B>.SummaryBlock.DetailsBlock.DetailsLink(box()).id("a_2145134815").owner(AbstractStoryboardStepTemplate.this));
			}

			public void unregister() {
				super.unregister();
				if (this.detailsLink != null) {
					this.detailsLink.unregister();
				}
			}

			/**
			 * Link-mode action; like DimensionLink, its mode is resolved from a name string at
			 * construction.
			 */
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
	 * Conditional block whose children are built in initConditional instead of init. Its title,
	 * its single-choice menu and the template's matching shortcuts exist only once that hook has
	 * run.
	 */
	public class DimensionSelectorBlock extends io.mitenix.alexandria.ui.displays.components.BlockConditional<io.mitenix.alexandria.ui.displays.notifiers.BlockConditionalNotifier, B> {
		public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelectorTitle dimensionSelectorTitle;
		public AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelector dimensionSelector;

		public DimensionSelectorBlock(B box) {
			super(box);
		}

		/**
		 * Builds the title and the menu if absent. It then copies them into the template's
		 * shortcuts where those are still null, which covers the case where the template's init
		 * ran before these children existed.
		 */
		public void initConditional() {
			super.init();
			if (this.dimensionSelectorTitle == null) this.dimensionSelectorTitle = this.<AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelectorTitle>register(new AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelectorTitle(box()).id("a808692260").owner(AbstractStoryboardStepTemplate.this));
			if (this.dimensionSelector == null) this.dimensionSelector = this.<AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelector>register(new AbstractStoryboardStepTemplate<B>.DimensionSelectorBlock.DimensionSelector(box()).id("a813068535").owner(AbstractStoryboardStepTemplate.this));
			// Reads through the template's dimensionSelectorBlock field, so that field must
			// already point at this block when initConditional runs, or this line throws
			// NullPointerException.
			if (AbstractStoryboardStepTemplate.this.dimensionSelectorTitle == null) AbstractStoryboardStepTemplate.this.dimensionSelectorTitle = AbstractStoryboardStepTemplate.this.dimensionSelectorBlock.dimensionSelectorTitle;
			if (AbstractStoryboardStepTemplate.this.dimensionSelector == null) AbstractStoryboardStepTemplate.this.dimensionSelector = AbstractStoryboardStepTemplate.this.dimensionSelectorBlock.dimensionSelector;
		}

		/**
		 * Releases this block, then the title and the menu if they were created.
		 */
		public void unregister() {
			super.unregister();
			if (this.dimensionSelectorTitle != null) {
				this.dimensionSelectorTitle.unregister();
			}
			if (this.dimensionSelector != null) {
				this.dimensionSelector.unregister();
			}
		}

		/**
		 * Label whose text is fixed at construction.
		 */
		public class DimensionSelectorTitle extends io.mitenix.alexandria.ui.displays.components.Text<io.mitenix.alexandria.ui.displays.notifiers.TextNotifier, B> {
			public DimensionSelectorTitle(B box) {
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
		 * Menu of dimensions. _multipleSelection(false) limits it to one chosen entry at a time.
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
	 * Conditional block for choosing categories: a header with title and zoom controls, plus the
	 * bar chart stamp. As with DimensionSelectorBlock, its children appear only when
	 * initConditional runs.
	 */
	public class CategoriesSelectorBlock extends io.mitenix.alexandria.ui.displays.components.BlockConditional<io.mitenix.alexandria.ui.displays.notifiers.BlockConditionalNotifier, B> {
		public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader categoriesSelectorHeader;
		public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CubeBarChart cubeBarChart;

		public CategoriesSelectorBlock(B box) {
			super(box);
		}

		/**
		 * Builds the header and the chart if absent, then fills any still-null template shortcuts
		 * for the whole header subtree.
		 */
		public void initConditional() {
			super.init();
			if (this.categoriesSelectorHeader == null) this.categoriesSelectorHeader = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader(box()).id("a800977374").owner(AbstractStoryboardStepTemplate.this));
			// Like selectedCategories, the chart is stored in this block and in the template
			// shortcut by one chained assignment. The final cubeBarChart check below therefore
			// only matters when this block's chart was already set before this call.
			if (this.cubeBarChart == null) this.cubeBarChart = AbstractStoryboardStepTemplate.this.cubeBarChart = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CubeBarChart>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CubeBarChart(box()).id("a869766454").owner(AbstractStoryboardStepTemplate.this));
			// As in DimensionSelectorBlock, these top-level shortcuts may still be null from the
			// template's init and are filled in here, including categoriesSelectorHeader,
			// levelBlock and levelBlock's inner block.
			if (AbstractStoryboardStepTemplate.this.categoriesSelectorHeader == null) AbstractStoryboardStepTemplate.this.categoriesSelectorHeader = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader;
			// These reads go through the template's categoriesSelectorBlock field, so it must
			// already refer to this block. A header whose init has not run yet gives a null title
			// and level block, which are simply copied as null.
			if (AbstractStoryboardStepTemplate.this.categoriesSelectorTitle == null) AbstractStoryboardStepTemplate.this.categoriesSelectorTitle = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader.categoriesSelectorTitle;
			if (AbstractStoryboardStepTemplate.this.levelBlock == null) AbstractStoryboardStepTemplate.this.levelBlock = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock;
			// Descending further needs the header's and the level block's init to have run. A null
			// levelBlock or zoomSelectorBlock partway down throws NullPointerException, while a
			// null only at the last step just copies null.
			if (AbstractStoryboardStepTemplate.this.zoomSelectorBlock == null) AbstractStoryboardStepTemplate.this.zoomSelectorBlock = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock.zoomSelectorBlock;
			if (AbstractStoryboardStepTemplate.this.zoomSelector == null) AbstractStoryboardStepTemplate.this.zoomSelector = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.categoriesSelectorHeader.levelBlock.zoomSelectorBlock.zoomSelector;
			if (AbstractStoryboardStepTemplate.this.cubeBarChart == null) AbstractStoryboardStepTemplate.this.cubeBarChart = AbstractStoryboardStepTemplate.this.categoriesSelectorBlock.cubeBarChart;
		}

		/**
		 * Releases this block, then the header subtree and the chart, each only if it was created.
		 */
		public void unregister() {
			super.unregister();
			if (this.categoriesSelectorHeader != null) {
				this.categoriesSelectorHeader.unregister();
			}
			if (this.cubeBarChart != null) {
				this.cubeBarChart.unregister();
			}
		}

		/**
		 * Header row holding the title text and the level block that contains the zoom selector.
		 */
		public class CategoriesSelectorHeader extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
			public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.CategoriesSelectorTitle categoriesSelectorTitle;
			public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock levelBlock;

			public CategoriesSelectorHeader(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if (this.categoriesSelectorTitle == null) this.categoriesSelectorTitle = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.CategoriesSelectorTitle>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.CategoriesSelectorTitle(box()).id("a1994911558").owner(AbstractStoryboardStepTemplate.this));
				if (this.levelBlock == null) this.levelBlock = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock(box()).id("a_1132922774").owner(AbstractStoryboardStepTemplate.this));
			}

			public void unregister() {
				super.unregister();
				if (this.categoriesSelectorTitle != null) {
					this.categoriesSelectorTitle.unregister();
				}
				if (this.levelBlock != null) {
					this.levelBlock.unregister();
				}
			}

			public class CategoriesSelectorTitle extends io.mitenix.alexandria.ui.displays.components.Text<io.mitenix.alexandria.ui.displays.notifiers.TextNotifier, B> {
				public CategoriesSelectorTitle(B box) {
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

			/**
			 * LevelBlock contains just ZoomSelectorBlock, which contains just the ZoomSelector
			 * combo box. Each one is created in its parent's init, so the selector exists only
			 * after all three inits have run.
			 */
			public class LevelBlock extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
				public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock.ZoomSelectorBlock zoomSelectorBlock;

				public LevelBlock(B box) {
					super(box);
				}

				public void init() {
					super.init();
					// Created only if absent and owned by the template, like the other nested
					// components.
					if (this.zoomSelectorBlock == null) this.zoomSelectorBlock = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock.ZoomSelectorBlock>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock.ZoomSelectorBlock(box()).id("a_495802073").owner(AbstractStoryboardStepTemplate.this));
				}

				public void unregister() {
					super.unregister();
					if (this.zoomSelectorBlock != null) {
						this.zoomSelectorBlock.unregister();
					}
				}

				public class ZoomSelectorBlock extends io.mitenix.alexandria.ui.displays.components.Block<io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier, B> {
					public AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock.ZoomSelectorBlock.ZoomSelector zoomSelector;

					public ZoomSelectorBlock(B box) {
						super(box);
					}

					public void init() {
						super.init();
						// The innermost creation in the tree; the template's zoomSelector shortcut
						// can be filled only after this line has run.
						if (this.zoomSelector == null) this.zoomSelector = this.<AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock.ZoomSelectorBlock.ZoomSelector>register(new AbstractStoryboardStepTemplate<B>.CategoriesSelectorBlock.CategoriesSelectorHeader.LevelBlock.ZoomSelectorBlock.ZoomSelector(box()).id("a_1717588822").owner(AbstractStoryboardStepTemplate.this));
					}

					public void unregister() {
						super.unregister();
						if (this.zoomSelector != null) {
							this.zoomSelector.unregister();
						}
					}

					/**
					 * Combo box with _multipleSelection(false), so exactly one entry can be
					 * selected at a time.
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
		 * Display stamp slot for the bar chart. This class sets no configuration or content on it
		 * beyond creating and releasing it.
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
