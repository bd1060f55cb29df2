/*
 * Page header showing the logo, the theme's title and description, and navigation for dashboards,
 * storyboards and cubes. The page set through page before refresh decides, for each section,
 * whether its marker or its link is shown. Embedded mode hides the content.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.Theme;

import java.net.URL;

public class Header extends AbstractHeader<SumusBox> {
	private AppTemplate.Page page;

	public Header(SumusBox box) {
		super(box);
	}

	public Header page(AppTemplate.Page page) {
		this.page = page;
		return this;
	}

	public void embedded(boolean embedded) {
		if (!embedded) return;
		content.hide();
	}

	@Override
	public void init() {
		super.init();
		initLogo();
		initTitle();
	}

	@Override
	public void refresh() {
		super.refresh();
		int dashboardCount = box().dashboardNames().size();
		int storyboardCount = box().storyboardNames().size();
		int cubeCount = box().ledgers().size();
		// A section appears only when it has at least one item. With three dashboards on the
		// Storyboards page, the dashboards link is shown and the dashboards marker is hidden.
		dashboards.visible(dashboardCount > 0 && page == AppTemplate.Page.Dashboards);
		dashboardsLink.visible(dashboardCount > 0 && page != AppTemplate.Page.Dashboards);
		storyboards.visible(storyboardCount > 0 && page == AppTemplate.Page.Storyboards);
		storyboardsLink.visible(storyboardCount > 0 && page != AppTemplate.Page.Storyboards);
		cubes.visible(cubeCount > 0 && page == AppTemplate.Page.Cube);
		cubesLink.visible(cubeCount > 0 && page != AppTemplate.Page.Cube);
	}

	private void initLogo() {
		URL logo = box().logoUrl();
		// The logo is set only when the box provides a URL.
		if (logo != null) this.logo.value(logo, "image/png", "logo.png");
	}

	private void initTitle() {
		Theme theme = box().theme();
		appTitle.visible(theme.containsKey("title"));
		// Visibility is set first, so each value is written only when the theme defines its key.
		if (appTitle.isVisible()) appTitle.value(theme.get("title"));
		appDescription.visible(box().theme().containsKey("description"));
		if (appDescription.isVisible()) appDescription.value(theme.get("description"));
	}

}
