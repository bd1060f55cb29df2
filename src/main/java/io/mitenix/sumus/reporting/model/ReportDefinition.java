/*
 * One report of a dashboard, read from JSON by Gson, with accessors that fill in defaults. The
 * load methods add caller context after parsing. The storyboards directory resolves storyboard
 * names to .storyboard files. The dashboard's locale feeds locale() and the Formatter for each
 * pattern. ledgers() gathers the ledger names referenced by insights and views.
 */
package io.mitenix.sumus.reporting.model;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Storyboard;
import io.mitenix.sumus.reporting.helpers.DashboardHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class ReportDefinition implements Dashboard.Report {
	public static final String StoryboardExtension = ".storyboard";
	public String name;
	public String label;
	public String group;
	public String description;
	public String template;
	public Visibility visibility;
	public InsightDefinition[] insights;
	public ViewDefinition[] views;
	public String[] storyboards;
	public Map<String, String> patterns;
	public String[] filters;
	public String[] scales;
	public boolean requireAllLedgers;
	public boolean isSingleton;
	public boolean isRealtime;
	public String locale;

	/**
	 * Set through storyboardsDirectory; while it is null, storyboards() returns an empty list.
	 */
	private String storyboardsDirectoryPath;

	public String name() {
		return name;
	}

	/**
	 * Falls back to name, which may itself be null.
	 */
	public String label() {
		return label != null ? label : name();
	}

	public String group() {
		return group;
	}

	public String description() {
		return description;
	}

	public String template() {
		return DashboardHelper.content(new File(template));
	}

	public List<Dashboard.View> views() {
		if (views == null) return Collections.emptyList();
		return Arrays.stream(this.views).filter(Objects::nonNull).collect(Collectors.toList());
	}

	public List<Dashboard.Insight> insights() {
		if (insights == null) return Collections.emptyList();
		return Arrays.stream(insights).filter(Objects::nonNull).collect(Collectors.toList());
	}

	public void storyboardsDirectory(File file) {
		if (file == null) return;
		storyboardsDirectoryPath = file.getAbsolutePath();
	}

	/**
	 * A non-null caller locale replaces any locale from the JSON and is stored as a language tag
	 * such as en-US.
	 */
	private void locale(Locale locale) {
		if (locale == null) return;
		this.locale = locale.toLanguageTag();
	}

	/**
	 * Each name resolves to <dir>/<name>.storyboard, and files that fail to load are dropped.
	 */
	public List<Storyboard> storyboards() {
		if (storyboardsDirectoryPath == null || storyboards == null || storyboards.length < 1) return Collections.emptyList();
		return Arrays.stream(storyboards)
				.map(name -> new File(new File(storyboardsDirectoryPath), name + StoryboardExtension))
				.map(StoryboardDefinition::load)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * Union of the non-null ledger names from insights and views, with duplicates removed.
	 */
	public Set<String> ledgers() {
		Set<String> ledgers = new HashSet<>();
		ledgers.addAll(insightLedgers());
		ledgers.addAll(viewLedgers());
		return ledgers;
	}

	private Set<String> insightLedgers() {
		return insights().stream().map(Dashboard.Insight::ledger).filter(Objects::nonNull).collect(Collectors.toSet());
	}

	private Set<String> viewLedgers() {
		return views().stream().map(Dashboard.View::ledger).filter(Objects::nonNull).collect(Collectors.toSet());
	}

	/**
	 * Duplicates are removed before conversion; without a scales array the report uses Day alone.
	 */
	public List<Scale> scales() {
		return scales != null ? Arrays.stream(scales)
				.distinct()
				.map(Scale::valueOf)
				.collect(Collectors.toList()) : List.of(Scale.Day);
	}

	/**
	 * Each pattern becomes a Formatter in the report's locale, keyed by the pattern's name.
	 */
	public Map<String, Formatter> formatters() {
		if (patterns == null) return Collections.emptyMap();
		return patterns.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> new Formatter(locale(), e.getValue()), (a, b) -> a));
	}

	public Visibility visibility() {
		return visibility != null ? visibility : Visibility.All;
	}

	public String[] filters() {
		return filters != null ? filters : new String[0];
	}

	/**
	 * The interface default applies when the stored tag resolves to null.
	 */
	public Locale locale() {
		Locale locale = DashboardHelper.localeOf(this.locale);
		return locale != null ? locale : Dashboard.Report.super.locale();
	}

	public boolean requireAllLedgers() {
		return requireAllLedgers;
	}

	public boolean isSingleton() {
		return isSingleton;
	}

	public boolean isRealtime() {
		return isRealtime;
	}

	/**
	 * The fields are set after Gson fills the object, so a non-null directory and locale passed in
	 * win over values in the JSON.
	 */
	public static ReportDefinition load(String definition, File storyboardsDirectory, Locale locale) {
		ReportDefinition reportDefinition = new Gson().fromJson(definition, ReportDefinition.class);
		reportDefinition.storyboardsDirectory(storyboardsDirectory);
		reportDefinition.locale(locale);
		return reportDefinition;
	}

	/**
	 * Any read or parse failure is logged with the path and gives null, which DashboardDefinition
	 * filters out.
	 */
	public static ReportDefinition load(File definition, File storyboardsDirectory, Locale locale) {
		try {
			return load(Files.readString(definition.toPath()), storyboardsDirectory, locale);
		} catch (Throwable e) {
			Logger.warn("Failed to open definition: " + definition.getAbsolutePath());
			return null;
		}
	}
}
