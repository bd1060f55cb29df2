/*
 * Describes one report of a dashboard, parsed from JSON by Gson in load and exposed through
 * Dashboard.Report. After parsing, load records the storyboards folder and the dashboard locale in
 * the report's own fields, which storyboards and formatters later rely on. The report's ledgers
 * are the union of those named by its insights and its views. Storyboards are read from disk again
 * on every call.
 */
package io.mitenix.sumus.box.model;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.util.DashboardHelper;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Storyboard;
import io.mitenix.sumus.reporting.model.Formatter;
import io.mitenix.sumus.reporting.model.Scale;
import io.mitenix.sumus.reporting.model.Visibility;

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
    private String name;
    private String label;
    private String group;
    private String description;
    private String template;
    private Visibility visibility;
    private InsightDefinition[] insights;
    private ViewDefinition[] views;
    private String[] storyboards;
    private Map<String, String> patterns;
    private String[] filters;
    private String[] scales;
    private boolean requireAllLedgers;
    private boolean isSingleton;
    private boolean isRealtime;
    private String storyboardsDirectoryPath;
    private String locale;


    @Override
    public String name() {
        return name;
    }

    public String label() {
        // An unset label falls back to the report name, which may itself be null.
        return label != null ? label : name();
    }

    @Override
    public String group() {
        return group;
    }

    public String description() {
        return description;
    }

    public String template() {
        return DashboardHelper.content(new File(template));
    }

    public List<View> views() {
        if (views == null) return Collections.emptyList();
        // Null array entries, which Gson keeps for JSON nulls, are dropped here and in insights.
        return Arrays.stream(views).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public List<Insight> insights() {
        if (insights == null) return Collections.emptyList();
        return Arrays.stream(insights).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public void storyboardsDirectory(File file) {
        if (file == null) return;
        this.storyboardsDirectoryPath = file.getAbsolutePath();
    }

    /**
     * Kept as a language tag in the same string field that Gson fills from JSON; a null argument
     * leaves any value read from JSON in place.
     */
    private void locale(Locale locale) {
        if (locale == null) return;
        this.locale = locale.toLanguageTag();
    }

    @Override
    public List<Storyboard> storyboards() {
        // Without a storyboards folder, set by load or read from the JSON, no storyboards are
        // returned.
        if (storyboardsDirectoryPath == null || storyboards == null || storyboards.length < 1)
            return Collections.emptyList();
        // Each name maps to <folder>/<name>.storyboard, so "weekly" reads weekly.storyboard. Files
        // that fail to load come back null and are dropped.
        return Arrays.stream(storyboards)
                .map(name -> new File(new File(storyboardsDirectoryPath), name + StoryboardExtension))
                .map(StoryboardDefinition::load).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public Set<String> ledgers() {
        // A set, so a ledger used by several insights and views appears only once; insights or
        // views without a ledger add nothing.
        final Set<String> ledgers = new HashSet<>();
        ledgers.addAll(insightLedgers());
        ledgers.addAll(viewLedgers());
        return ledgers;
    }

    private Set<String> insightLedgers() {
        return this.insights().stream().map(Insight::ledger).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    private Set<String> viewLedgers() {
        return this.views().stream().map(View::ledger).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    @Override
    public List<Scale> scales() {
        // Repeated scale names are removed before Scale.valueOf, which needs exact constant names.
        // A missing list defaults to Day alone, while an empty list gives no scales.
        return this.scales != null ? Arrays.stream(this.scales).distinct().map(Scale::valueOf).collect(Collectors.toList()) : List.of(Scale.Day);
    }

    public Map<String, Formatter> formatters() {
        if (patterns == null) return Collections.emptyMap();
        // Each pattern becomes a Formatter for this report's locale, under the same key as in the
        // patterns map.
        return patterns.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> new Formatter(locale(), e.getValue()), (a, b) -> a));
    }

    public Visibility visibility() {
        return visibility != null ? visibility : Visibility.All;
    }

    public String[] filters() {
        return filters != null ? filters : new String[0];
    }

    @Override
    public Locale locale() {
        final Locale locale = DashboardHelper.localeOf(this.locale);
        // When DashboardHelper yields null for the stored tag, the Report interface default is
        // used.
        return locale != null ? locale : Report.super.locale();
    }

    public boolean requireAllLedgers() {
        return requireAllLedgers;
    }

    @Override
    public boolean isSingleton() {
        return isSingleton;
    }

    @Override
    public boolean isRealtime() {
        return isRealtime;
    }

    public static ReportDefinition load(String definition, File storyboardsDirectory, Locale locale) {
        final ReportDefinition reportDefinition = new Gson().fromJson(definition, ReportDefinition.class);
        // Both setters ignore null arguments, so passing null keeps whatever the JSON held for
        // these fields.
        reportDefinition.storyboardsDirectory(storyboardsDirectory);
        reportDefinition.locale(locale);
        return reportDefinition;
    }

    public static ReportDefinition load(File definition, File storyboardsDirectory, Locale locale) {
        try {
            // Any failure, from reading the file through parsing, is logged with the file path and
            // turned into null, which callers filter out.
            return load(Files.readString(definition.toPath()), storyboardsDirectory, locale);
        } catch (Throwable e) {
            Logger.warn("Failed to open definition: " + definition.getAbsolutePath());
            return null;
        }
    }

}
