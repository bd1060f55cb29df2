/*
 * Drives the dashboard, report, proxy and storyboard screens over HTTP against a box set up by a
 * BoxTest fixture. start builds the shop dashboard for 20240304 and for today. get and post send
 * requests through one cookie-keeping client and return the next page as text. find extracts the
 * first regex group from a page, and action, pushed, navigation and period build on it to read
 * form addresses, pushed JSON, the breadcrumb and the period editor. CubeScreensTest reuses this
 * class for its requests.
 */
package io.mitenix.sumus.box;

import io.mitenix.sumus.box.util.StringHelper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The web screens, through the routes the box serves.
 */
class WebTest {
	/**
	 * Today is taken in UTC; TodayTag is its yyyyMMdd form, as in 20240304.
	 */
	static final LocalDate Today = LocalDate.now(ZoneOffset.UTC);
	static final String TodayTag = Today.format(DateTimeFormatter.BASIC_ISO_DATE);
	/**
	 * Captures the value that the selected list item's form posts.
	 */
	static final String Selected = "<li class=\"selected\"><form[^>]*><input[^>]*><input type=\"hidden\" name=\"v\" value=\"([^\"]*)\"";
	/**
	 * Captures the text of a category tag control.
	 */
	static final String Tag = "data-endpoint=\"/categorytag/d\\d+\">([^<]*)</div>";
	/**
	 * Supplies the box setup, the port and the JMX helpers.
	 */
	final BoxTest fixture = new BoxTest();
	/**
	 * The cookie manager sends cookies set by earlier responses with later requests, which the
	 * step-by-step tests rely on.
	 */
	final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	void start(Path home) throws Exception {
		// Ledger days are 20240301, 20240304 and today.
		fixture.start(home, "20240304", TodayTag);
		BoxTest.call("buildDashboard", "shop", "20240304");
		BoxTest.call("buildDashboard", "shop", TodayTag);
		// Waits for one report from each build: overview for today and leaves for 20240304.
		BoxTest.await(() -> BoxTest.built(BoxTest.report(home, "overview", TodayTag)) && BoxTest.built(BoxTest.report(home, "leaves", "20240304")));
	}

	@AfterEach
	void stop() {
		fixture.stop();
	}

	String get(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + fixture.port + path)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	String post(String path, String operation, String value) throws Exception {
		// The value is URL-encoded as UTF-8; a null value sends only the operation.
		String form = "operation=" + operation + (value != null ? "&v=" + URLEncoder.encode(value, StandardCharsets.UTF_8) : "");
		return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + fixture.port + path))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	static String find(String page, String regex) {
		// DOTALL lets patterns span lines; only the first match counts, and a missing match fails
		// the test.
		Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(page);
		assertTrue(matcher.find(), regex);
		return matcher.group(1);
	}

	/**
	 * The address of the form whose button reads the label.
	 */
	static String action(String page, String label) {
		// The label is quoted so its characters match literally; the form may carry a hidden v
		// value before its button.
		return find(page, "action=\"([^\"]*)\"><input type=\"hidden\" name=\"operation\" value=\"\\w+\">(<input type=\"hidden\" name=\"v\" value=\"[^\"]*\">)?<button>" + Pattern.quote(label) + "<");
	}

	static String pushed(String page, String method) {
		// Turns &quot; back into quotes so the pushed JSON can be matched as text.
		return find(page, "data-method=\"" + method + "\"><pre>(.*?)</pre>").replace("&quot;", "\"");
	}

	void storyboard(Path home) throws Exception {
		// Copies the tour storyboard into the home's storyboards folder.
		Files.copy(Path.of("src/test/resources/storyboards/tour.storyboard"), Files.createDirectories(home.resolve("datamarts/storyboards")).resolve("tour.storyboard"));
	}

	static String navigation(String page) {
		return find(page, "<nav class=navigation>(.*?)</nav>");
	}

	static String period(String page) {
		return find(page, "class=\"dateeditable\".*?name=\"v\" value=\"([^\"]*)\"");
	}

	@Test
	void dashboardsAreListedAndOpenAtTheFirstReportForToday(@TempDir Path home) throws Exception {
		start(home);
		assertTrue(get("/").contains(">OLAP</div>"));
		assertTrue(get("/dashboards").contains("<a href=\"/dashboard/shop\">shop</a>"));

		String page = get("/dashboard/shop");
		assertTrue(page.contains("<li class=\"selected\"><form method=\"post\" action=\"/dashboardtemplate/"));
		// The first report, overview, opens selected.
		assertTrue(find(page, "<li class=\"selected\">(.*?)</li>").contains("value=\"overview\""));
		assertTrue(page.contains("value=\"leaves\""));
		// With a ledger for today, the dashboard opens at today.
		assertEquals(Today.toString(), period(page));
		// No later period exists, so the Next button is disabled.
		assertTrue(page.contains("<button disabled>Next period</button>"));
		// the main node's page, with its children
		assertEquals("<a onclick=javascript:openNode('_All')>Global</a>", navigation(page));
		assertTrue(page.contains("openNode('fruit')") && page.contains("openNode('veg')"));
		// An unknown dashboard answers with a message, not an error.
		assertTrue(get("/dashboard/nope").contains(">No reports found</div>"));
	}

	@Test
	void theReportPageFollowsTheRendererAndPeriodOperations(@TempDir Path home) throws Exception {
		start(home);
		// Report addresses read dashboard, report, timetag and node.
		String page = get("/dashboard/shop/overview/20240304/fruit");
		assertEquals("2024-03-04", period(page));
		assertTrue(navigation(page).contains("fruit"));
		String renderer = find(page, "data-endpoint=\"(/reportrenderer/d\\d+)\"");
		// openView takes a JSON object with the view and the period.
		page = post(renderer, "openView", "{\"view\":\"daily\",\"period\":\"20240304\"}");
		assertTrue(find(page, "data-method=\"gotoView\">(.*?)</div>").contains("pieces"));

		// Opening veg replaces fruit in the breadcrumb.
		page = post(renderer, "openNode", "veg");
		assertTrue(navigation(page).contains("veg") && !navigation(page).contains("fruit"));
		page = post(renderer, "selectPeriod", TodayTag);
		assertEquals(Today.toString(), period(page));
		// the previous period with a report, some days back
		page = post(find(page, "action=\"([^\"]*)\"><input type=\"hidden\" name=\"operation\" value=\"execute\"><button>Previous period"), "execute", null);
		assertEquals("2024-03-04", period(page));
		assertTrue(navigation(page).contains("veg"));
		// An unknown report name answers with a message.
		assertTrue(get("/dashboard/shop/nope/20240304/fruit").contains(">No report found</div>"));
	}

	@Test
	void proxiesPersonifyTheirTemplates(@TempDir Path home) throws Exception {
		start(home);
		// the first report opens by its name, also when it is translated
		Files.writeString(home.resolve("datamarts/dashboards/shop.en.json"), "{\"overview\": \"Summary\"}");
		// Proxy routes take the element id in the path and the settings as query parameters; the
		// rendered element keeps that id.
		String page = post("/dashboardtemplateproxy/x1/personify?dashboard=shop&rootNode=fruit&admin=false", "personify", null);
		assertTrue(page.contains("data-id=\"x1\"") && find(page, "<li class=\"selected\">(.*?)</li>").contains("value=\"Summary\""));
		// rootNode fruit places the navigation at fruit, with its children.
		assertTrue(navigation(page).contains("fruit") && page.contains("openNode('fruit.apple')"));
		page = post("/reporttemplateproxy/x2/personify?dashboard=shop&report=leaves&period=20240304&node=veg&admin=true", "personify", null);
		assertTrue(page.contains("data-id=\"x2\"") && navigation(page).contains("veg"));
		// without embedded, the cube list shows
		page = post("/cubetemplateproxy/x3/personify?cube=sales", "personify", null);
		assertTrue(page.contains("data-id=\"x3\"") && page.contains("<li class=\"selected\"><a href=\"/olap/sales\">"));
		assertTrue(post("/storyboardtemplateproxy/x4/personify?storyboard=tour", "personify", null).contains("data-id=\"x4\""));
	}

	@Test
	void storyboardsGuideAnAnalysisStepByStep(@TempDir Path home) throws Exception {
		// Only the 20240301 ledger day exists.
		fixture.start(home);
		storyboard(home);
		assertTrue(get("/storyboards").contains("<a href=\"/storyboard/tour\">tour</a>"));
		String page = get("/storyboard/tour");
		assertTrue(page.contains(">Tour</div>"));
		// The storyboard opens with Pieces as the selected indicator.
		assertEquals("Pieces", find(page, Selected));
		page = post(action(page, "Family"), "select", "Family");
		page = post(action(page, "Level 2"), "select", "Level 2");
		// At level 2 the categories are fruit.apple, fruit.pear and veg.
		assertTrue(pushed(page, "refresh").contains("\"drillCategories\":[\"fruit.apple\",\"fruit.pear\",\"veg\"]"));
		page = post(find(page, "data-endpoint=\"(/cubebarchart/d\\d+)\""), "selectDrillCategory", "fruit.pear");
		// the next step offers the dimensions left, over the facts of the categories chosen
		page = post(action(page, "Continue"), "execute", null);
		assertFalse(page.contains("value=\"Family\""));
		page = post(action(page, "Size"), "select", "Size");
		// Pear's pieces by size: 0 in [0..5] and 5 in [5..10].
		assertTrue(pushed(page, "refreshSeries").contains("\"values\":[0.0,5.0]"));
		page = post(action(page, "Revenue"), "select", "Revenue");
		// Pear's revenue alone: 10 in the [5..10] range.
		assertTrue(pushed(page, "refreshSeries").contains("\"values\":[0.0,10.0]"));
		// an edited step shows its chart at the level its categories were chosen
		page = post(action(page, "Edit"), "execute", null);
		assertEquals("Level 2", find(page.substring(page.indexOf("Select categories")), Selected));
		page = post(action(page, "View details"), "execute", null);
		String site = get(find(page, "href=\"http://localhost:\\d+(/drills/\\d+/[\\w-]+/)\""));
		// The details hold only the chosen category's facts.
		assertTrue(site.contains("<td>pear</td>") && !site.contains("<td>apple</td>"));
	}

	@Test
	void storyboardsOpenWithTheirSettingsAlsoFromTheReportPage(@TempDir Path home) throws Exception {
		fixture.start(home);
		storyboard(home);
		// The address holds the day, a JSON list of completed steps and a JSON filter, both
		// URL-encoded.
		String page = get("/storyboard/tour/20240301/" + StringHelper.encode("[\"family\"]") + "/" + StringHelper.encode("{\"family\":[\"veg\"]}"));
		// Family is already a completed step, so its button is disabled.
		assertTrue(page.contains("<button disabled>Family</button>"));
		assertEquals("veg", find(page, Tag));
		page = post(action(page, "Size"), "select", "Size");
		// Veg's pieces by size: 1 in [0..5] and none in [5..10].
		assertTrue(pushed(page, "refreshSeries").contains("\"values\":[1.0,0.0]"));

		// a report lists the storyboards of its definition file, which open at its period and node
		Files.copy(Path.of("src/test/resources/storyboards/tours.report"), Files.createDirectories(home.resolve("datamarts/dashboards/shop/definitions")).resolve("tours.report"));
		Path dashboard = home.resolve("datamarts/dashboards/shop.dashboard");
		// Adds tours as a report definition of the dashboard.
		Files.writeString(dashboard, Files.readString(dashboard).replace("\"reports\": [", "\"reportDefinitions\": [\"tours\"], \"reports\": ["));
		BoxTest.call("buildReport", "shop", "tours", "20240301");
		BoxTest.await(() -> BoxTest.built(BoxTest.report(home, "tours", "20240301")));
		page = get("/dashboard/shop/tours/20240301/fruit");
		// Opens the storyboard entry from the report page at node fruit.
		page = post(find(page, "action=\"(/storyboardentrytemplate/d\\d+)\"><input type=\"hidden\" name=\"operation\" value=\"open\">"), "open", null);
		assertTrue(find(page, "<div class=\"dialog\"[^>]*><h3>Tour</h3>(.*)").contains("<button disabled>Family</button>"));
		// The node fruit becomes the category filter.
		assertEquals("fruit", find(page, Tag));
	}

	@Test
	void reportPagesAreTranslatedAndKeepUsersInTheirBranch() {
		String page = "<nav><a onclick=javascript:openNode('_All')>::Global::</a> / <a onclick=\"javascript:openNode('fruit.apple')\">apple</a> / <a onclick=javascript:openNode('veg')>veg</a></nav><b title=::Total pieces::>";
		Map<String, String> words = Map.of("Global", "Todo", "Total pieces", "Piezas en total");
		// For a non-admin limited to fruit, links to nodes outside that branch become plain text,
		// ::marked:: words are translated, and the title attribute gets quotes.
		String user = StringHelper.translateContent(page, false, "fruit", w -> words.getOrDefault(w, w));
		assertEquals("<nav>Todo / <a onclick=\"javascript:openNode('fruit.apple')\">apple</a> / veg</nav><b title=\"Piezas en total\">", user);
		// An admin keeps every link.
		String admin = StringHelper.translateContent(page, true, "fruit", w -> words.getOrDefault(w, w));
		assertTrue(admin.contains("openNode('_All')>Todo</a>") && admin.contains("openNode('veg')>veg</a>"));
		// A null page gives null.
		assertNull(StringHelper.translateContent(null, false, null, w -> w));
	}
}
