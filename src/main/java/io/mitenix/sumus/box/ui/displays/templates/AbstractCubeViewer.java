/*
 * Builds a cube viewer screen as a tree of nested UI components: a content block holding a
 * conditional table block and a conditional bar-chart block. Each component creates and registers
 * its children in init, or in initConditional for the conditional blocks, and skips any child
 * already set. Unregister walks the same tree downwards, after the parent's own unregister. The
 * viewer keeps public shortcut fields to the nested components. These are filled by init for
 * components that already exist and again by each conditional block when its children appear. The
 * table turns each Fact item into a CubeTableRow with a fresh random id.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.BlockConditional;
import io.mitenix.alexandria.ui.displays.components.DisplayStamp;
import io.mitenix.alexandria.ui.displays.components.DynamicTable;
import io.mitenix.alexandria.ui.displays.components.Heading;
import io.mitenix.alexandria.ui.displays.components.Row;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.BlockConditionalNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayStampNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.HeadingNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.rows.CubeTableRow;
import io.mitenix.sumus.engine.Fact;

import java.util.UUID;

public abstract class AbstractCubeViewer<B extends Box> extends Template<TemplateNotifier, Void, B> {

	/**
	 * Shortcuts into the component tree; each stays null until its owning component has created
	 * the target, and the nested ones are typed with SumusBox whatever B is.
	 */
	public AbstractCubeViewer<B>.Content content;
	public AbstractCubeViewer<SumusBox>.Content.CubeDynamicTableBlock cubeDynamicTableBlock;
	public AbstractCubeViewer<SumusBox>.Content.CubeDynamicTableBlock.CubeTable cubeTable;
	public AbstractCubeViewer<SumusBox>.Content.CubeDynamicTableBlock.CubeTable.CubeIndicatorsHeading cubeIndicatorsHeading;
	public AbstractCubeViewer<SumusBox>.Content.CubeDynamicTableBlock.CubeTable.CubeIndicatorsHeading.IndicatorsTitle indicatorsTitle;
	public AbstractCubeViewer<SumusBox>.Content.BarChartBlock barChartBlock;
	public AbstractCubeViewer<SumusBox>.Content.BarChartBlock.CubeBarChart cubeBarChart;

	public AbstractCubeViewer(B box) {
		super(box);
		id("cubeViewer");
	}

	@Override
	public void init() {
		super.init();
		// The null check keeps a repeated init from registering a second content block; every
		// component in the tree is owned by the viewer itself, not by its direct parent.
		if (this.content == null) this.content = register(new Content(box()).id("a571322752").owner(this));
		// Each shortcut is copied only if the step before it produced a non-null value, so the
		// chain stops at the first component not yet built, such as the table before its
		// conditional block has run initConditional.
		if (this.content != null) this.cubeDynamicTableBlock = content.cubeDynamicTableBlock;
		if (this.cubeDynamicTableBlock != null) this.cubeTable = content.cubeDynamicTableBlock.cubeTable;
		if (this.cubeTable != null) this.cubeIndicatorsHeading = content.cubeDynamicTableBlock.cubeTable.cubeIndicatorsHeading;
		if (this.cubeIndicatorsHeading != null) this.indicatorsTitle = content.cubeDynamicTableBlock.cubeTable.cubeIndicatorsHeading.indicatorsTitle;
		if (this.content != null) this.barChartBlock = content.barChartBlock;
		if (this.barChartBlock != null) this.cubeBarChart = content.barChartBlock.cubeBarChart;
	}

	@Override
	public void remove() {
		// The template's own removal runs first, then the content subtree is unregistered, which
		// in turn unregisters every child that was built.
		super.remove();
		if (content != null) content.unregister();
	}

	/**
	 * Root block holding both conditional sections of the viewer.
	 */
	public class Content extends Block<BlockNotifier, B> {

		public AbstractCubeViewer<SumusBox>.Content.CubeDynamicTableBlock cubeDynamicTableBlock;
		public AbstractCubeViewer<SumusBox>.Content.BarChartBlock barChartBlock;

		public Content(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// Both conditional blocks are created here, but their inner components wait for
			// initConditional.
			if (this.cubeDynamicTableBlock == null) this.cubeDynamicTableBlock = register(new CubeDynamicTableBlock(box()).id("a1620615626").owner(AbstractCubeViewer.this));
			if (this.barChartBlock == null) this.barChartBlock = register(new BarChartBlock(box()).id("a_524568765").owner(AbstractCubeViewer.this));
		}

		/**
		 * Unregisters itself first, then each section; the null checks cover sections that were
		 * never created.
		 */
		@Override
		public void unregister() {
			super.unregister();
			if (cubeDynamicTableBlock != null) cubeDynamicTableBlock.unregister();
			if (barChartBlock != null) barChartBlock.unregister();
		}

		/**
		 * Conditional wrapper around the table; the table exists only after initConditional, and
		 * unregister releases it if it was built.
		 */
		public class CubeDynamicTableBlock extends BlockConditional<BlockConditionalNotifier, B> {

			public AbstractCubeViewer<SumusBox>.Content.CubeDynamicTableBlock.CubeTable cubeTable;

			public CubeDynamicTableBlock(B box) {
				super(box);
			}

			/**
			 * Calls the inherited init rather than an override of its own, then builds the table
			 * before copying shortcuts that reach through it.
			 */
			public void initConditional() {
				super.init();
				if (this.cubeTable == null) this.cubeTable = register(new CubeTable(box()).id("a1013139556").owner(AbstractCubeViewer.this));
				// Children of a conditional block exist only after initConditional, so the
				// viewer's shortcuts are filled here. This reads through content, which must already
				// be assigned or the call throws NullPointerException.
				if (AbstractCubeViewer.this.cubeTable == null) AbstractCubeViewer.this.cubeTable = AbstractCubeViewer.this.content.cubeDynamicTableBlock.cubeTable;
				if (AbstractCubeViewer.this.cubeIndicatorsHeading == null) AbstractCubeViewer.this.cubeIndicatorsHeading = AbstractCubeViewer.this.content.cubeDynamicTableBlock.cubeTable.cubeIndicatorsHeading;
				if (AbstractCubeViewer.this.indicatorsTitle == null) AbstractCubeViewer.this.indicatorsTitle = AbstractCubeViewer.this.content.cubeDynamicTableBlock.cubeTable.cubeIndicatorsHeading.indicatorsTitle;
			}

			@Override
			public void unregister() {
				super.unregister();
				if (cubeTable != null) cubeTable.unregister();
			}

			/**
			 * Dynamic table whose items are Fact objects, each turned into a row by create; it
			 * owns the indicators heading.
			 */
			public class CubeTable extends DynamicTable<B, Row, Fact> {

				public AbstractCubeViewer<SumusBox>.Content.CubeDynamicTableBlock.CubeTable.CubeIndicatorsHeading cubeIndicatorsHeading;

				public CubeTable(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if (this.cubeIndicatorsHeading == null) this.cubeIndicatorsHeading = register(new CubeIndicatorsHeading(box()).id("a1244704850").owner(AbstractCubeViewer.this));
				}

				@Override
				public void unregister() {
					super.unregister();
					if (cubeIndicatorsHeading != null) cubeIndicatorsHeading.unregister();
				}

				@Override
				public CubeTableRow create(Fact item) {
					// The cast requires the box to be a SumusBox at run time, whatever B is
					// declared as.
					final CubeTableRow row = new CubeTableRow((SumusBox) box());
					// Each call draws a new random UUID, so creating a row again for the same fact
					// gives it a different id.
					row.id(UUID.randomUUID().toString());
					row.item(item);
					return row;
				}

				/**
				 * Heading above the table whose only child is the indicators title.
				 */
				public class CubeIndicatorsHeading extends Heading<HeadingNotifier, B> {

					public AbstractCubeViewer<SumusBox>.Content.CubeDynamicTableBlock.CubeTable.CubeIndicatorsHeading.IndicatorsTitle indicatorsTitle;

					public CubeIndicatorsHeading(B box) {
						super(box);
					}

					@Override
					public void init() {
						super.init();
						if (this.indicatorsTitle == null) this.indicatorsTitle = register(new IndicatorsTitle(box()).id("a1286691206").owner(AbstractCubeViewer.this));
					}

					@Override
					public void unregister() {
						super.unregister();
						if (indicatorsTitle != null) indicatorsTitle.unregister();
					}

					/**
					 * Text component holding a fixed label.
					 */
					public class IndicatorsTitle extends Text<TextNotifier, B> {

						public IndicatorsTitle(B box) {
							super(box);
							// The label value is set during construction, before init runs.
							_value("Indicators");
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

		}

		/**
		 * Conditional wrapper for the bar chart, following the same create-on-initConditional and
		 * unregister pattern as the table block.
		 */
		public class BarChartBlock extends BlockConditional<BlockConditionalNotifier, B> {

			public AbstractCubeViewer<SumusBox>.Content.BarChartBlock.CubeBarChart cubeBarChart;

			public BarChartBlock(B box) {
				super(box);
			}

			public void initConditional() {
				super.init();
				// The chained assignment stores the new chart in both the block's field and the
				// viewer's shortcut. The next line fills the shortcut only when the block already
				// held a chart from an earlier call and this line was skipped.
				if (this.cubeBarChart == null) this.cubeBarChart = AbstractCubeViewer.this.cubeBarChart = register(new CubeBarChart(box()).id("a888797788").owner(AbstractCubeViewer.this));
				if (AbstractCubeViewer.this.cubeBarChart == null) AbstractCubeViewer.this.cubeBarChart = AbstractCubeViewer.this.content.barChartBlock.cubeBarChart;
			}

			@Override
			public void unregister() {
				super.unregister();
				if (cubeBarChart != null) cubeBarChart.unregister();
			}

			/**
			 * Stamp component for the chart; its init and unregister only delegate to the
			 * superclass.
			 */
			public class CubeBarChart extends DisplayStamp<DisplayStampNotifier, B> {

				public CubeBarChart(B box) {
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

	}

}
