/*
 * Builds a report view as a tree of display components: a loading block with a spinner, a block
 * with fixed "No report found" text, and a report block holding a display stamp, a "Print page"
 * link and two titled lists. The storyboard list holds StoryboardEntryTemplate children and the
 * analysis list holds CubeAnalyzeTemplate children, each added one at a time. init creates each
 * block, whose own init creates its children, and then copies the nested references into top-level
 * fields. remove unregisters the three top-level blocks, and each block passes unregister on to
 * its own children.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.DisplayStamp;
import io.mitenix.alexandria.ui.displays.components.Multiple;
import io.mitenix.alexandria.ui.displays.components.Spinner;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.multiple.NonCollapsable;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayStampNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.sumus.box.ui.displays.notifiers.ReportTemplateNotifier;

public abstract class AbstractReportTemplate<DN extends ReportTemplateNotifier, B extends Box> extends Template<DN, Void, B> {
	/**
	 * Public handles on every component for subclasses; the fields for nested components are
	 * copies of the owning block's fields and stay null until init has filled them.
	 */
	public LoadingBlock loadingBlock;
	public LoadingBlock.LoadingSpinner spinner;
	public NoReportBlock noReportBlock;
	public NoReportBlock.NoReportText noReportText;
	public ReportBlock reportBlock;
	public ReportBlock.ReportDisplay reportDisplay;
	public ReportBlock.PrintPage printPage;
	public ReportBlock.StoryboardListBlock storyboardListBlock;
	public ReportBlock.StoryboardListBlock.StoryboardListTitle storyboardListTitle;
	public ReportBlock.StoryboardListBlock.StoryboardList storyboardList;
	public ReportBlock.AnalyzeListBlock analyzeListBlock;
	public ReportBlock.AnalyzeListBlock.AnalyzeListTitle analyzeListTitle;
	public ReportBlock.AnalyzeListBlock.AnalyzeList analyzeList;

	/**
	 * The fixed id "reportTemplate" is set at construction, so every instance starts with that
	 * same id.
	 */
	public AbstractReportTemplate(B box) {
		super(box);
		id("reportTemplate");
	}

	@Override
	public void init() {
		super.init();
		// Each child is built only while its field is null, so an instance assigned beforehand is
		// kept and a repeated init adds no duplicates; every child, however deeply nested, names
		// this outer template as its owner.
		if (loadingBlock == null) loadingBlock = register(new LoadingBlock(box()).<LoadingBlock>id("a_162182205").owner(this));
		// The copy lines test their source field, not register's result, so they pass on whatever
		// register returned.
		if (loadingBlock != null) spinner = loadingBlock.spinner;
		if (noReportBlock == null) noReportBlock = register(new NoReportBlock(box()).<NoReportBlock>id("a_85772698").owner(this));
		if (noReportBlock != null) noReportText = noReportBlock.noReportText;
		if (reportBlock == null) reportBlock = register(new ReportBlock(box()).<ReportBlock>id("a_600571289").owner(this));
		// ReportBlock.init also writes reportDisplay straight into the outer field, so both paths
		// end with the same instance once that init has run.
		if (reportBlock != null) reportDisplay = reportBlock.reportDisplay;
		if (reportBlock != null) printPage = reportBlock.printPage;
		if (reportBlock != null) storyboardListBlock = reportBlock.storyboardListBlock;
		// The guard tests the field copied on the previous line, then reads the same nested block
		// through reportBlock.
		if (storyboardListBlock != null) storyboardListTitle = reportBlock.storyboardListBlock.storyboardListTitle;
		if (storyboardListBlock != null) storyboardList = reportBlock.storyboardListBlock.storyboardList;
		if (reportBlock != null) analyzeListBlock = reportBlock.analyzeListBlock;
		if (analyzeListBlock != null) analyzeListTitle = reportBlock.analyzeListBlock.analyzeListTitle;
		if (analyzeListBlock != null) analyzeList = reportBlock.analyzeListBlock.analyzeList;
	}

	@Override
	public void remove() {
		// Only the three top-level blocks are unregistered here; each block's own unregister
		// cascades to its children.
		super.remove();
		if (loadingBlock != null) loadingBlock.unregister();
		if (noReportBlock != null) noReportBlock.unregister();
		if (reportBlock != null) reportBlock.unregister();
	}

	public class LoadingBlock extends Block<BlockNotifier, B> {
		public LoadingSpinner spinner;

		public LoadingBlock(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The spinner's owner is the outer template rather than this block, as with every
			// nested component in this file.
			if (spinner == null) spinner = register(new LoadingSpinner(box()).<LoadingSpinner>id("a775604336").owner(AbstractReportTemplate.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			// The block unregisters itself before its child, the order used by every block in this
			// file.
			if (spinner != null) spinner.unregister();
		}

		public class LoadingSpinner extends Spinner<SpinnerNotifier, B> {

			public LoadingSpinner(B box) {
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

	public class NoReportBlock extends Block<BlockNotifier, B> {
		public NoReportText noReportText;

		public NoReportBlock(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (noReportText == null) noReportText = register(new NoReportText(box()).<NoReportText>id("a123573804").owner(AbstractReportTemplate.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (noReportText != null) noReportText.unregister();
		}

		public class NoReportText extends Text<TextNotifier, B> {

			public NoReportText(B box) {
				super(box);
				// The text is set in the constructor, so it is in place before init runs.
				_value("No report found");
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

	public class ReportBlock extends Block<BlockNotifier, B> {
		public ReportDisplay reportDisplay;
		public PrintPage printPage;
		public StoryboardListBlock storyboardListBlock;
		public AnalyzeListBlock analyzeListBlock;

		public ReportBlock(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The chained assignment stores the new display in this block's field and in the outer
			// template's field in one step.
			if (reportDisplay == null) reportDisplay = AbstractReportTemplate.this.reportDisplay = register(new ReportDisplay(box()).<ReportDisplay>id("a1330834710").owner(AbstractReportTemplate.this));
			if (printPage == null) printPage = register(new PrintPage(box()).<PrintPage>id("a415290116").owner(AbstractReportTemplate.this));
			if (storyboardListBlock == null) storyboardListBlock = register(new StoryboardListBlock(box()).<StoryboardListBlock>id("a18639014").owner(AbstractReportTemplate.this));
			if (analyzeListBlock == null) analyzeListBlock = register(new AnalyzeListBlock(box()).<AnalyzeListBlock>id("a712403323").owner(AbstractReportTemplate.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (reportDisplay != null) reportDisplay.unregister();
			if (printPage != null) printPage.unregister();
			if (storyboardListBlock != null) storyboardListBlock.unregister();
			if (analyzeListBlock != null) analyzeListBlock.unregister();
		}

		public class ReportDisplay extends DisplayStamp<DisplayStampNotifier, B> {

			public ReportDisplay(B box) {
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

		public class PrintPage extends Action<ActionNotifier, B> {

			public PrintPage(B box) {
				super(box);
				_title("Print page");
				// valueOf selects the enum constant named Link and throws IllegalArgumentException
				// if Actionable.Mode has none by that name.
				_mode(Actionable.Mode.valueOf("Link"));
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

		public class StoryboardListBlock extends Block<BlockNotifier, B> {
			public StoryboardListTitle storyboardListTitle;
			public StoryboardList storyboardList;

			public StoryboardListBlock(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (storyboardListTitle == null) storyboardListTitle = register(new StoryboardListTitle(box()).<StoryboardListTitle>id("a_1235020597").owner(AbstractReportTemplate.this));
				// As with reportDisplay, the list is stored in both this block and the outer
				// template.
				if (storyboardList == null) storyboardList = AbstractReportTemplate.this.storyboardList = register(new StoryboardList(box()).<StoryboardList>id("a1197301768").owner(AbstractReportTemplate.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if (storyboardListTitle != null) storyboardListTitle.unregister();
				if (storyboardList != null) storyboardList.unregister();
			}

			public class StoryboardListTitle extends Text<TextNotifier, B> {

				public StoryboardListTitle(B box) {
					super(box);
					_value("Storyboards");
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
			 * Keeps its entries under the container name storyboardList; add, remove and clear
			 * must all use that same name to act on one collection.
			 */
			public class StoryboardList extends Multiple<Box, StoryboardEntryTemplate, Void> implements NonCollapsable<Box, StoryboardEntryTemplate, Void> {

				public StoryboardList(Box box) {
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


				@Override
				public StoryboardEntryTemplate add(Void value) {
					// The Void argument is ignored; each call builds a fresh entry, so two calls
					// give two separate entries.
					StoryboardEntryTemplate child = new StoryboardEntryTemplate(box());
					// A random UUID string gives each added entry an id distinct from its
					// siblings'.
					child.id(java.util.UUID.randomUUID().toString());
					add(child, "storyboardList");
					// notifyAdd runs after the child is added, so listeners hear of it only once
					// it is in the container.
					notifyAdd(child);
					return child;
				}

				@Override
				public void remove(StoryboardEntryTemplate child) {
					removeChild(child, "storyboardList");
				}

				public void clear() {
					// Removes every child held under the storyboardList name.
					super.clear("storyboardList");
				}

			}

		}

		public class AnalyzeListBlock extends Block<BlockNotifier, B> {
			public AnalyzeListTitle analyzeListTitle;
			public AnalyzeList analyzeList;

			public AnalyzeListBlock(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (analyzeListTitle == null) analyzeListTitle = register(new AnalyzeListTitle(box()).<AnalyzeListTitle>id("a_1658948908").owner(AbstractReportTemplate.this));
				// The analysis list is stored in both this block and the outer template, as
				// reportDisplay is.
				if (analyzeList == null) analyzeList = AbstractReportTemplate.this.analyzeList = register(new AnalyzeList(box()).<AnalyzeList>id("a_1797692602").owner(AbstractReportTemplate.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if (analyzeListTitle != null) analyzeListTitle.unregister();
				if (analyzeList != null) analyzeList.unregister();
			}

			public class AnalyzeListTitle extends Text<TextNotifier, B> {

				public AnalyzeListTitle(B box) {
					super(box);
					_value("Analysis");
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
			 * Follows the same pattern as StoryboardList, keeping CubeAnalyzeTemplate children
			 * under the container name analyzeList.
			 */
			public class AnalyzeList extends Multiple<Box, CubeAnalyzeTemplate, Void> implements NonCollapsable<Box, CubeAnalyzeTemplate, Void> {

				public AnalyzeList(Box box) {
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


				@Override
				public CubeAnalyzeTemplate add(Void value) {
					// Each call creates a new analyze template with a random UUID id, adds it
					// under analyzeList and then notifies; the Void argument is unused.
					CubeAnalyzeTemplate child = new CubeAnalyzeTemplate(box());
					child.id(java.util.UUID.randomUUID().toString());
					add(child, "analyzeList");
					notifyAdd(child);
					return child;
				}

				@Override
				public void remove(CubeAnalyzeTemplate child) {
					removeChild(child, "analyzeList");
				}

				public void clear() {
					super.clear("analyzeList");
				}

			}

		}

	}

}
