/*
 * Dashboard element holding its reports and groups as components, where a group holds references
 * to reports rather than the reports themselves. groupLabel maps a report back to a group by
 * scanning the groups in order. The Realtime and Navigable facets mark dashboard kinds, and only
 * Navigable carries data: a navigation dimension and a list of node strings.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;

public class Dashboard extends Translatable {

	public Dashboard(Node node) {
		super(node);
	}

	/**
	 * The id parameter, or the dashboard's name.
	 */
	public String id() {
		String id = core$().string("id");
		return id != null ? id : name$();
	}

	public String label() {
		return core$().string("label");
	}

	/**
	 * A language tag, such as "es".
	 */
	public String locale() {
		return core$().string("locale");
	}

	public List<Report> reportList() {
		return core$().components(Report.class);
	}

	public List<Group> groupList() {
		return core$().components(Group.class);
	}

	/**
	 * The label of the first group that holds the report, or null.
	 */
	public String groupLabel(Report report) {
		// Membership is tested with List.contains, so it relies on Report's equals. A report
		// placed in two groups gets the label of the group listed first.
		return groupList().stream().filter(g -> g.reports().contains(report)).map(Group::label).findFirst().orElse(null);
	}

	public boolean isRealtime() {
		return core$().is(Realtime.class);
	}

	public boolean isNavigable() {
		return core$().is(Navigable.class);
	}

	public Navigable asNavigable() {
		return core$().as(Navigable.class);
	}

	public static class Group extends Layer {
		public Group(Node node) {
			super(node);
		}

		public String label() {
			return core$().string("label");
		}

		public List<Report> reports() {
			return core$().references("reports", Report.class);
		}
	}

	/**
	 * Marker facet with no parameters; isRealtime only checks its presence. It is registered as
	 * "Dashboard/Realtime" to keep it apart from Report.Realtime.
	 */
	public static class Realtime extends Layer {
		public Realtime(Node node) {
			super(node);
		}
	}

	public static class Navigable extends Layer {
		public Navigable(Node node) {
			super(node);
		}

		public Dimension navigation() {
			return core$().reference("navigation", Dimension.class);
		}

		public List<String> nodes() {
			return core$().strings("nodes");
		}
	}
}
