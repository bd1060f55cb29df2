/*
 * Turns one Report of a given dashboard into a ReportDefinition. The dashboard supplies the group
 * label and the folder for the report's template. Format pattern ids are assigned once per report
 * and passed to InsightSerializer; the inverted map is stored as patterns so each id used in an
 * insight can be resolved back to its pattern. Views are serialized separately from insights, but
 * both come from the same insight list.
 */
package io.mitenix.sumus.box.serializers.dashboard;

import io.mitenix.sumus.box.SumusArchetype;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.serializers.SyntaxHelper;
import io.mitenix.sumus.model.AbstractReport;
import io.mitenix.sumus.model.AbstractStoryboard;
import io.mitenix.sumus.model.Dashboard;
import io.mitenix.sumus.model.Report;
import io.mitenix.sumus.reporting.model.InsightDefinition;
import io.mitenix.sumus.reporting.model.ReportDefinition;
import io.mitenix.sumus.reporting.model.ViewDefinition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ReportSerializer {

	private final SumusArchetype archetype;
	private final Dashboard dashboard;

	public ReportSerializer(SumusBox box, Dashboard dashboard) {
		this.archetype = box.archetype();
		this.dashboard = dashboard;
	}

	public ReportDefinition serialize(Report report) {
		ReportDefinition definition = new ReportDefinition();
		// Both name and label take the report label; the report id is used only for the template
		// path.
		definition.name = report.label();
		definition.label = report.label();
		definition.group = dashboard.groupLabel(report);
		definition.description = report.description();
		definition.template = archetype.dashboardTemplateFile(dashboard.id(), report.id()).getAbsolutePath();
		definition.visibility = SyntaxHelper.visibilityOf(report.visibility());
		// Scales are stored as enum constant names.
		definition.scales = report.scales().stream().map(Enum::name).toArray(String[]::new);
		definition.locale = report.locale();
		definition.requireAllLedgers = report.isAllLedgersRequired();
		definition.isSingleton = report.isSingleton();
		definition.isRealtime = report.isRealtime();
		// Must run before insights(), because insight formats look up their pattern ids in this
		// map.
		Map<String, String> patternID = patternIDOf(report.insightList());
		definition.patterns = swap(patternID);
		definition.insights = insights(report, patternID);
		definition.views = views(report);
		definition.storyboards = report.storyboards().stream().map(AbstractStoryboard::id).toArray(String[]::new);
		return definition;
	}

	private InsightDefinition[] insights(Report report, Map<String, String> patternNames) {
		return new InsightSerializer(patternNames).serialize(report.insightList()).toArray(InsightDefinition[]::new);
	}

	private ViewDefinition[] views(Report report) {
		return new ViewSerializer().serialize(report.insightList()).toArray(ViewDefinition[]::new);
	}

	/**
	 * Ids are assigned in encounter order as "p" plus the current map size. For patterns A, B, A:
	 * A gets p0 and B gets p1; the second A computes p2, but putIfAbsent keeps p0, so ids stay
	 * contiguous. Null and empty patterns are skipped and receive no id.
	 */
	private Map<String, String> patternIDOf(List<Report.Insight> insights) {
		HashMap<String, String> patternID = new HashMap<>();
		insights.stream()
			.filter(AbstractReport.AbstractInsight::isFormatted)
			.map(AbstractReport.AbstractInsight::asFormatted)
			.flatMap(f -> f.formatList().stream())
			.filter(f -> f.pattern() != null && !f.pattern().isEmpty())
			.forEach(f -> {
				String name = "p" + patternID.size();
				patternID.putIfAbsent(f.pattern(), name);
			});
		return patternID;
	}

	/**
	 * Inverts the map, dropping entries with null values; if two keys share a value, one of them
	 * is kept. Pattern ids here are unique, so the inversion loses nothing.
	 */
	protected static <T> Map<T, T> swap(Map<T, T> map) {
		return map.entrySet().stream()
			.filter(e -> e.getValue() != null)
			.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey, (a, b) -> a));
	}

}
