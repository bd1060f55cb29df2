/*
 * Builds the application shell: init registers the header, a loading block and five conditional
 * page blocks, and remove unregisters them. Each page block creates its stamp template lazily in
 * initConditional rather than in init. It stores the stamp both in its own field and in the
 * matching field of the outer template, so outer code can reach the current stamp directly.
 * Unregistering a page block also unregisters its stamp, and the outer stamp fields stay null
 * until the page's initConditional has run.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.BlockConditional;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.notifiers.BlockConditionalNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.sumus.box.SumusBox;

/**
 * Root page: the header, a loading block and one conditional block per page, each holding the
 * stamp of that page.
 */
public abstract class AbstractAppTemplate<B extends Box> extends Template<TemplateNotifier, Void, B> {
	/**
	 * Component fields are public and filled only when null, so a component assigned before init
	 * is kept, not replaced.
	 */
	public Header header;
	public AbstractAppTemplate<B>.Loading loading;
	public AbstractAppTemplate<B>.DashboardsPage dashboardsPage;
	public AbstractAppTemplate<B>.DashboardPage dashboardPage;
	public AbstractAppTemplate<B>.CubePage cubePage;
	public AbstractAppTemplate<B>.StoryboardsPage storyboardsPage;
	public AbstractAppTemplate<B>.StoryboardPage storyboardPage;
	/**
	 * These are shortcuts to the stamps inside the page blocks. Each is set by its page's
	 * initConditional and stays null before then.
	 */
	public DashboardsTemplate dashboardsStamp;
	public DashboardTemplate dashboardStamp;
	public CubeTemplate cubeStamp;
	public StoryboardsTemplate storyboardsStamp;
	public StoryboardTemplate storyboardStamp;

	public AbstractAppTemplate(B box) {
		super(box);
		id("appTemplate");
	}

	@Override
	public void init() {
		super.init();
		// The box is cast to SumusBox, so at run time B must be a SumusBox or this cast throws
		// ClassCastException; unlike the blocks below, the header gets no owner.
		if (header == null) header = register(new Header((SumusBox) box()).id("a_1121569248"));
		if (loading == null) loading = register(new Loading(box()).id("a_867565559").owner(this));
		if (dashboardsPage == null) dashboardsPage = register(new DashboardsPage(box()).id("a_839317471").owner(this));
		if (dashboardPage == null) dashboardPage = register(new DashboardPage(box()).id("a387541072").owner(this));
		if (cubePage == null) cubePage = register(new CubePage(box()).id("a1428697911").owner(this));
		if (storyboardsPage == null) storyboardsPage = register(new StoryboardsPage(box()).id("a_2032344322").owner(this));
		if (storyboardPage == null) storyboardPage = register(new StoryboardPage(box()).id("a487603667").owner(this));
	}

	@Override
	public void remove() {
		// The inherited remove runs first and then each child is unregistered; the null checks
		// cover a remove before init has created the children.
		super.remove();
		if (header != null) header.unregister();
		if (loading != null) loading.unregister();
		if (dashboardsPage != null) dashboardsPage.unregister();
		if (dashboardPage != null) dashboardPage.unregister();
		if (cubePage != null) cubePage.unregister();
		if (storyboardsPage != null) storyboardsPage.unregister();
		if (storyboardPage != null) storyboardPage.unregister();
	}

	public class Loading extends Block<BlockNotifier, B> {

		public Loading(B box) {
			super(box);
		}
	}

	public class DashboardsPage extends BlockConditional<BlockConditionalNotifier, B> {
		public DashboardsTemplate dashboardsStamp;

		public DashboardsPage(B box) {
			super(box);
		}

		/**
		 * Runs the block's inherited init, then creates the dashboards stamp only on the first
		 * call, so later calls reuse the same stamp.
		 */
		public void initConditional() {
			super.init();
			// The chained assignment puts the newly registered stamp into this block's field and
			// the outer template's field at once.
			if (dashboardsStamp == null) dashboardsStamp = AbstractAppTemplate.this.dashboardsStamp = register(new DashboardsTemplate((SumusBox) box()).id("a_245706639"));
			// This covers a stamp that was assigned to this block before the first call: the outer
			// field is copied from it through the outer dashboardsPage field, which init has
			// pointed at this block.
			if (AbstractAppTemplate.this.dashboardsStamp == null) AbstractAppTemplate.this.dashboardsStamp = AbstractAppTemplate.this.dashboardsPage.dashboardsStamp;
		}

		@Override
		public void unregister() {
			// The block is unregistered before its stamp.
			super.unregister();
			if (dashboardsStamp != null) dashboardsStamp.unregister();
		}
	}

	public class DashboardPage extends BlockConditional<BlockConditionalNotifier, B> {
		public DashboardTemplate dashboardStamp;

		public DashboardPage(B box) {
			super(box);
		}

		/**
		 * Same lazy creation and double assignment as the dashboards page, here for the dashboard
		 * stamp.
		 */
		public void initConditional() {
			super.init();
			if (dashboardStamp == null) dashboardStamp = AbstractAppTemplate.this.dashboardStamp = register(new DashboardTemplate((SumusBox) box()).id("a_867797470"));
			if (AbstractAppTemplate.this.dashboardStamp == null) AbstractAppTemplate.this.dashboardStamp = AbstractAppTemplate.this.dashboardPage.dashboardStamp;
		}

		@Override
		public void unregister() {
			super.unregister();
			if (dashboardStamp != null) dashboardStamp.unregister();
		}
	}

	public class CubePage extends BlockConditional<BlockConditionalNotifier, B> {
		public CubeTemplate cubeStamp;

		public CubePage(B box) {
			super(box);
		}

		/**
		 * Same pattern for the cube stamp: created once, then shared with the outer cubeStamp
		 * field.
		 */
		public void initConditional() {
			super.init();
			if (cubeStamp == null) cubeStamp = AbstractAppTemplate.this.cubeStamp = register(new CubeTemplate((SumusBox) box()).id("a1343293467"));
			if (AbstractAppTemplate.this.cubeStamp == null) AbstractAppTemplate.this.cubeStamp = AbstractAppTemplate.this.cubePage.cubeStamp;
		}

		@Override
		public void unregister() {
			super.unregister();
			if (cubeStamp != null) cubeStamp.unregister();
		}
	}

	public class StoryboardsPage extends BlockConditional<BlockConditionalNotifier, B> {
		public StoryboardsTemplate storyboardsStamp;

		public StoryboardsPage(B box) {
			super(box);
		}

		/**
		 * Same pattern for the storyboards stamp, shared with the outer field.
		 */
		public void initConditional() {
			super.init();
			if (storyboardsStamp == null) storyboardsStamp = AbstractAppTemplate.this.storyboardsStamp = register(new StoryboardsTemplate((SumusBox) box()).id("a1425166644"));
			if (AbstractAppTemplate.this.storyboardsStamp == null) AbstractAppTemplate.this.storyboardsStamp = AbstractAppTemplate.this.storyboardsPage.storyboardsStamp;
		}

		@Override
		public void unregister() {
			super.unregister();
			if (storyboardsStamp != null) storyboardsStamp.unregister();
		}
	}

	public class StoryboardPage extends BlockConditional<BlockConditionalNotifier, B> {
		public StoryboardTemplate storyboardStamp;

		public StoryboardPage(B box) {
			super(box);
		}

		/**
		 * Same pattern for the storyboard stamp, shared with the outer field.
		 */
		public void initConditional() {
			super.init();
			if (storyboardStamp == null) storyboardStamp = AbstractAppTemplate.this.storyboardStamp = register(new StoryboardTemplate((SumusBox) box()).id("a_2060824321"));
			if (AbstractAppTemplate.this.storyboardStamp == null) AbstractAppTemplate.this.storyboardStamp = AbstractAppTemplate.this.storyboardPage.storyboardStamp;
		}

		@Override
		public void unregister() {
			super.unregister();
			if (storyboardStamp != null) storyboardStamp.unregister();
		}
	}
}
