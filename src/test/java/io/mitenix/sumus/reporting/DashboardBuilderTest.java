/*
 * Builds the shop dashboard from its JSON definition against the test datamart and checks the
 * output: the zip archives Main and DashboardBuilder write per report, view and timetag, and the
 * HTML the builder makes for one navigation node. Other tests cover the node tree and its
 * visibility rules, how insight, report and node filters combine, date filters that call
 * registered reactive functions, and one rendering per insight type. dashboard() parses the file
 * on each call, so the changes some tests make to the definition stay local to them.
 */
package io.mitenix.sumus.reporting;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.loaders.NodeLoader;
import io.mitenix.sumus.reporting.model.DashboardDefinition;
import io.mitenix.sumus.reporting.model.InsightDefinition;
import io.mitenix.sumus.reporting.model.Visibility;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.*;

class DashboardBuilderTest {
	static final Path Datamart = Path.of("src/test/resources/datamart");
	static final Path Definition = Path.of("src/test/resources/dashboards/shop.dashboard");
	static final Timetag Day = new Timetag("20240301");

	static DashboardDefinition dashboard() throws IOException {
		return DashboardDefinition.fromJson(Files.readString(Definition));
	}

	/**
	 * Reads every entry into a map sorted by name, decoding bytes with the platform's default
	 * charset.
	 */
	static Map<String, String> entries(File zip) throws IOException {
		Map<String, String> entries = new TreeMap<>();
		try (ZipFile file = new ZipFile(zip)) {
			for (var entry : file.stream().toList()) entries.put(entry.getName(), new String(file.getInputStream(entry).readAllBytes()));
		}
		return entries;
	}

	static InsightDefinition insight(String json) {
		// Gson's fromJson reads leniently, so the unquoted keys and single-quoted strings in these
		// tests parse.
		return new com.google.gson.Gson().fromJson(json, InsightDefinition.class);
	}

	@Test
	void mainBuildsEveryReportAndViewOfTheDashboardAsOfToday(@TempDir Path dir) throws Exception {
		// Main builds as of today, so the copied facts file must be named with today's date in
		// yyyyMMdd form.
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		Path datamart = Files.createDirectories(dir.resolve("datamart/sales"));
		for (String file : List.of("sales.ledger", "stores.ledger", "stores.tsv")) Files.copy(Datamart.resolve(file), dir.resolve("datamart/" + file));
		Files.copy(Datamart.resolve("sales/20240301.tsv"), datamart.resolve(today + ".tsv"));
		// The definition's datamart path is rewritten by plain text replacement to point at the
		// temporary copy.
		Path definition = Files.writeString(dir.resolve("shop.dashboard"), Files.readString(Definition).replace(Datamart.toString(), dir.resolve("datamart").toString()));

		// The arguments are the definition file and the output folder; output lands under a folder
		// named by the dashboard id.
		Main.main(new String[]{definition.toString(), dir.resolve("out").toString()});

		File shop = dir.resolve("out/shop").toFile();
		Map<String, String> overview = entries(new File(shop, "reports/overview/" + today + ".zip"));
		// The overview archive holds a page for each node including _All, while the leaves archive
		// holds only leaf nodes.
		assertEquals(Set.of("_All", "fruit", "fruit.apple", "fruit.pear", "veg"), nodes(overview.keySet(), today, ".html"));
		assertEquals(Set.of("fruit.apple", "fruit.pear", "veg"), nodes(entries(new File(shop, "reports/leaves/" + today + ".zip")).keySet(), today, ".html"));
		String main = overview.get(today + "/_All.html");
		assertTrue(main.contains("openNode('veg')>::veg::</a><th>6.5<th>11"), main);
		// The main page links the day after today.
		assertTrue(main.contains("selectPeriod('" + LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "')"), main);
		int charts = main.indexOf("window.SumusCharts"), viewCharts = main.indexOf("window.ViewCharts"), common = main.indexOf("window.openNode");
		// The chart scripts come first, then the view charts, then the openNode definitions, in
		// that order.
		assertTrue(0 <= charts && charts < viewCharts && viewCharts < common, main);
		Map<String, String> views = entries(new File(shop, "views/daily/" + today + ".zip"));
		// Each node has its own view JSON inside the archive, with pieces written as a double.
		assertEquals("[{\"family\":\"veg\",\"pieces\":11.0}]", views.get(today + "/veg.json"));
		assertFalse(new File(shop, "reports/overview/" + today).exists());
	}

	/**
	 * Cuts the folder and its slash from the front and the extension from the end:
	 * "<timetag>/fruit.html" with an 8-character folder gives "fruit".
	 */
	static Set<String> nodes(Set<String> entries, String folder, String extension) {
		return Set.copyOf(entries.stream().map(e -> e.substring(folder.length() + 1, e.length() - extension.length())).toList());
	}

	@Test
	void buildsOneReportItsViewsOrOneNodeAsTheBoxAsks(@TempDir Path dir) throws Exception {
		DashboardBuilder builder = new DashboardBuilder(dashboard(), dir.toFile()).minify(false);
		Dashboard.Report overview = builder.dashboard().report("OVERVIEW");

		// buildViews writes only the view archives, and build writes only the report asked for,
		// not the leaves report.
		builder.buildViews(overview, Day);
		assertTrue(new File(dir.toFile(), "shop/views/daily/20240301.zip").exists());
		assertFalse(new File(dir.toFile(), "shop/reports").exists());
		builder.build(overview, Day);
		assertTrue(new File(dir.toFile(), "shop/reports/overview/20240301.zip").exists());
		assertFalse(new File(dir.toFile(), "shop/reports/leaves").exists());

		String fruit = builder.buildNodeContent(overview, Day, "fruit");
		assertTrue(fruit.contains("<h1>fruit 01/03/2024</h1>"), fruit);
		// Each child row starts with a drill link to the microsite filtered on its slice, then the
		// name, revenue 4.5 and pieces 3.
		assertTrue(fruit.contains("<tr><th><a class=\"microsite\" title=\"::Drill::\" onclick=\"javascript:openMicrosite('sales','20240301','20240301',['family:fruit.apple'],'By family','fruit.apple',[]);\"></a></th>" +
				"<th class=\"left\"><a onclick=\"javascript:openNode('fruit.apple')\">::fruit.apple::</a></th><th>4.5</th><th>3</th></tr>"), fruit);
		// The summary row repeats the fruit totals, 14.5 revenue over 8 pieces.
		assertTrue(fruit.contains("<tr class=\"summary-row\"><th></th><th></th><th>14.5</th><th>8</th></tr>"), fruit);
		assertTrue(fruit.contains("<a onclick=\"javascript:openNode('_All')\">::Global::</a> / <a onclick=\"javascript:openNode('fruit')\">::fruit::</a>"), fruit);
		// The page links the day before and the day after the timetag.
		assertTrue(fruit.contains("selectPeriod('20240229')") && fruit.contains("selectPeriod('20240302')"), fruit);
		// An unknown node gives null, and so does a timetag with no facts file in the datamart.
		assertNull(builder.buildNodeContent(overview, Day, "meat"));
		assertNull(builder.buildNodeContent(overview, new Timetag("20240302"), "fruit"));
	}

	@Test
	void navigationNodesFormATreeOfTheDottedValues() {
		// Values are sorted, _All comes first, and a dotted value brings in its prefix as a node
		// even though fruit alone was never given.
		List<Node> nodes = new NodeLoader("family", Set.of("veg", "fruit.pear", "fruit.apple")).nodes();
		assertEquals(List.of("_All", "fruit", "fruit.apple", "fruit.pear", "veg"), nodes.stream().map(Node::id).toList());
		Node main = nodes.get(0), fruit = nodes.get(1);
		assertEquals(List.of(fruit, nodes.get(4)), main.children());
		assertEquals(List.of("fruit.apple", "fruit.pear"), fruit.children().stream().map(Node::name).toList());
		// A node's filter is "dimension:value" with the full dotted value.
		assertEquals("family:fruit.pear", nodes.get(3).filter());
		// Leaves are the nodes with no children; MainAndRoot adds _All to the top level, Root
		// drops it, and AllButRoot keeps what lies below the top level.
		assertEquals(List.of("fruit.apple", "fruit.pear", "veg"), visible(nodes, Visibility.Leaves));
		assertEquals(List.of("_All", "fruit", "veg"), visible(nodes, Visibility.MainAndRoot));
		assertEquals(List.of("fruit", "veg"), visible(nodes, Visibility.Root));
		assertEquals(List.of("fruit.apple", "fruit.pear"), visible(nodes, Visibility.AllButRoot));
		assertEquals(List.of("_All"), new NodeLoader(null, Set.of()).nodes().stream().map(Node::id).toList());
		// a node listed twice is one node
		assertEquals(Set.of("veg"), DashboardDefinition.fromJson("{\"nodes\": [\"veg\", \"veg\"]}").nodeNames());
	}

	static List<String> visible(List<Node> nodes, Visibility visibility) {
		return nodes.stream().filter(visibility::isVisible).map(Node::id).toList();
	}

	@Test
	void insightReportAndNodeFiltersNarrowTheCube(@TempDir Path dir) throws Exception {
		DashboardDefinition dashboard = dashboard();
		// The leaves archive in the first test holds only leaf nodes; All lets this report render
		// the main and veg nodes here.
		dashboard.reports[1].visibility = Visibility.All;
		DashboardBuilder builder = new DashboardBuilder(dashboard, dir.toFile()).minify(false);
		Dashboard.Report leaves = dashboard.report("leaves");
		// size:[0..5] keeps apple (3) and carrot (1); family:!veg drops carrot
		String main = builder.buildNodeContent(leaves, Day, "");
		assertTrue(main.contains("[{name: '::pieces::', data: [{y: 3.0,"), main);
		// the node's family:veg is a positive value, so the report's !veg no longer applies
		assertTrue(builder.buildNodeContent(leaves, Day, "veg").contains("[{name: '::pieces::', data: [{y: 1.0,"));

		Dashboard.Report overview = dashboard.report("overview");
		// a Global insight shows the main node's cube on the leaves only
		assertTrue(builder.buildNodeContent(overview, Day, "fruit.pear").contains("::All families::"));
		// The Global insight on a leaf still shows veg with its 11 pieces from the main node's
		// cube.
		assertTrue(builder.buildNodeContent(overview, Day, "fruit.pear").contains("<th class=\"left\">::veg::</th><th>11</th>"));
		assertFalse(builder.buildNodeContent(overview, Day, "fruit").contains("::All families::"));
		assertTrue(builder.buildNodeContent(overview, Day, "").contains("::veg::</a></th>"));
		// a filter that is not "dimension:slice" gives the insight an empty cube
		dashboard.reports[0].insights[0].filters = new String[]{"nothing"};
		assertFalse(builder.buildNodeContent(overview, Day, "").contains("::veg::</a></th>"));
	}

	@Test
	void reactiveFunctionsResolveDateFiltersAtTheTimetag(@TempDir Path dir) throws Exception {
		// Registered through a static method before any builder exists; the builder below picks
		// the function up by name.
		ReactiveFunctions.register(List.of(new ReactiveFunction() {
			public String name() {
				return "twoDaysLater";
			}

			public String function(Timetag timetag) {
				return timetag.datetime().toLocalDate().plusDays(2).toString();
			}
		}));
		InsightDefinition insight = insight("{dateFilters: ['day-from:@twoDaysLater', 'day-to:@unknown'], filters: ['family:@twoDaysLater']}");
		// "@name" is replaced by the function's result at the given timetag, and an unknown name
		// is left as written.
		assertArrayEquals(new String[]{"day-from:2024-03-03", "day-to:@unknown"}, insight.dateFilters(Day));
		// Plain filters are resolved the same way, here two days after the later timetag.
		assertArrayEquals(new String[]{"family:2024-03-04"}, insight.filters(new Timetag("20240302")));

		DashboardDefinition dashboard = dashboard();
		// The assignment replaces the insight's own date filters, so only the reactive one
		// applies.
		dashboard.reports[0].insights[0].dateFilters = new String[]{"day-from:@twoDaysLater"};
		String page = new DashboardBuilder(dashboard, dir.toFile()).minify(false).buildNodeContent(dashboard.report("overview"), Day, "");
		// from 2024-03-03: the apple without units (3.0) and the leek (4.5)
		assertTrue(page.contains("::fruit::</a></th><th>3</th><th>0</th>"), page);
		assertTrue(page.contains("::veg::</a></th><th>4.5</th><th>10</th>"), page);
	}

	@Test
	void everyInsightTypeRendersItsCube(@TempDir Path dir) throws Exception {
		DashboardDefinition dashboard = dashboard();
		dashboard.reports[0].template = null;
		// Ten insights, one per type, each checked by a marker in the page below.
		dashboard.reports[0].insights = Arrays.stream(new String[]{
				"{id: 'pie', label: 'Pie', ledger: 'sales', type: 'Pie', dimensions: ['family'], indicators: ['revenue'], level: 1}",
				"{id: 'gauge', label: 'Gauge', ledger: 'sales', type: 'Gauge', indicators: ['pieces']}",
				"{id: 'list', ledger: 'sales', type: 'List', maxItems: 2, options: {attributes: 'id,day,amount', prefixes: 'amount:EUR '}}",
				"{id: 'bars', label: 'Bars', ledger: 'sales', type: 'TableBar', dimensions: ['size'], indicators: ['pieces'], options: {bars: 'pieces'}}",
				"{id: 'stacked', label: 'Stacked', ledger: 'sales', type: 'StackedColumn', dimensions: ['size', 'family'], indicators: ['pieces']}",
				"{id: 'html', type: 'Html', options: {source: 'page.html'}}",
				"{id: 'site', label: 'Details', ledger: 'sales', type: 'Microsite', filters: ['size:[0..5]']}",
				"{id: 'line', label: 'Daily', ledger: 'sales', type: 'LineView', dimensions: ['family'], indicators: ['pieces'], options: {view: 'daily', period: 'Day:3', 'time-unit': 'Day'}}",
				"{id: 'heat', ledger: 'sales', type: 'HeatmapView', options: {view: 'daily', period: 'Week', 'time-unit': 'Week'}}",
				"{id: 'json', ledger: 'sales', type: 'Json'}"
		}).map(DashboardBuilderTest::insight).toArray(InsightDefinition[]::new);
		dashboard.reports[0].template = "src/test/resources/dashboards/none.html";
		String page = new DashboardBuilder(dashboard, dir.toFile()).minify(false).buildNodeContent(dashboard.report("overview"), Day, "");

		// The pie's total is 21, and each slice, fruit 14.5 and veg 6.5, opens the microsite
		// filtered on itself.
		assertTrue(page.contains("SumusCharts.pie('pie', '::Pie::', '21', [ {name: '::fruit::', y: 14.5, className: '::fruit::', custom: {onClick:function(){" +
				"javascript:openMicrosite('sales','20240301','20240301',['family:fruit'],'Pie','fruit',[]);}}},{name: '::veg::', y: 6.5,"), page);
		// The gauge shows the 19 pieces of the whole ledger.
		assertTrue(page.contains("SumusCharts.gauge('gauge', '::Gauge::', [{y: 19.0, className: 'gauge-bar gauge-bar-low', custom:"), page);
		// The list shows the chosen attributes in order, with the prefix on amount, and maxItems 2
		// stops it before f3.
		assertTrue(page.contains("<div id=\"list\" class=\"facts-list\"><div class=\"list-item\"><div class=\"list-item-attr item-id\"><p>f1</p></div>" +
				"<div class=\"list-item-attr item-day\"><p>2024-03-01</p></div><div class=\"list-item-attr item-amount\"><p><span class=\"list-item-prefix list-item-prefix-amount\">EUR </span>1.5</p></div></div>" +
				"<div class=\"list-item\"><div class=\"list-item-attr item-id\"><p>f2</p></div>"), page);
		assertFalse(page.contains("<p>f3</p>"));
		assertTrue(page.contains("<th class=\"left\">::[0..5]::</th><th>4</th><th style=\"border: none;\"><div style=\"width: 100px;padding-left: 15px;display: flex;flex-wrap: nowrap;\">" +
				"<div class=\"table-bar table-bar-pieces\" style=\"height: 20px;width: 80.0%;\"></div></div></th></tr>"), page);
		// The stacked columns take size as categories and family as series; veg has 1 piece in the
		// first size range and none in the second.
		assertTrue(page.contains("SumusCharts.column('stacked', '::Stacked::', ['::[0..5]::','::[5..10]::'], ["), page);
		assertTrue(page.contains("{name: '::veg::', data: [{y: 1.0, className: \"column-series-veg\"},{y: 0.0, className: \"column-series-veg\"}]}], '', false, undefined, true, [])"), page);
		assertTrue(page.contains("<div id=\"html\"></div><script>_embedHtml('html','page.html')</script>"), page);
		// The microsite link carries the insight's own size filter and an empty string where the
		// pie passes the slice name.
		assertTrue(page.contains("<a class=\"microsite-link\" onclick=\"javascript:openMicrosite('sales','20240301','20240301',['size:[0..5]'],'Details','',[]);\">::Details::</a>"), page);
		assertTrue(page.contains("ViewCharts.updateLineChart('line-chart',{\n    report: 'overview',\n    ledger: 'sales',\n    view: 'daily',\n    indicators: ['pieces'],\n    dimension: 'family',"), page);
		// Period Day:3 starts the daily entries two days before the timetag.
		assertTrue(page.contains(",[{timetag:'20240228',label:'28',format:'28/02/2024',start:'20240228',end:'20240228'},{timetag:'20240229'"), page);
		// Period Week gives one entry for the timetag's week, from its Monday to its Sunday.
		assertTrue(page.contains("ViewCharts.updateTimelineHeatmapChart('heat-chart',") && page.contains("[{timetag:'2024W09',label:'W9',format:'2024-9',start:'20240226',end:'20240303'}]"), page);
		assertTrue(page.contains("class=\"timeline timeline-heatmap\""), page);
	}
}
