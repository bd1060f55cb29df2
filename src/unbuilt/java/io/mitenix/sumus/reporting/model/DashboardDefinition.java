/*
 * Maps a dashboard's JSON definition onto fields with Gson and exposes them, with defaults for
 * missing values. Report definitions come from two places: those embedded in the JSON, and those
 * named in reportDefinitions, which are read from files near the datamart through
 * ReportDefinition.load. Nothing is cached, so each call to reports() or reportDefinitions()
 * rebuilds the list and reads those files again. Nested insight and view definitions expand '@'
 * placeholders in their filters through the shared getValue helper, using the date given at call
 * time.
 */
package io.mitenix.sumus.reporting.model;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.ReactiveFunctions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class DashboardDefinition {

	public static final int MaxLevel = 100;
	public static final String ReportExtension = ".report";
	public static final String DashboardsDirectory = "dashboards";
	public static final String DefinitionsDirectory = "definitions";
	public static final String StoryboardsDirectory = "storyboards";

	/**
	 * Gson fills these fields from JSON keys with the same names. Any key missing from the JSON
	 * leaves its field null or false.
	 */
	private String name;
	private String datamart;
	private String navigation;
	private String nodesFile;
	private String template;
	private String[] nodes;
	private String[] reportDefinitions;
	private ReportDefinition[] reports;
	private boolean isRealtime;

	public String name() {
		// Falls back to "unknown", which also becomes the folder under dashboards where file-based
		// report definitions are looked up.
		return name != null ? name : "unknown";
	}

	public boolean isRealtime() {
		return isRealtime;
	}

	public String navigation() {
		return navigation;
	}

	public File datamart() {
		// datamart must be set, since the File constructor throws NullPointerException on a null
		// path. Its parent folder is the root for both the dashboards and storyboards folders.
		return new File(datamart);
	}

	public File nodesFile() {
		return new File(nodesFile);
	}

	public Set<String> nodes() {
		// Set.of rejects the whole array if it has a duplicate or a null entry.
		return nodes != null ? Set.of(this.nodes) : Collections.emptySet();
	}

	public List<Dashboard.Report> reports() {
		return reportDefinitions().stream().map(d -> (Dashboard.Report) d).collect(Collectors.toList());
	}

	public List<ReportDefinition> reportDefinitions() {
		// Embedded definitions come first, so a name lookup through reportDefinition prefers an
		// embedded report over a file-based one with the same name.
		List<ReportDefinition> definitions = new LinkedList<>();
		definitions.addAll(embeddedReportDefinitions());
		definitions.addAll(fileReportDefinitions());
		return definitions;
	}

	public ReportDefinition reportDefinition(String report) {
		// Matches the name ignoring case. When nothing matches, it returns an empty
		// ReportDefinition instead of null, so callers get null fields and the default visibility.
		return reportDefinitions().stream().filter(d -> d.name != null && d.name.equalsIgnoreCase(report)).findFirst().orElse(new ReportDefinition());
	}

	public List<ReportDefinition> reportDefinitions(String group) {
		// group must not be null. Reports without a group never match, because
		// equalsIgnoreCase(null) is false.
		return reportDefinitions().stream().filter(r -> group.equalsIgnoreCase(r.group())).collect(Collectors.toList());
	}

	private List<ReportDefinition> embeddedReportDefinitions() {
		return reports != null ? Arrays.stream(reports).filter(Objects::nonNull).collect(Collectors.toList()) : Collections.emptyList();
	}

	private List<ReportDefinition> fileReportDefinitions() {
		// Each name resolves to <datamart parent>/dashboards/<name()>/definitions/<name>.report.
		// For example, datamart /data/mart, dashboard "sales" and entry "monthly" give
		// /data/dashboards/sales/definitions/monthly.report. Files that fail to load come back
		// null and are dropped.
		if (reportDefinitions == null || reportDefinitions.length < 1) return Collections.emptyList();
		return Arrays.stream(reportDefinitions)
				.map(name -> new File(definitionsDirectory(), name + ReportExtension))
				.map(r -> ReportDefinition.load(r, storyboardsDirectory()))
				.filter(Objects::nonNull).collect(Collectors.toList());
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

	public Set<String> groups() {
		// Collects the distinct, non-null, non-empty groups of all reports, file-based ones
		// included.
		return reports().stream().map(Dashboard.Report::group).filter(Objects::nonNull).filter(group -> !group.isEmpty()).collect(Collectors.toSet());
	}

	public String template() {
		// A template file that cannot be read yields an empty string through content. A null
		// template path throws from the File constructor.
		return content(new File(template));
	}

	private static String content(File file) {
		// Only IOException becomes an empty string; any other failure propagates to the caller.
		try {
			return Files.readString(file.toPath());
		} catch (IOException e) {
			return "";
		}
	}

	public static DashboardDefinition load(String definition) {
		return new Gson().fromJson(definition, DashboardDefinition.class);
	}

	/**
	 * Holds report settings that Gson parses either from the dashboard JSON or from a .report
	 * file. storyboardsDirectory is set by load, so reports parsed along with the dashboard JSON
	 * have none unless the JSON itself supplies it.
	 */
	public static class ReportDefinition implements Dashboard.Report {

		public static final String StoryboardExtension = ".storyboard";
		private String name;
		private String group;
		private String description;
		private String template;
		private Visibility visibility;
		private InsightDefinition[] insights;
		private ViewDefinition[] views;
		private String[] storyboards;
		private CustomIndicator[] customIndicators;
		private Map<String, String> patterns;
		private String[] filters;
		private boolean requireAllLedgers;
		private boolean isSingleton;
		private boolean isRealtime;
		private File storyboardsDirectory;

		@Override
		public String name() {
			return name;
		}

		@Override
		public String group() {
			return group;
		}

		@Override
		public String description() {
			return description;
		}

		@Override
		public String template() {
			// Reads the template file on every call. An unreadable file gives an empty string.
			return content(new File(template));
		}

		@Override
		public List<Dashboard.View> views() {
			if (views == null) return Collections.emptyList();
			return Arrays.stream(views).filter(Objects::nonNull).collect(Collectors.toList());
		}

		@Override
		public List<Dashboard.Insight> insights() {
			if (insights == null) return Collections.emptyList();
			return Arrays.stream(insights).filter(Objects::nonNull).collect(Collectors.toList());
		}

		/**
		 * Same elements as insights(), but typed as InsightDefinition for callers that need the
		 * concrete class.
		 */
		public List<InsightDefinition> insightDefinitions() {
			if (insights == null) return Collections.emptyList();
			return Arrays.stream(insights).filter(Objects::nonNull).collect(Collectors.toList());
		}

		public void storyboardsDirectory(File storyboardsDirectory) {
			this.storyboardsDirectory = storyboardsDirectory;
		}

		public List<StoryboardDefinition> storyboards() {
			// Returns an empty list until storyboardsDirectory is set. Each name maps to
			// <dir>/<name>.storyboard, and files that fail to load are left out.
			if (storyboardsDirectory == null || storyboards == null || storyboards.length < 1)
				return Collections.emptyList();
			return Arrays.stream(storyboards)
					.map(name -> new File(storyboardsDirectory, name + StoryboardExtension))
					.map(StoryboardDefinition::load)
					.filter(Objects::nonNull).collect(Collectors.toList());
		}

		@Override
		public Set<String> ledgers() {
			// Union of the distinct ledger names referenced by insights and views, with nulls
			// skipped.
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

		public Scale[] scales() {
			return Arrays.stream(periods()).map(Period::scale).collect(Collectors.toSet()).toArray(Scale[]::new);
		}

		@Override
		public List<CustomIndicator> customIndicators() {
			if (customIndicators == null) return Collections.emptyList();
			return Arrays.stream(customIndicators).collect(Collectors.toList());
		}

		@Override
		public Map<String, Formatter> formatters() {
			if (patterns == null) return Collections.emptyMap();
			// Each pattern string becomes a Formatter under the same key.
			return patterns.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> new Formatter(e.getValue()), (a, b) -> a));
		}

		@Override
		public Visibility visibility() {
			// A missing visibility means All.
			return visibility != null ? visibility : Visibility.All;
		}

		@Override
		public String[] filters() {
			return filters != null ? filters : new String[0];
		}

		@Override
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

		public static ReportDefinition load(String definition, File storyboardsDirectory) {
			// Attaches the storyboards folder after parsing, because that folder comes from the
			// dashboard rather than from the report JSON.
			final ReportDefinition reportDefinition = new Gson().fromJson(definition, ReportDefinition.class);
			reportDefinition.storyboardsDirectory(storyboardsDirectory);
			return reportDefinition;
		}

		public static ReportDefinition load(File definition, File storyboardsDirectory) {
			// Catching Throwable covers unreadable files and malformed JSON alike. Both are logged
			// and turned into null, which fileReportDefinitions filters out.
			try {
				return load(Files.readString(definition.toPath()), storyboardsDirectory);
			} catch (Throwable e) {
				Logger.warn("Failed to open definition: " + definition.getAbsolutePath());
				return null;
			}
		}

		/**
		 * Insight settings from JSON. Accessors replace missing arrays, maps, label, visibility,
		 * order and maxItems with defaults, while id, type, ledger, level and node can still be
		 * null.
		 */
		public static class InsightDefinition implements Dashboard.Insight {
			private String id;
			private String label;
			private String ledger;
			private Dashboard.Insight.Type type;
			private Visibility visibility;
			private String order;
			private String[] dimensions;
			private String[] filters;
			private String[] dateFilters;
			private String[] indicators;
			private String[] slices;
			private Integer level;
			private String[] formats;
			private Integer maxItems;
			private Map<String, String> labels;
			private Map<String, String> options;
			private String node;

			@Override
			public String id() {
				return id;
			}

			@Override
			public String label() {
				return label != null ? label : "";
			}

			@Override
			public Dashboard.Insight.Type type() {
				return type;
			}

			@Override
			public String ledger() {
				return ledger;
			}

			@Override
			public String[] dimensions() {
				return dimensions != null ? dimensions : new String[0];
			}

			@Override
			public String[] filters(LocalDate date) {
				if (filters == null) return new String[0];
				// Each filter is expanded against the given date by getValue. Filters without '@'
				// pass through unchanged.
				return Arrays.stream(filters).map(f -> getValue(date, f)).toArray(String[]::new);
			}

			@Override
			public String[] indicators() {
				return indicators != null ? indicators : new String[0];
			}

			@Override
			public String[] slices() {
				return slices == null ? new String[0] : slices;
			}

			@Override
			public Integer level() {
				return level;
			}

			@Override
			public Visibility visibility() {
				return visibility != null ? visibility : Visibility.All;
			}

			@Override
			public Order order() {
				// Without an order the default is Descending. A value such as "Ascending:sales"
				// splits into the type name and a second argument "sales". The type name must
				// match an Order.Type constant exactly, and any text after a second ':' is
				// ignored.
				if (order == null) return new Order(Order.Type.Descending);
				if (!order.contains(":"))
					return new Order(Order.Type.valueOf(order));
				final String[] d = order.split(":", -1);
				return new Order(Order.Type.valueOf(d[0]), d[1]);
			}

			@Override
			public Integer maxItems() {
				// A missing maxItems means Integer.MAX_VALUE, which in practice is no limit.
				return maxItems != null ? maxItems : Integer.MAX_VALUE;
			}

			@Override
			public Map<String, String> labels() {
				return labels != null ? labels : Collections.emptyMap();
			}

			@Override
			public Map<String, String> formats() {
				if (formats == null) return Collections.emptyMap();
				// Entries without ':' are dropped. "amount:#,##0" becomes key "amount" with value
				// "#,##0". Only the first two parts are used, and for a repeated key the first
				// entry wins.
				return Arrays.stream(formats).filter(f -> f.contains(":")).map(d -> d.trim().split(":", -1)).collect(Collectors.toMap(d -> d[0], d -> d[1], (a, b) -> a));
			}

			@Override
			public Map<String, String> options() {
				return options != null ? options : Collections.emptyMap();
			}

			@Override
			public Dashboard.Node.Type node() {
				// Matches node against Node.Type constant names, ignoring case. Returns null when
				// node is missing or matches no constant.
				return Arrays.stream(Dashboard.Node.Type.values()).filter(v -> v.name().equalsIgnoreCase(node)).findFirst().orElse(null);
			}

			@Override
			public String[] dateFilters(LocalDate date) {
				if (dateFilters == null) return new String[0];
				// Applies the same placeholder expansion as filters, here to the date filters.
				return Arrays.stream(dateFilters).map(f -> getValue(date, f)).toArray(String[]::new);
			}
		}

		/**
		 * View settings from JSON. As with insights, array accessors default to empty, and filters
		 * are expanded against the date.
		 */
		private static class ViewDefinition implements Dashboard.View {
			private String label;
			private String name;
			private String ledger;
			private String[] dimensions;
			private String[] filters;
			private String[] dateFilters;
			private String[] indicators;
			private String scale;
			private Integer level;

			@Override
			public String label() {
				return label;
			}

			@Override
			public String name() {
				return name;
			}

			@Override
			public String ledger() {
				return ledger;
			}

			@Override
			public String[] dimensions() {
				return dimensions != null ? dimensions : new String[0];
			}

			@Override
			public String[] filters(LocalDate date) {
				if (filters == null) return new String[0];
				return Arrays.stream(filters).map(f -> getValue(date, f)).toArray(String[]::new);
			}

			@Override
			public String[] indicators() {
				return indicators != null ? indicators : new String[0];
			}

			@Override
			public Integer level() {
				return level;
			}

			@Override
			public String[] dateFilters(LocalDate date) {
				if (dateFilters == null) return new String[0];
				return Arrays.stream(dateFilters).map(f -> getValue(date, f)).toArray(String[]::new);
			}

			@Override
			public Period period() {
				// A scale string is turned into a Period by Period.of. Without one, the
				// interface's default period applies.
				return scale != null ? Period.of(scale) : Dashboard.View.super.period();
			}
		}

		// Replaces the part starting at '@' with the result of the matching reactive function
		private static String getValue(LocalDate date, String value) {
			if (value != null && value.contains("@")) {
				// Everything from the first '@' to the end is taken as the function expression;
				// for example, "day=@today" gives "@today". ReactiveFunctions.apply resolves it
				// for the date, and the result replaces that tail. The tail starts at the first
				// '@', so it occurs exactly once in the value.
				String word = value.substring(value.indexOf("@"));
				return value.replace(word, ReactiveFunctions.apply(word, date));
			} else
				return value;
		}


	}

}
