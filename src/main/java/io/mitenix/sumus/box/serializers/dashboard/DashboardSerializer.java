/*
 * Builds a DashboardDefinition from a Dashboard model by copying its id, realtime flag and locale,
 * resolving the datamart root and the dashboard's template to absolute paths through the
 * archetype, and listing the ids of all its reports.
 */
package io.mitenix.sumus.box.serializers.dashboard;

import io.mitenix.sumus.box.SumusArchetype;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.model.AbstractReport;
import io.mitenix.sumus.model.Dashboard;
import io.mitenix.sumus.reporting.model.DashboardDefinition;

public class DashboardSerializer {

	private final SumusArchetype archetype;

	public DashboardSerializer(SumusBox box) {
		this.archetype = box.archetype();
	}

	public DashboardDefinition serialize(Dashboard dashboard) {
		DashboardDefinition definition = new DashboardDefinition();
		definition.name = dashboard.id();
		definition.datamart = archetype.datamarts().ledgers().root().getAbsolutePath();
		// The dashboard-level template is always looked up under the fixed name "base"; per-report
		// templates use the report id instead.
		definition.template = archetype.dashboardTemplateFile(dashboard.id(), "base").getAbsolutePath();
		// Report ids are flattened group by group in list order, so a report listed in two groups
		// appears twice.
		definition.reportDefinitions = dashboard.groupList().stream().flatMap(g -> g.reports().stream()).map(AbstractReport::id).toArray(String[]::new);
		definition.isRealtime = dashboard.isRealtime();
		definition.locale = dashboard.locale();
		// For non-navigable dashboards, navigation and nodes are left at their default values.
		if (dashboard.isNavigable()) {
			Dashboard.Navigable navigable = dashboard.asNavigable();
			definition.navigation = navigable.navigation().name$();
			definition.nodes = navigable.nodes().toArray(String[]::new);
		}
		return definition;
	}
}
