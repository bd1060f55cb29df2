/*
 * Drives the top-level app navigation. Every open method first calls openPage, which switches the
 * header and the visible page block and records the current page, and then passes arguments to
 * that page's stamp. openPage does nothing when the requested page is already showing, but the
 * stamp call still runs, so reopening a page with new arguments updates it in place. refresh
 * reloads only the stamp of the recorded page.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.displays.components.BlockConditional;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.reporting.Dashboard;

import java.util.Arrays;
import java.util.List;

public class AppTemplate extends AbstractAppTemplate<SumusBox> {
	private Page current = null;
	/**
	 * Once set, this flag is passed to every cube and storyboard stamp opened afterwards.
	 */
	private boolean embedded = false;

	public AppTemplate(SumusBox box) {
		super(box);
	}

	public void embedded(boolean embedded) {
		// A false argument changes nothing, so embedded mode cannot be turned off through this
		// method.
		if (!embedded) return;
		header.embedded(true);
		this.embedded = embedded;
	}

	public enum Page {
		Dashboards, Dashboard, Report, Cubes, Cube, Storyboards, Storyboard;

		public static Page from(String key) {
			// Matching ignores case, so cube resolves to Cube; an unknown key gives null instead
			// of throwing.
			return Arrays.stream(values()).filter(v -> v.name().equalsIgnoreCase(key)).findFirst().orElse(null);
		}
	}

	public void openHome() {
		// Cubes take priority over dashboards; when neither exists, the loading indicator is just
		// hidden and no page is opened.
		if (box().ledgers().size() > 0) this.openCubes();
		else if (box().dashboardNames().size() > 0) this.openDashboards();
		else loading.hide();
	}

	public void openDashboards() {
		openPage(Page.Dashboards);
		// Refreshes even when the page was already open, because openPage skips repeat switches
		// but this line does not.
		if (dashboardsPage.dashboardsStamp != null) dashboardsPage.dashboardsStamp.refresh();
	}

	public void openDashboard(String dashboard) {
		final List<Dashboard.Report> reports = box().dashboard(dashboard).reports();
		// Opens the first report of the dashboard, or a null report when the dashboard has none.
		openReport(dashboard, !reports.isEmpty()?reports.get(0).name():null, null, null);
	}

	public void openReport(String dashboard, String report, Timetag period, String node) {
		openPage(Page.Dashboard);
		if (dashboardPage.dashboardStamp != null) dashboardPage.dashboardStamp.open(dashboard, report, period, node);
	}

	public void openCubes() {
		final List<String> ledgers = box().ledgers();
		// An empty ledger list opens the cube page with a null cube.
		openCube(ledgers.isEmpty()?null:ledgers.get(0));
	}

	public void openCube(String cube) {
		openPage(Page.Cube);
		if (cubePage.cubeStamp != null) cubePage.cubeStamp.open(cube, embedded);
	}

	public void openCube(String cube, String period, String drill, String filters) {
		openPage(Page.Cube);
		if (cubePage.cubeStamp != null) cubePage.cubeStamp.open(cube, period, drill, filters, embedded);
	}

	public void openStoryboards() {
		openPage(Page.Storyboards);
		if (storyboardsPage.storyboardsStamp != null) storyboardsPage.storyboardsStamp.refresh();
	}

	public void openStoryboard(String cube) {
		openPage(Page.Storyboard);
		if (storyboardStamp != null) storyboardStamp.open(cube, embedded);
	}


	public void openStoryboard(String cube, String period, String drill, String filters) {
		openPage(Page.Storyboard);
		if (storyboardStamp != null) storyboardStamp.open(cube, period, drill, filters, embedded);
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshCurrentPage();
	}

	private boolean openPage(Page page) {
		// Repeating the current page returns false and skips the header update and block switch.
		if (page == current) return false;
		loading.visible(false);
		this.header.page(page);
		this.header.refresh();
		// All blocks are hidden before the target one is shown, so exactly one page block is
		// visible afterwards.
		hideBlocks();
		blockOf(page).show();
		current = page;
		return true;
	}

	private void hideBlocks() {
		if (dashboardsPage.isVisible()) dashboardsPage.hide();
		if (dashboardPage.isVisible()) dashboardPage.hide();
		if (cubePage.isVisible()) cubePage.hide();
		if (storyboardsPage.isVisible()) storyboardsPage.hide();
		if (storyboardPage.isVisible()) storyboardPage.hide();
	}

	/**
	 * Several pages share one block: Dashboard and Report use dashboardPage, and Cubes and Cube
	 * use cubePage. Any other value, including null, returns null.
	 */
	private BlockConditional blockOf(Page page) {
		if (page == Page.Dashboards) return dashboardsPage;
		if (page == Page.Dashboard || page == Page.Report) return dashboardPage;
		if (page == Page.Cubes || page == Page.Cube) return cubePage;
		if (page == Page.Storyboards) return storyboardsPage;
		if (page == Page.Storyboard) return storyboardPage;
		return null;
	}

	/**
	 * When no page has been opened yet, current is null and no branch matches, so nothing is
	 * refreshed.
	 */
	private void refreshCurrentPage() {
		if (current == Page.Dashboards) dashboardsPage.dashboardsStamp.refresh();
		else if (current == Page.Dashboard || current == Page.Report) dashboardPage.dashboardStamp.refresh();
		else if (current == Page.Cubes || current == Page.Cube) cubePage.cubeStamp.refresh();
		else if (current == Page.Storyboards) storyboardsStamp.refresh();
		else if (current == Page.Storyboard) storyboardStamp.refresh();
	}
}
