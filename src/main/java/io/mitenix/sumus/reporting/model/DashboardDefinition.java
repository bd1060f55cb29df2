/*
 * Dashboard configuration that Gson reads from JSON into public fields, with accessors that supply
 * defaults and resolve files. Reports come from two sources: inline report objects and the names
 * of .report files. Those files sit in <datamart's parent>/dashboards/<name>/definitions and are
 * loaded with the dashboard's locale and the sibling storyboards directory. The report list is
 * rebuilt, and its files re-read, on each call.
 */
package io.mitenix.sumus.reporting.model;

import com.google.gson.Gson;

import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.DashboardHelper;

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

	public String name;
	public String datamart;
	public String navigation;
	public String nodesFile;
	public String template;
	public String[] nodes;
	public String[] reportDefinitions;
	public ReportDefinition[] reports;
	public boolean isRealtime;
	public String locale;

	/**
	 * The "unknown" fallback also feeds into the definitions directory path.
	 */
	public String name() {
		return name != null ? name : "unknown";
	}

	public boolean isRealtime() {
		return isRealtime;
	}

	public String navigation() {
		return navigation;
	}

	public File datamart() {
		return new File(datamart);
	}

	public File nodesFile() {
		return new File(nodesFile);
	}

	/**
	 * A nodesFile takes precedence over the inline nodes array, and its non-empty lines become the
	 * node names.
	 */
	public Set<String> nodes() {
		return nodesFile != null ? linesOf(new File(nodesFile)) : nodeNames();
	}

	public Set<String> nodeNames() {
		return nodes != null ? Arrays.stream(nodes).collect(Collectors.toSet()) : Collections.emptySet();
	}

	/**
	 * Only widens the list type; each element is a ReportDefinition.
	 */
	public List<Dashboard.Report> reports() {
		return reportDefinitions().stream().<Report>map(d -> d).collect(Collectors.toList());
	}

	public Locale locale() {
		return DashboardHelper.localeOf(locale);
	}

	/**
	 * Inline reports come first, then file-based ones in listed order; null inline entries and
	 * files that fail to load are dropped.
	 */
	public List<ReportDefinition> reportDefinitions() {
		List<ReportDefinition> definitions = new LinkedList<>();
		definitions.addAll(embeddedReportDefinitions());
		definitions.addAll(fileReportDefinitions());
		return definitions;
	}

	private List<ReportDefinition> embeddedReportDefinitions() {
		return reports != null ? Arrays.stream(reports).filter(Objects::nonNull).collect(Collectors.toList()) : Collections.emptyList();
	}

	/**
	 * With name ops, reference sales and the datamart at base/mart, the file read is
	 * base/dashboards/ops/definitions/sales.report.
	 */
	private List<ReportDefinition> fileReportDefinitions() {
		if (reportDefinitions == null || reportDefinitions.length < 1) return Collections.emptyList();
		return Arrays.stream(reportDefinitions)
				.map(name -> new File(definitionsDirectory(), name + ReportExtension))
				.map(r -> ReportDefinition.load(r, storyboardsDirectory(), locale()))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * The dashboards and storyboards directories are both siblings of the datamart.
	 */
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

	/**
	 * Gson fills fields by name, and fields absent from the JSON stay null or false.
	 */
	public static DashboardDefinition fromJson(String definition) {
		return new Gson().fromJson(definition, DashboardDefinition.class);
	}

	/**
	 * Try-with-resources closes the stream; any error, including a missing file, yields an empty
	 * set.
	 */
	private static Set<String> linesOf(File file) {
		try (Stream<String> lines = Files.lines(file.toPath())) {
			return lines.filter(l -> !l.isEmpty()).collect(Collectors.toSet());
		} catch (Throwable e) {
			return Collections.emptySet();
		}
	}
}
