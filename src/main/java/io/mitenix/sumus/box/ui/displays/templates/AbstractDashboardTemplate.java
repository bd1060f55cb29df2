/*
 * Builds a dashboard screen as a fixed tree of display components. One branch is a dashboard block
 * holding a no-reports text, a period row (a date editor with previous and next icon buttons),
 * scale and window combo boxes, and a single-choice report list. The other branch is a content
 * block whose report area hosts one ReportTemplate. Each block creates and registers its own
 * children in its own init, and the template's init copies those nested references into flat
 * public fields. Teardown mirrors the tree: remove unregisters the two top blocks, and each
 * block's unregister goes on to its children.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.DateEditable;
import io.mitenix.alexandria.ui.displays.components.SelectorComboBox;
import io.mitenix.alexandria.ui.displays.components.SelectorListBox;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DateEditableNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorComboBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SelectorListBoxNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.notifiers.DashboardTemplateNotifier;

/**
 * The flat public fields below are set only by init and hold whatever the blocks' fields contain
 * at that moment, so a component a block creates later is not reflected here, except reportStamp,
 * which ReportBlock writes directly.
 */
public abstract class AbstractDashboardTemplate<DN extends DashboardTemplateNotifier, B extends Box> extends Template<DN, Void, B> {
	public AbstractDashboardTemplate<DN, B>.DashboardBlock dashboardBlock;
	/**
	 * Apart from dashboardBlock and content, these fields fix the outer type arguments to
	 * DashboardTemplateNotifier and SumusBox, which is why every nested init casts the registered
	 * component to that parameterization before storing it.
	 */
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.NoReportsMessage noReportsMessage;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock periodBlock;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PeriodSelectorBlock periodSelectorBlock;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PeriodSelectorBlock.PeriodSelector periodSelector;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PreviousPeriod previousPeriod;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.NextPeriod nextPeriod;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock scaleWindowBlock;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.ScaleSelectorBlock scaleSelectorBlock;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.ScaleSelectorBlock.ScaleSelector scaleSelector;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.WindowSelectorBlock windowSelectorBlock;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.WindowSelectorBlock.WindowSelector windowSelector;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ReportSelector reportSelector;
	public AbstractDashboardTemplate<DN, B>.Content content;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.Content.ReportArea reportArea;
	public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.Content.ReportArea.ReportBlock reportBlock;
	/**
	 * Written in two places: copied by init, and set directly by ReportBlock.init when it creates
	 * the report template.
	 */
	public ReportTemplate reportStamp;

	/**
	 * The template gets a fixed id here; each child receives its own fixed id when it is created
	 * in init.
	 */
	public AbstractDashboardTemplate(B box) {
		super(box);
		id("dashboardTemplate");
	}

	@Override
	public void init() {
		super.init();
		// The block is created only while the field is null, so a repeated init registers no
		// second copy, and a block assigned beforehand is kept and not registered by this code;
		// its owner is this template.
		if(dashboardBlock == null) this.<AbstractDashboardTemplate<DN, B>.DashboardBlock>register(dashboardBlock = (DashboardBlock)new DashboardBlock(box()).id("a2099675119").owner(this));
		// Nested components are registered by their parent blocks; expose them here as direct fields
		if(dashboardBlock != null) noReportsMessage = dashboardBlock.noReportsMessage;
		if(dashboardBlock != null) periodBlock = dashboardBlock.periodBlock;
		// The guard tests the copy made just above, which equals dashboardBlock.periodBlock, so
		// the dotted path only passes through non-null links; a missing intermediate block leaves
		// the deeper fields null instead of throwing NullPointerException.
		if(periodBlock != null) periodSelectorBlock = dashboardBlock.periodBlock.periodSelectorBlock;
		if(periodSelectorBlock != null) periodSelector = dashboardBlock.periodBlock.periodSelectorBlock.periodSelector;
		// The previous and next buttons hang directly off the period block, so they need only its
		// guard, not the selector block's.
		if(periodBlock != null) previousPeriod = dashboardBlock.periodBlock.previousPeriod;
		if(periodBlock != null) nextPeriod = dashboardBlock.periodBlock.nextPeriod;
		if(dashboardBlock != null) scaleWindowBlock = dashboardBlock.scaleWindowBlock;
		// The scale and window branch follows the same chain: each copy is guarded by its parent's
		// copy from the line before.
		if(scaleWindowBlock != null) scaleSelectorBlock = dashboardBlock.scaleWindowBlock.scaleSelectorBlock;
		if(scaleSelectorBlock != null) scaleSelector = dashboardBlock.scaleWindowBlock.scaleSelectorBlock.scaleSelector;
		if(scaleWindowBlock != null) windowSelectorBlock = dashboardBlock.scaleWindowBlock.windowSelectorBlock;
		if(windowSelectorBlock != null) windowSelector = dashboardBlock.scaleWindowBlock.windowSelectorBlock.windowSelector;
		if(dashboardBlock != null) reportSelector = dashboardBlock.reportSelector;
		// Created the same way as the dashboard block and after it, so the dashboard block is
		// registered first and content second.
		if(content == null) this.<AbstractDashboardTemplate<DN, B>.Content>register(content = (Content)new Content(box()).id("a_1616384791").owner(this));
		if(content != null) reportArea = content.reportArea;
		if(reportArea != null) reportBlock = content.reportArea.reportBlock;
		// Copies the report template only if ReportBlock's init has already filled it; otherwise
		// the direct write from ReportBlock sets this field later.
		if(reportBlock != null) reportStamp = content.reportArea.reportBlock.reportStamp;
	}

	@Override
	public void remove() {
		// Base removal runs first; after that only the two top blocks are unregistered here,
		// because each block's unregister calls its own children's, which reaches every component
		// down to the report template. The null checks let remove run safely on a template whose
		// init never ran.
		super.remove();
		if(dashboardBlock != null) dashboardBlock.unregister();
		if(content != null) content.unregister();
	}

	/**
	 * An inner class, so its nested components can name the enclosing template as their owner
	 * through AbstractDashboardTemplate.this.
	 */
	public class DashboardBlock extends Block<BlockNotifier, B> {
		public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.NoReportsMessage noReportsMessage;
		public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock periodBlock;
		public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock scaleWindowBlock;
		public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ReportSelector reportSelector;

		public DashboardBlock(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// Children are registered on this block but owned by the enclosing template, not by
			// this block, and that split holds at every level below. As in the template, each
			// child is built only while its field is null.
			if(noReportsMessage == null) noReportsMessage = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.NoReportsMessage)register((NoReportsMessage)new NoReportsMessage(box()).id("a108094056").owner(AbstractDashboardTemplate.this));
			if(periodBlock == null) periodBlock = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock)register((PeriodBlock)new PeriodBlock(box()).id("a_1642733843").owner(AbstractDashboardTemplate.this));
			if(scaleWindowBlock == null) scaleWindowBlock = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock)register((ScaleWindowBlock)new ScaleWindowBlock(box()).id("a_209628698").owner(AbstractDashboardTemplate.this));
			if(reportSelector == null) reportSelector = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ReportSelector)register((ReportSelector)new ReportSelector(box()).id("a1419573746").owner(AbstractDashboardTemplate.this));
		}

		@Override
		public void unregister() {
			// Unregisters itself first, then its children in creation order; each child with
			// children of its own continues the cascade.
			super.unregister();
			if(noReportsMessage != null) noReportsMessage.unregister();
			if(periodBlock != null) periodBlock.unregister();
			if(scaleWindowBlock != null) scaleWindowBlock.unregister();
			if(reportSelector != null) reportSelector.unregister();
		}

		public class NoReportsMessage extends Text<TextNotifier, B> {
			public NoReportsMessage(B box) {
				super(box);
				// The text is set in the constructor, so it is present before init runs.
				_value("No reports found");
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

		public class PeriodBlock extends Block<BlockNotifier, B> {
			public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PeriodSelectorBlock periodSelectorBlock;
			public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PreviousPeriod previousPeriod;
			public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.NextPeriod nextPeriod;

			public PeriodBlock(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if(periodSelectorBlock == null) periodSelectorBlock = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PeriodSelectorBlock)register((PeriodSelectorBlock)new PeriodSelectorBlock(box()).id("a628626521").owner(AbstractDashboardTemplate.this));
				if(previousPeriod == null) previousPeriod = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PreviousPeriod)register((PreviousPeriod)new PreviousPeriod(box()).id("a2037710634").owner(AbstractDashboardTemplate.this));
				if(nextPeriod == null) nextPeriod = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.NextPeriod)register((NextPeriod)new NextPeriod(box()).id("a1329494822").owner(AbstractDashboardTemplate.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if(periodSelectorBlock != null) periodSelectorBlock.unregister();
				if(previousPeriod != null) previousPeriod.unregister();
				if(nextPeriod != null) nextPeriod.unregister();
			}

			public class PeriodSelectorBlock extends Block<BlockNotifier, B> {
				public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PeriodSelectorBlock.PeriodSelector periodSelector;

				public PeriodSelectorBlock(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if(periodSelector == null) periodSelector = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.PeriodBlock.PeriodSelectorBlock.PeriodSelector)register((PeriodSelector)new PeriodSelector(box()).id("a19412575").owner(AbstractDashboardTemplate.this));
				}

				@Override
				public void unregister() {
					super.unregister();
					if(periodSelector != null) periodSelector.unregister();
				}

				/**
				 * A date editor with only the DateEditable defaults; nothing here restricts or
				 * reacts to the chosen date.
				 */
				public class PeriodSelector extends DateEditable<DateEditableNotifier, B> {
					public PeriodSelector(B box) {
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
			}

			public class PreviousPeriod extends Action<ActionNotifier, B> {
				public PreviousPeriod(B box) {
					super(box);
					_title("Previous period");
					// Enum valueOf resolves the mode by constant name and throws
					// IllegalArgumentException for an unknown name, so a renamed constant makes
					// constructing this button fail.
					_mode(Actionable.Mode.valueOf("MaterialIconButton"));
					_icon("ChevronLeft");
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

			public class NextPeriod extends Action<ActionNotifier, B> {
				public NextPeriod(B box) {
					super(box);
					// Configured like the previous-period button with the opposite title and icon;
					// neither class attaches an action handler in this code.
					_title("Next period");
					_mode(Actionable.Mode.valueOf("MaterialIconButton"));
					_icon("ChevronRight");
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

		/**
		 * Groups two combo boxes, and each one sits inside its own wrapper block.
		 */
		public class ScaleWindowBlock extends Block<BlockNotifier, B> {
			public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.ScaleSelectorBlock scaleSelectorBlock;
			public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.WindowSelectorBlock windowSelectorBlock;

			public ScaleWindowBlock(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				// Same null-guarded create-and-register pattern; the scale block is registered
				// before the window block.
				if(scaleSelectorBlock == null) scaleSelectorBlock = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.ScaleSelectorBlock)register((ScaleSelectorBlock)new ScaleSelectorBlock(box()).id("a_1820086687").owner(AbstractDashboardTemplate.this));
				if(windowSelectorBlock == null) windowSelectorBlock = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.WindowSelectorBlock)register((WindowSelectorBlock)new WindowSelectorBlock(box()).id("a_530844191").owner(AbstractDashboardTemplate.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if(scaleSelectorBlock != null) scaleSelectorBlock.unregister();
				if(windowSelectorBlock != null) windowSelectorBlock.unregister();
			}

			public class ScaleSelectorBlock extends Block<BlockNotifier, B> {
				public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.ScaleSelectorBlock.ScaleSelector scaleSelector;

				public ScaleSelectorBlock(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if(scaleSelector == null) scaleSelector = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.ScaleSelectorBlock.ScaleSelector)register((ScaleSelector)new ScaleSelector(box()).id("a335460843").owner(AbstractDashboardTemplate.this));
				}

				@Override
				public void unregister() {
					super.unregister();
					if(scaleSelector != null) scaleSelector.unregister();
				}

				public class ScaleSelector extends SelectorComboBox<SelectorComboBoxNotifier, B> {
					public ScaleSelector(B box) {
						super(box);
						// Only one scale can be selected at a time.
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

			public class WindowSelectorBlock extends Block<BlockNotifier, B> {
				public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.WindowSelectorBlock.WindowSelector windowSelector;

				public WindowSelectorBlock(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if(windowSelector == null) windowSelector = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.DashboardBlock.ScaleWindowBlock.WindowSelectorBlock.WindowSelector)register((WindowSelector)new WindowSelector(box()).id("a_1656414707").owner(AbstractDashboardTemplate.this));
				}

				@Override
				public void unregister() {
					super.unregister();
					if(windowSelector != null) windowSelector.unregister();
				}

				public class WindowSelector extends SelectorComboBox<SelectorComboBoxNotifier, B> {
					public WindowSelector(B box) {
						super(box);
						// Only one window can be selected at a time.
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
		 * A list box for choosing reports, restricted to a single selection.
		 */
		public class ReportSelector extends SelectorListBox<SelectorListBoxNotifier, B> {
			public ReportSelector(B box) {
				super(box);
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

	/**
	 * A second top-level block beside the dashboard block; its only child is the report area.
	 */
	public class Content extends Block<BlockNotifier, B> {
		public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.Content.ReportArea reportArea;

		public Content(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if(reportArea == null) reportArea = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.Content.ReportArea)register((ReportArea)new ReportArea(box()).id("a_266049974").owner(AbstractDashboardTemplate.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if(reportArea != null) reportArea.unregister();
		}

		public class ReportArea extends Block<BlockNotifier, B> {
			public AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.Content.ReportArea.ReportBlock reportBlock;

			public ReportArea(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				// The report block is the one container that holds a template rather than a plain
				// component.
				if(reportBlock == null) reportBlock = (AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox>.Content.ReportArea.ReportBlock)register((ReportBlock)new ReportBlock(box()).id("a1738264471").owner(AbstractDashboardTemplate.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if(reportBlock != null) reportBlock.unregister();
			}

			public class ReportBlock extends Block<BlockNotifier, B> {
				public ReportTemplate reportStamp;

				public ReportBlock(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					// The new template is registered on this block and stored both here and in the
					// enclosing template's field in one assignment. The guard checks only this
					// block's field, so a value placed in the template's field beforehand is
					// overwritten.
					if(reportStamp == null) reportStamp = AbstractDashboardTemplate.this.reportStamp = (ReportTemplate)register((ReportTemplate)new ReportTemplate(box()).id("a1144463943"));
				}

				@Override
				public void unregister() {
					super.unregister();
					// The report template is unregistered last, and the cascade started by the
					// template's remove ends here.
					if(reportStamp != null) reportStamp.unregister();
				}

			}
		}
	}
}
