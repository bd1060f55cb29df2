/*
 * Holds a dashboard read from JSON by fromJson and serves it through the Dashboard interface. Its
 * reports come from two sources: definitions embedded in the JSON, and named definition files
 * found next to the datamart. Report, node and template calls read their data again on every call
 * rather than caching it, so changed files show up on the next call. The paths to report
 * definition files and storyboards are built from the parent folder of the datamart path and from
 * the dashboard name.
 */
package io.mitenix.sumus.box.model;

import com.google.gson.Gson;

import io.mitenix.sumus.box.util.DashboardHelper;
import io.mitenix.sumus.reporting.Dashboard;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DashboardDefinition implements Dashboard {

	public static final String ReportExtension = ".report";
	public static final String DashboardsDirectory = "dashboards";
	public static final String DefinitionsDirectory = "definitions";
	public static final String StoryboardsDirectory = "storyboards";
	private String name;
	private String datamart;
	private String navigation;
	private String nodesFile;
	private String template;
	private String[] nodes;
	private String[] reportDefinitions;
	private ReportDefinition[] reports;
	private boolean isRealtime;
	private String locale;

	@Override
	public String name() {
		// The fallback also names the definitions folder, so a dashboard without a name reads its
		// report files under dashboards/unknown/definitions.
		return name != null ? name : "unknown";
	}

	@Override
	public boolean isRealtime() {
		return isRealtime;
	}

	@Override
	public String navigation() {
		return navigation;
	}

	@Override
	public File datamart() {
		return new File(datamart);
	}

	public File nodesFile() {
		return new File(nodesFile);
	}

	public Set<String> nodes() {
		// A nodes file, when set, wins over the inline node list. Empty lines are dropped,
		// repeated lines collapse into one, and a file that cannot be read yields an empty set
		// instead of an error.
		return nodesFile != null ? linesOf(new File(nodesFile)) : nodeNames();
	}

	public Set<String> nodeNames() {
		return nodes != null ? Arrays.stream(nodes).collect(Collectors.toSet()) : Collections.emptySet();
	}

	@Override
	public List<Dashboard.Report> reports() {
		return reportDefinitions().stream().map(d -> (Dashboard.Report) d).collect(Collectors.toList());
	}

	public Locale locale() {
		return DashboardHelper.localeOf(this.locale);
	}

	public List<ReportDefinition> reportDefinitions() {
		List<ReportDefinition> definitions = new LinkedList<>();
		// Embedded reports come first, then the file-based ones in the order their names are
		// listed.
		definitions.addAll(embeddedReportDefinitions());
		definitions.addAll(fileReportDefinitions());
		return definitions;
	}

	private List<ReportDefinition> embeddedReportDefinitions() {
		return reports != null ? Arrays.stream(reports).filter(Objects::nonNull).collect(Collectors.toList()) : Collections.emptyList();
	}

	private List<ReportDefinition> fileReportDefinitions() {
		if (reportDefinitions == null || reportDefinitions.length < 1)
			return Collections.emptyList();
		// Example: datamart "box/sales.mart", dashboard "ops" and name "daily" give
		// box/dashboards/ops/definitions/daily.report, which is loaded with box/storyboards and
		// this dashboard's locale. A file that fails to load comes back null and is dropped.
		return Arrays.stream(reportDefinitions).map(name -> new File(definitionsDirectory(), name + ReportExtension))
				.map(r -> ReportDefinition.load(r, storyboardsDirectory(), locale())).filter(Objects::nonNull).collect(Collectors.toList());
	}

	private File dashboardsDirectory() {
		return new File(datamart().getParent(), DashboardsDirectory);
	}

	private File storyboardsDirectory() {
		return new File(datamart().getParent(), StoryboardsDirectory);
	}

	private File definitionsDirectory() {
		return new File(dashboardsDirectory(), name() + "/" + DefinitionsDirectory);
	}

	public String template() {
		return DashboardHelper.content(new File(template));
	}

	public static DashboardDefinition fromJson(String definition) {
		return new Gson().fromJson(definition, DashboardDefinition.class);
	}

	private static Set<String> linesOf(File file) {
		try (Stream<String> lines = Files.lines(file.toPath())) {
			return lines.filter(l -> !l.isEmpty()).collect(Collectors.toSet());
		} catch (Throwable e) {
			return Collections.emptySet();
		}
	}

}
