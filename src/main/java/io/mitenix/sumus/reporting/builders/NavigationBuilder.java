package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Node;
import io.mitenix.sumus.reporting.helpers.FormatHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The navigation above a report page: the path from the main node to the node, then the node's
 * children. Only nodes whose page the report builds are linked. A dashboard without navigation
 * gets none.
 */
public class NavigationBuilder {
	private final Dashboard.Report report;

	public NavigationBuilder(Dashboard.Report report) {
		this.report = report;
	}

	public String build(Node node) {
		if (node.dimension() == null) return "";
		List<Node> path = new LinkedList<>();
		for (Node n = node; n != null; n = n.parent()) path.addFirst(n);
		return "<nav class=\"navigation\">" + path.stream().map(this::link).collect(Collectors.joining(" / ")) + "</nav>\n" +
				"<ul class=\"navigation-children\">" + node.children().stream().filter(this::isVisible).map(n -> "<li>" + link(n) + "</li>").collect(Collectors.joining()) + "</ul>\n";
	}

	private String link(Node node) {
		String label = node.isMain() ? "Global" : FormatHelper.labelByLevel(node.name(), FormatHelper.nextLevel(node) - 1);
		if (!isVisible(node)) return FormatHelper.translationMark(label);
		return "<a onclick=\"" + TableBuilder.openNodeAction(node.id()) + "\">" + FormatHelper.translationMark(label) + "</a>";
	}

	private boolean isVisible(Node node) {
		return report.visibility().isVisible(node);
	}
}
