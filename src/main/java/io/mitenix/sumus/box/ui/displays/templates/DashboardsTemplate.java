/*
 * Fills the dashboard selector with every dashboard name from the box, clearing it first on each
 * refresh so no stale entries remain.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.sumus.box.SumusBox;

public class DashboardsTemplate extends AbstractDashboardsTemplate<SumusBox> {

	public DashboardsTemplate(SumusBox box) {
		super(box);
	}

	@Override
	public void refresh() {
		super.refresh();
		dashboardSelector.clear();
		dashboardSelector.addAll(box().dashboardNames());
	}

}
