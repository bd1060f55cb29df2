/*
 * Generates a dashboard's output under a folder named after it, writing per-node JSON view files
 * and HTML report pages for each report at a given timetag, then zipping each output folder. The
 * outer builder holds the dashboard, the output folder, one ledger loader and a node list that is
 * loaded once and shared by all nested builders. Each report builder loads its ledgers, views and
 * insights when constructed. It then assembles a page template, replaces each insight's mark with
 * that insight's rendered UI, and fills in generic date and node placeholders. Insights and views
 * each build a cube from a ledger using dimensions plus combined slice and date filters, and fall
 * back to an empty cube on any error.
 */
package io.mitenix.sumus.reporting;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Filter;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.filters.CompositeFilter;
import io.mitenix.sumus.engine.filters.SliceFilter;
import io.mitenix.sumus.engine.ledgers.EmptyLedger;
import io.mitenix.sumus.reporting.builders.JsonBuilder;
import io.mitenix.sumus.reporting.builders.NavigationBuilder;
import io.mitenix.sumus.reporting.builders.TimeNavigatorBuilder;
import io.mitenix.sumus.reporting.builders.UIBuilder;
import io.mitenix.sumus.reporting.builders.UIBuilderFactory;
import io.mitenix.sumus.reporting.helpers.CubesHelper;
import io.mitenix.sumus.reporting.helpers.FormatHelper;
import io.mitenix.sumus.reporting.helpers.JsonHelper;
import io.mitenix.sumus.reporting.helpers.MinifyHelper;
import io.mitenix.sumus.reporting.helpers.ResourceHelper;
import io.mitenix.sumus.reporting.helpers.ZipHelper;
import io.mitenix.sumus.reporting.loaders.LedgerLoader;
import io.mitenix.sumus.reporting.loaders.NodeLoader;
import io.mitenix.sumus.reporting.model.Scale;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DashboardBuilder {
	public static final int MaxLevel = 100;
	/**
	 * Loaded once when the class initialises and prepended to every report page.
	 */
	private static final String BaseHtml = ResourceHelper.dashboardBaseHtml();

	private final Dashboard dashboard;
	private final File folder;
	private final LedgerLoader ledgerLoader;
	private List<Node> nodes;
	private boolean minify = true;

	public DashboardBuilder(Dashboard dashboard, File folder) {
		this.dashboard = dashboard;
		// The output folder is created at construction, so it exists even if nothing is built
		// later.
		this.folder = new File(folder, dashboard.name());
		this.folder.mkdirs();
		this.ledgerLoader = new LedgerLoader(dashboard.datamart());
	}

	public Dashboard dashboard() {
		return dashboard;
	}

	public List<Node> nodes() {
		// Loaded on first call and cached, so every report and view built later reuses the same
		// node list.
		if (nodes == null) nodes = new NodeLoader(dashboard.navigation(), dashboard.nodes()).nodes();
		return nodes;
	}

	public DashboardBuilder minify(boolean minify) {
		this.minify = minify;
		return this;
	}

	public void build(Timetag timetag) {
		// The array is built eagerly, so every report's ledgers are loaded before any report
		// writes output.
		build(reportBuilders(timetag));
	}

	public void build(Dashboard.Report report, Timetag timetag) {
		build(reportBuilder(report, timetag));
	}

	private void build(ReportBuilder... builders) {
		Arrays.stream(builders).forEach(b -> b.build(folder));
	}

	public void buildViews(Dashboard.Report report, Timetag timetag) {
		reportBuilder(report, timetag).buildViews(folder);
	}

	/**
	 * Returns null when no node matches the name case-insensitively, or when none of the report's
	 * ledgers is found; nothing is written to disk.
	 */
	public String buildNodeContent(Dashboard.Report report, Timetag timetag, String nodeName) {
		Node node = nodeOf(nodeName);
		if (node == null) return null;
		ReportBuilder reportBuilder = reportBuilder(report, timetag);
		return reportBuilder.ledgersNotFound() ? null : reportBuilder.bodyOf(node);
	}

	private ReportBuilder[] reportBuilders(Timetag timetag) {
		return dashboard.reports().stream().map(report -> reportBuilder(report, timetag)).toArray(ReportBuilder[]::new);
	}

	private ReportBuilder reportBuilder(Dashboard.Report report, Timetag timetag) {
		return new ReportBuilder(report, timetag);
	}

	private Node nodeOf(String name) {
		// When several nodes share a name, the first in list order wins.
		return nodes().stream().filter(n -> n.name().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	/**
	 * One instance per report and timetag. Construction loads ledgers, view builders and insight
	 * builders eagerly.
	 */
	private class ReportBuilder {
		public final Dashboard.Report report;
		private final Timetag timetag;
		private final Scale scale;
		private final Map<String, Ledger> ledgers;
		private final List<ViewBuilder> viewBuilders;
		private final List<InsightBuilder> insightBuilders;
		private final NavigationBuilder navBuilder;

		public ReportBuilder(Dashboard.Report report, Timetag timetag) {
			this.report = report;
			this.timetag = timetag;
			// Must be set before the ledgers and insight builders are loaded, because both read
			// it.
			this.scale = Scale.of(timetag.scale());
			this.ledgers = loadLedgers();
			this.viewBuilders = loadViewBuilders();
			this.insightBuilders = loadInsightBuilders();
			this.navBuilder = new NavigationBuilder(report);
		}

		public void build(File root) {
			// Views are built first and are still written when the report itself is skipped for
			// missing ledgers.
			buildViews(root);
			buildReport(root);
		}

		public void buildViews(File root) {
			viewBuilders.forEach(builder -> builder.build(root));
		}

		public void buildReport(File root) {
			// On an empty ledger map allMatch is true, so a report with no ledgers never writes
			// pages.
			if (ledgersNotFound() || isAnyLedgerMissing()) return;
			File reportFolder = folder(root);
			// Only visible nodes get a page; the folder is zipped after all pages are written.
			nodes().stream().filter(this::isVisible).forEach(n -> buildReport(reportFolder, n));
			ZipHelper.zipAndRemove(reportFolder);
		}

		private void buildReport(File folder, Node node) {
			File file = new File(folder, node.id() + ".html");
			save(file, bodyOf(node));
		}

		public String bodyOf(Node node) {
			String template = template(node);
			// Each insight is built at most once per page, and its output replaces every
			// occurrence of its mark.
			for (InsightBuilder b : insightBuilders) {
				if (!template.contains(b.mark())) continue;
				template = template.replace(b.mark(), b.build(node));
			}
			// Runs after the insight step, so placeholders emitted by insight output are also
			// substituted.
			String content = replaceGenerics(template, node);
			return minify ? MinifyHelper.minify(content) : content;
		}

		public File folder(File root) {
			// Singleton reports always write to a folder named after the report, so each run
			// overwrites it; other reports get one folder per scale timetag of the date.
			String folderName = report.isSingleton() ? report.name() : scale.timetag(timetag.datetime().toLocalDate());
			return new File(root, "reports/" + report.name() + "/" + folderName);
		}

		private String template(Node node) {
			// Order is dashboard template, base HTML, navigation for the node, then the report
			// body.
			return dashboard.template() + BaseHtml + navBuilder.build(node) + reportTemplate();
		}

		private String reportTemplate() {
			String template = report.template();
			if (template != null && !template.isEmpty()) return template;
			// With no report template, the body is every insight mark in declared order, one per
			// line.
			return insightBuilders.stream().map(InsightBuilder::mark).collect(Collectors.joining("\n"));
		}

		private String replaceGenerics(String template, Node node) {
			LocalDate date = timetag.datetime().toLocalDate();
			TimeNavigatorBuilder timeNavBuilder = new TimeNavigatorBuilder();
			// The main node renders as "Global". For a Wednesday date the last-Monday value is two
			// days earlier, and a Monday maps to itself.
			return template
					.replace("::CurrentNode::", node.isMain() ? "Global" : node.name())
					.replace("::CurrentRootNode::", node.isMain() ? "Global" : nodeRootName(node))
					.replace("::CurrentDayTimetag::", Scale.Day.timetag(date))
					.replace("::CurrentDay::", Scale.Day.format(date))
					.replace("::CurrentWeekDay::", Scale.Week.format(date))
					.replace("::CurrentMonth::", Scale.Month.format(date))
					.replace("::CurrentQuarter::", Scale.Quarter.format(date))
					.replace("::CurrentYear::", Scale.Year.format(date))
					.replace("::PreviousYear::", Scale.Year.format(date.minusYears(1)))
					.replace("::NextYear::", Scale.Year.format(date.plusYears(1)))
					.replace("::TimeWidgetDay::", timeNavBuilder.build(this.timetag, Scale.Day))
					.replace("::TimeWidgetWeek::", timeNavBuilder.build(this.timetag, Scale.Week))
					.replace("::TimeWidgetMonth::", timeNavBuilder.build(this.timetag, Scale.Month))
					.replace("::TimeWidgetQuarter::", timeNavBuilder.build(this.timetag, Scale.Quarter))
					.replace("::TimeWidgetYear::", timeNavBuilder.build(this.timetag, Scale.Year))
					.replace("::LastMondayDate::", Scale.Day.format(date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))));
		}

		private boolean ledgersNotFound() {
			// True when every ledger is null or an EmptyLedger.
			return ledgers.values().stream().allMatch(DashboardBuilder::notFound);
		}

		private boolean isAnyLedgerMissing() {
			// Only reports that require all ledgers are blocked by a single missing one.
			return report.requireAllLedgers() && ledgers.values().stream().anyMatch(DashboardBuilder::notFound);
		}

		private boolean isVisible(Node node) {
			return report.visibility().isVisible(node);
		}

		private Map<String, Ledger> loadLedgers() {
			// Keyed by ledger name; a repeated name is loaded again and the later value replaces
			// the earlier one.
			return report.ledgers().stream().
					collect(HashMap::new, (m, l) -> m.put(l, ledgerLoader.ledger(l, scale, timetag)), HashMap::putAll);
		}

		private List<InsightBuilder> loadInsightBuilders() {
			return report.insights().stream()
					.map(insight -> new InsightBuilder(insight, timetag, scale))
					.collect(Collectors.toList());
		}

		private List<ViewBuilder> loadViewBuilders() {
			return report.views().stream()
					.map(view -> new ViewBuilder(view, timetag))
					.collect(Collectors.toList());
		}

		private class InsightBuilder {
			private final Dashboard.Insight insight;
			private final UIBuilder builder;

			public InsightBuilder(Dashboard.Insight insight, Timetag timetag, Scale scale) {
				this.insight = insight;
				// The UI builder is chosen once per insight and reused for every node.
				this.builder = UIBuilderFactory.builderOf(report, insight, timetag, scale);
			}

			public String mark() {
				return FormatHelper.translationMark(insight.id());
			}

			public String build(Node node) {
				// An invisible insight yields an empty string, which removes its mark from the
				// page.
				if (!isVisible(node)) return "";
				Node insightNode = insightNode(node);
				// The insight's configured node, if resolved, replaces the page node for both the
				// data and the rendering.
				Node dataNode = insightNode != null ? insightNode : node;
				return builder.build(cube(dataNode), dataNode);
			}

			private Cube cube(Node node) {
				Ledger ledger = ledgers.get(insight.ledger());
				// A missing or empty ledger gives an empty cube without any log entry.
				return ledger != null && !(ledger instanceof EmptyLedger) ? cube(ledger, node) : CubesHelper.emptyCube();
			}

			private Cube cube(Ledger ledger, Node node) {
				try {
					return ledger.cube().dimensions(dimensions(ledger)).
							filter(filter(ledger, node)).
							build();
				} catch (Throwable e) {
					Logger.error("Error creating cube for " + insight.id() + ". Empty cube returned", e);
					return CubesHelper.emptyCube();
				}
			}

			private List<Dimension> dimensions(Ledger ledger) {
				return Arrays.stream(insight.dimensions()).map(ledger::dimension).collect(Collectors.toList());
			}

			private Filter filter(Ledger ledger, Node node) {
				// Combines slice filters from the insight, report and node with the insight's date
				// filters.
				return CompositeFilter.of(
						slicefilterOf(ledger, node, insight.filters(timetag)),
						dateFilterOf(ledger, insight.dateFilters(timetag))
				);
			}

			private boolean isVisible(Node node) {
				return insight.visibility().isVisible(node);
			}

			private Node insightNode(Node node) {
				final Node current = node;
				final Node.Type type = insight.node();
				if (current == null || type == null) return null;
				// Global resolves to the node with id "_All", and Root to the node whose id is the
				// page node's first dotted segment. Any other type returns null, so the page node
				// is used.
				final String name = type == Node.Type.Global ? "_All" : type == Node.Type.Root ? nodeRootName(current) : null;
				if (name == null) return null;
				return nodes().stream().filter(n -> name.equalsIgnoreCase(n.id())).findFirst().orElse(null);
			}

		}

		/**
		 * Loads its own ledger for the view's period, which can differ from the report's scale.
		 */
		private class ViewBuilder {
			private final Dashboard.View view;
			private final Timetag timetag;
			private final Ledger ledger;
			private final UIBuilder builder;

			public ViewBuilder(Dashboard.View view, Timetag timetag) {
				this.view = view;
				this.timetag = timetag;
				this.ledger = ledgerLoader.ledger(view.ledger(), view.period(), timetag);
				this.builder = new JsonBuilder(view);
			}

			public void build(File root) {
				// The whole view is skipped when its ledger is missing or empty.
				if (notFound(ledger)) return;
				File viewFolder = folder(root);
				// Unlike report pages, every node is considered here, with no visibility check.
				nodes().forEach(node -> buildView(viewFolder, node));
				ZipHelper.zipAndRemove(viewFolder);
			}

			private void buildView(File folder, Node node) {
				String content = bodyOf(node);
				// Nodes whose JSON is an empty array get no file.
				if (JsonHelper.isEmptyArray(content)) return;
				File file = new File(folder, node.id() + ".json");
				save(file, content);
			}

			public String bodyOf(Node node) {
				return builder.build(cube(node), node);
			}

			/**
			 * Failures here are logged and return an empty cube. The empty cube usually yields an empty
			 * array, so no file is written for that node.
			 */
			private Cube cube(Node node) {
				try {
					return ledger.cube()
							.dimensions(dimensions()).
									filter(filter(node)).
									build();
				} catch (Throwable e) {
					Logger.error("Error creating cube for view " + view.name() + ". Empty cube returned", e);
					return CubesHelper.emptyCube();
				}
			}

			private List<Dimension> dimensions() {
				return Arrays.stream(view.dimensions()).map(ledger::dimension).collect(Collectors.toList());
			}

			private Filter filter(Node node) {
				return CompositeFilter.of(
						slicefilterOf(ledger, node, view.filters(timetag)),
						dateFilterOf(ledger, view.dateFilters(timetag))
				);
			}

			public File folder(File root) {
				LocalDate date = timetag.datetime().toLocalDate();
				// The folder is named by the view period's timetag for the date.
				return new File(root, "views/" + view.name() + "/" + view.period().timetag(date));
			}
		}

		private Filter slicefilterOf(Ledger ledger, Node node, String... sliceNames) {
			List<String> slices = new ArrayList<>();
			// Slices are gathered in order: caller slices, then report filters, then the node's
			// own filter.
			Collections.addAll(slices, sliceNames);
			Collections.addAll(slices, report.filters());
			// The node filter is added only when the node has a dimension and a non-empty name.
			if (node.dimension() != null && !node.name().isEmpty())
				slices.add(node.filter());
			return SliceFilter.of(CubesHelper.slices(ledger, slices));
		}

		private Filter dateFilterOf(Ledger ledger, String[] dateFilters) {
			// List.of throws NullPointerException on a null array or null element; inside cube
			// building this is logged and an empty cube is returned.
			return CubesHelper.dateFilters(ledger, List.of(dateFilters));
		}
	}

	private static String nodeRootName(Node node) {
		// Returns the text before the first dot, so "north.east" gives "north", a name without
		// dots is returned whole, and null gives "".
		return node != null ? node.name().split("\\.")[0] : "";
	}

	protected static boolean notFound(Ledger ledger) {
		return ledger == null || ledger instanceof EmptyLedger;
	}

	private static void save(File file, String content) {
		try {
			// The bytes use the platform default charset. IOException is only logged, so a failed
			// file does not stop the rest of the build.
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), content.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
		} catch (IOException e) {
			Logger.error(e);
		}
	}
}
