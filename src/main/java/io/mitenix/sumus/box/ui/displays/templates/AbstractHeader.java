/*
 * Builds a page header as a fixed tree of UI components: a brand block holding a logo image with
 * title and description texts, and a toolbar block holding three label-and-link pairs and a user
 * widget. Each block's init creates a child only when its field is still null, and each block's
 * unregister passes down to its children after its own, so removing the header tears down the
 * whole tree. The header's init also copies nested references into flat shortcut fields so callers
 * can reach deep components without walking the tree.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Image;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.ImageNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.UserNotifier;
import io.mitenix.sumus.box.SumusBox;

import java.util.function.Function;

/**
 * Abstract base for the header display; B is the box type, handed unchanged to every component
 * constructor in the tree.
 */
public abstract class AbstractHeader<B extends Box> extends Template<TemplateNotifier, Void, B> {
	/**
	 * Root of the component tree; the only child the header registers itself, and the entry point
	 * for the unregister cascade in remove.
	 */
	public AbstractHeader<B>.Content content;
	/**
	 * This and the following fields are shortcuts to references held inside the tree; they are
	 * filled only by init and stay null for any branch whose parent was null when copied.
	 */
	public AbstractHeader<SumusBox>.Content.BrandBlock brandBlock;
	public AbstractHeader<SumusBox>.Content.BrandBlock.Logo logo;
	public AbstractHeader<SumusBox>.Content.BrandBlock.AppTitleBlock appTitleBlock;
	public AbstractHeader<SumusBox>.Content.BrandBlock.AppTitleBlock.AppTitle appTitle;
	public AbstractHeader<SumusBox>.Content.BrandBlock.AppTitleBlock.AppDescription appDescription;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock toolbarBlock;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock linksBlock;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.Cubes cubes;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.CubesLink cubesLink;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.Dashboards dashboards;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.DashboardsLink dashboardsLink;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.Storyboards storyboards;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.StoryboardsLink storyboardsLink;
	public AbstractHeader<SumusBox>.Content.ToolbarBlock.User user;

	public AbstractHeader(B box) {
		super(box);
		// Every instance gets the same display id, whatever subclass it is.
		id("header");
	}

	@Override
	public void init() {
		super.init();
		// The null check keeps a Content assigned before init instead of replacing it; otherwise a
		// new one is registered and stored.
		if(content == null) content = register(new Content(box()).<Content>id("a1956073190").owner(this));
		// Shortcuts are copied top-down, each guarded by its parent's shortcut, so a missing level
		// stops the chain without a NullPointerException.
		if(content != null) brandBlock = content.brandBlock;
		// Checking the BrandBlock shortcut guarantees content.BrandBlock is
		// non-null, because the shortcut was just copied from it.
		if(brandBlock != null) logo = content.brandBlock.logo;
		if(brandBlock != null) appTitleBlock = content.brandBlock.appTitleBlock;
		// The title and description are read through appTitleBlock, so both stay null if the brand
		// block had no title block yet.
		if(appTitleBlock != null) appTitle = content.brandBlock.appTitleBlock.appTitle;
		if(appTitleBlock != null) appDescription = content.brandBlock.appTitleBlock.appDescription;
		if(content != null) toolbarBlock = content.toolbarBlock;
		// Same rule for the second branch: LinksBlock is read only once toolbarBlock
		// is known to be set.
		if(toolbarBlock != null) linksBlock = content.toolbarBlock.linksBlock;
		if(linksBlock != null) cubes = content.toolbarBlock.linksBlock.cubes;
		if(linksBlock != null) cubesLink = content.toolbarBlock.linksBlock.cubesLink;
		if(linksBlock != null) dashboards = content.toolbarBlock.linksBlock.dashboards;
		if(linksBlock != null) dashboardsLink = content.toolbarBlock.linksBlock.dashboardsLink;
		if(linksBlock != null) storyboards = content.toolbarBlock.linksBlock.storyboards;
		if(linksBlock != null) storyboardsLink = content.toolbarBlock.linksBlock.storyboardsLink;
		// The user widget is a sibling of linksBlock, so it depends only on toolbarBlock and is
		// set even when linksBlock is null.
		if(toolbarBlock != null) user = content.toolbarBlock.user;
	}

	@Override
	public void remove() {
		super.remove();
		// Unregistering content cascades through every block below it, so no other child needs to
		// be unregistered here.
		if(content != null) content.unregister();
	}

	/**
	 * Top-level block that holds the brand and toolbar branches.
	 */
	public class Content extends Block<BlockNotifier, B> {
		public AbstractHeader<SumusBox>.Content.BrandBlock brandBlock;
		public AbstractHeader<SumusBox>.Content.ToolbarBlock toolbarBlock;

		public Content(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// Children name the outer header as owner, not this Content; every nested component in
			// the file follows the same rule.
			if(brandBlock == null) brandBlock = register(new BrandBlock(box()).<BrandBlock>id("a_1360859014").owner(AbstractHeader.this));
			if(toolbarBlock == null) toolbarBlock = register(new ToolbarBlock(box()).<ToolbarBlock>id("a_425866097").owner(AbstractHeader.this));
		}

		@Override
		public void unregister() {
			// The block unregisters itself first, then its children; each child is skipped if it
			// was never created.
			super.unregister();
			if(brandBlock != null) brandBlock.unregister();
			if(toolbarBlock != null) toolbarBlock.unregister();
		}

		/**
		 * Groups the logo with the block of title texts.
		 */
		public class BrandBlock extends Block<BlockNotifier, B> {
			public AbstractHeader<SumusBox>.Content.BrandBlock.Logo logo;
			public AbstractHeader<SumusBox>.Content.BrandBlock.AppTitleBlock appTitleBlock;

			public BrandBlock(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if(logo == null) logo = register(new Logo(box()).<Logo>id("a_1563859569").owner(AbstractHeader.this));
				if(appTitleBlock == null) appTitleBlock = register(new AppTitleBlock(box()).<AppTitleBlock>id("a_617879158").owner(AbstractHeader.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if(logo != null) logo.unregister();
				if(appTitleBlock != null) appTitleBlock.unregister();
			}

			/**
			 * Image component whose value is set once in the constructor and never changed here.
			 */
			public class Logo extends Image<ImageNotifier, B> {
				public Logo(B box) {
					super(box);
					// The leading slash resolves the path from the classpath root, and
					// Class.getResource returns null when no such resource is bundled.
					_value(AbstractHeader.class.getResource("/logo.jpeg"));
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
			 * Holds two text components that start with no value, unlike the toolbar labels, so
			 * their text has to be set from outside this file.
			 */
			public class AppTitleBlock extends Block<BlockNotifier, B> {
				public AbstractHeader<SumusBox>.Content.BrandBlock.AppTitleBlock.AppTitle appTitle;
				public AbstractHeader<SumusBox>.Content.BrandBlock.AppTitleBlock.AppDescription appDescription;

				public AppTitleBlock(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if(appTitle == null) appTitle = register(new AppTitle(box()).<AppTitle>id("a2103750264").owner(AbstractHeader.this));
					if(appDescription == null) appDescription = register(new AppDescription(box()).<AppDescription>id("a959739932").owner(AbstractHeader.this));
				}

				@Override
				public void unregister() {
					super.unregister();
					if(appTitle != null) appTitle.unregister();
					if(appDescription != null) appDescription.unregister();
				}

				/**
				 * Plain text with no default value; it only forwards its lifecycle calls to the
				 * library Text component.
				 */
				public class AppTitle extends Text<TextNotifier, B> {
					public AppTitle(B box) {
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

				/**
				 * Same shape as AppTitle: an empty text that forwards its lifecycle calls to the
				 * library component.
				 */
				public class AppDescription extends Text<TextNotifier, B> {
					public AppDescription(B box) {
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

		/**
		 * Right-hand branch of the header, holding the navigation links and the user widget.
		 */
		public class ToolbarBlock extends Block<BlockNotifier, B> {
			public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock linksBlock;
			public AbstractHeader<SumusBox>.Content.ToolbarBlock.User user;

			public ToolbarBlock(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				// Created only when null, the same rule as in the other blocks, so a preset
				// LinksBlock or User survives init.
				if(linksBlock == null) linksBlock = register(new LinksBlock(box()).<LinksBlock>id("a1788387494").owner(AbstractHeader.this));
				if(user == null) user = register(new User(box()).<User>id("a_1439470582").owner(AbstractHeader.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if(linksBlock != null) linksBlock.unregister();
				if(user != null) user.unregister();
			}

			/**
			 * Holds three pairs, each made of a text label and a link action with the same
			 * caption.
			 */
			public class LinksBlock extends Block<BlockNotifier, B> {
				public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.Cubes cubes;
				public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.CubesLink cubesLink;
				public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.Dashboards dashboards;
				public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.DashboardsLink dashboardsLink;
				public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.Storyboards storyboards;
				public AbstractHeader<SumusBox>.Content.ToolbarBlock.LinksBlock.StoryboardsLink storyboardsLink;

				public LinksBlock(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					// Each of the six children is guarded on its own, so presetting one leaves the
					// creation of the others unchanged.
					if(cubes == null) cubes = register(new Cubes(box()).<Cubes>id("a1684534465").owner(AbstractHeader.this));
					if(cubesLink == null) cubesLink = register(new CubesLink(box()).<CubesLink>id("a1376899163").owner(AbstractHeader.this));
					if(dashboards == null) dashboards = register(new Dashboards(box()).<Dashboards>id("a_1197020068").owner(AbstractHeader.this));
					if(dashboardsLink == null) dashboardsLink = register(new DashboardsLink(box()).<DashboardsLink>id("a_125468042").owner(AbstractHeader.this));
					if(storyboards == null) storyboards = register(new Storyboards(box()).<Storyboards>id("a_1610049755").owner(AbstractHeader.this));
					if(storyboardsLink == null) storyboardsLink = register(new StoryboardsLink(box()).<StoryboardsLink>id("a_1374510913").owner(AbstractHeader.this));
				}

				@Override
				public void unregister() {
					super.unregister();
					// The children are unregistered in the same order they are created in init.
					if(cubes != null) cubes.unregister();
					if(cubesLink != null) cubesLink.unregister();
					if(dashboards != null) dashboards.unregister();
					if(dashboardsLink != null) dashboardsLink.unregister();
					if(storyboards != null) storyboards.unregister();
					if(storyboardsLink != null) storyboardsLink.unregister();
				}

				/**
				 * Static label whose text matches the CubesLink title.
				 */
				public class Cubes extends Text<TextNotifier, B> {
					public Cubes(B box) {
						super(box);
						_value("OLAP");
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
				 * Link-mode action that can turn its stored path into a full address through the
				 * Addressed contract.
				 */
				public class CubesLink extends Action<ActionNotifier, B> implements io.mitenix.alexandria.ui.displays.components.addressable.Addressed<Content.ToolbarBlock.LinksBlock.CubesLink> {
					public CubesLink(B box) {
						super(box);
						_title("OLAP");
						// Enum.valueOf throws IllegalArgumentException if Actionable.Mode has no
						// constant with exactly this name, so renaming that constant breaks all
						// three link constructors.
						_mode(Actionable.Mode.valueOf("Link"));
						// Stores only the path; the usable address comes later from
						// address(resolver).
						_path("/olap");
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
					public Content.ToolbarBlock.LinksBlock.CubesLink address(Function<String, String> addressFromPathResolver) {
						address(addressFromPathResolver.apply(path()));
						return this;
					}
				}

				/**
				 * Static label whose text matches the DashboardsLink title.
				 */
				public class Dashboards extends Text<TextNotifier, B> {
					public Dashboards(B box) {
						super(box);
						_value("Dashboards");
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
				 * Built the same way as CubesLink, with its own title and path.
				 */
				public class DashboardsLink extends Action<ActionNotifier, B> implements io.mitenix.alexandria.ui.displays.components.addressable.Addressed<Content.ToolbarBlock.LinksBlock.DashboardsLink> {
					public DashboardsLink(B box) {
						super(box);
						_title("Dashboards");
						_mode(Actionable.Mode.valueOf("Link"));
						_path("/dashboards");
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
					public Content.ToolbarBlock.LinksBlock.DashboardsLink address(Function<String, String> addressFromPathResolver) {
						// For example, a resolver that prefixes "/app" turns the path
						// "/dashboards" into the address "/app/dashboards".
						address(addressFromPathResolver.apply(path()));
						return this;
					}
				}

				/**
				 * Static label whose text matches the StoryboardsLink title.
				 */
				public class Storyboards extends Text<TextNotifier, B> {
					public Storyboards(B box) {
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
				 * The third link action, built the same way as the other two with its own title
				 * and path.
				 */
				public class StoryboardsLink extends Action<ActionNotifier, B> implements io.mitenix.alexandria.ui.displays.components.addressable.Addressed<Content.ToolbarBlock.LinksBlock.StoryboardsLink> {
					public StoryboardsLink(B box) {
						super(box);
						_title("Storyboards");
						_mode(Actionable.Mode.valueOf("Link"));
						// The path is fixed here at construction; address(resolver) reads it back
						// through path().
						_path("/storyboards");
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
					public Content.ToolbarBlock.LinksBlock.StoryboardsLink address(Function<String, String> addressFromPathResolver) {
						address(addressFromPathResolver.apply(path()));
						return this;
					}
				}
			}

			/**
			 * The library type must be fully qualified because the simple name User inside this
			 * class refers to the nested class itself.
			 */
			public class User extends io.mitenix.alexandria.ui.displays.components.User<UserNotifier, B> {
				public User(B box) {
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
