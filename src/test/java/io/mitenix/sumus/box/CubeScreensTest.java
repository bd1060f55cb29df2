/*
 * Drives the OLAP screens over HTTP, using a WebTest for the box and the cookie-keeping client.
 * Each interaction finds a control's endpoint in the current page by its data-id, posts an
 * operation with an optional value and treats the response as the next page, so state carries from
 * one step to the next. sections condenses the rendered cube table into comparable strings, sheet
 * reads downloaded spreadsheets as text lines, and bytes fetches downloads as raw bytes.
 */
package io.mitenix.sumus.box;

import io.mitenix.sumus.box.util.StringHelper;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static io.mitenix.sumus.box.WebTest.find;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The OLAP screens, through the box's routes. Controls are found by the ids the generated
 * templates give them.
 */
class CubeScreensTest {
	/**
	 * Fixed data-id values of the controls; each must equal the id the page renders, or endpoint
	 * fails its find assertion.
	 */
	static final String PeriodEditor = "a_1835135871", DrillSelector = "a1764343650", DivideBySelector = "a726076142";
	static final String ViewSelector = "a_874235689", ZoomSelector = "a1455883914", Transpose = "a_2059403297";
	static final String ApplyFilters = "a_723350470", ResetFilters = "a_1995080074", Download = "a1881608994";
	static final String ViewDetails = "a_140217597", CubeTable = "a1013139556", SiteFiles = "a_1407840922";
	static final String CubeSelector = "a_1055229781", AttachLink = "a_1547667274", AttachSelector = "a_144176749", AttachDialog = "a_1626965040";
	/**
	 * Owns the box fixture, its port, and the HTTP client with its cookies.
	 */
	final WebTest web = new WebTest();

	@AfterEach
	void stop() {
		web.stop();
	}

	String click(String page, String control, String operation, String value) throws Exception {
		// Returns the page that the control's endpoint answers with, and the next click reads its
		// endpoints from that page.
		return web.post(endpoint(page, control), operation, value);
	}

	static String endpoint(String page, String control) {
		// Requires data-id to be followed directly by data-endpoint in the markup, and captures
		// the endpoint path.
		return find(page, "data-id=\"" + control + "\" data-endpoint=\"([^\"]+)\"");
	}

	/**
	 * Each section of the cube table as "section | row sales pieces | …".
	 */
	static List<String> sections(String page) {
		List<String> result = new ArrayList<>();
		// Each section table's caption, which may be empty, starts its string; DOTALL lets a
		// section span lines.
		Matcher section = Pattern.compile("<table class=\"section\"><caption>(.*?)</caption>(.*?)</table>", Pattern.DOTALL).matcher(page);
		while (section.find()) {
			StringBuilder text = new StringBuilder(section.group(1));
			// Only the first three cells of each row count, selected rows included; with an empty
			// caption and rows fruit 1 2 and veg 0 0, the string is " | fruit 1 2 | veg 0 0".
			Matcher row = Pattern.compile("<tr(?: class=\"selected\")?><td>([^<]*)</td><td>([^<]*)</td><td>([^<]*)</td>").matcher(section.group(2));
			while (row.find()) text.append(" | ").append(row.group(1)).append(' ').append(row.group(2)).append(' ').append(row.group(3));
			result.add(text.toString());
		}
		return result;
	}

	/**
	 * Reads the first sheet only, with each row's cells formatted as displayed and joined by
	 * single spaces, for example "fruit.apple 1.00 3.00 4.50".
	 */
	static List<String> sheet(byte[] content) throws Exception {
		try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(content))) {
			List<String> result = new ArrayList<>();
			for (Row row : workbook.getSheetAt(0)) {
				List<String> cells = new ArrayList<>();
				row.forEach(c -> cells.add(new DataFormatter().formatCellValue(c)));
				result.add(String.join(" ", cells));
			}
			return result;
		}
	}

	/**
	 * Works like WebTest.post but returns the raw body for binary downloads; the value is sent
	 * without URL encoding, so it must already be form-safe.
	 */
	byte[] bytes(String path, String operation, String value) throws Exception {
		return web.client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + web.fixture.port + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("operation=" + operation + (value != null ? "&v=" + value : ""))).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
	}

	@Test
	void theCubeTableFollowsTheDialog(@TempDir Path home) throws Exception {
		// Ledger days are 20240301 and 20240304; the cube opens at the later day.
		web.fixture.start(home, "20240304");
		assertTrue(web.get("/olap").contains("<li class=\"selected\"><a href=\"/olap/sales\">sales</a></li><li><a href=\"/olap/stores\">stores</a></li>"));
		String page = web.get("/olap/sales");
		assertEquals("2024-03-04", WebTest.period(page));
		// the table waits for a drill
		assertEquals(List.of(), sections(page));
		// On 20240304 only fruit has sales: one sale of two pieces.
		page = click(page, DrillSelector, "select", "family");
		assertEquals(List.of(" | fruit 1 2 | veg 0 0"), sections(page));
		// Switching to 20240301 reads that day's facts.
		page = click(page, PeriodEditor, "change", "2024-03-01");
		assertEquals(List.of(" | fruit 2 8 | veg 2 11"), sections(page));
		// Dividing by size splits the table into one section per size range.
		page = click(page, DivideBySelector, "select", "size");
		assertEquals(List.of("[0..5] | fruit 1 3 | veg 1 1", "[5..10] | fruit 1 5 | veg 0 0"), sections(page));
		// Transposing swaps the roles: sections become families and rows become size ranges, with
		// the same counts.
		page = click(page, Transpose, "execute", null);
		assertEquals(List.of("fruit | [0..5] 1 3 | [5..10] 1 5", "veg | [0..5] 1 1 | [5..10] 0 0"), sections(page));
		// The table view lays out the pieces indicator with the families as columns.
		page = click(page, ViewSelector, "select", "tableView");
		assertTrue(page.contains("<table class=\"indicator\"><caption>pieces</caption><tr><th></th><th>fruit</th><th>veg</th></tr><tr><td>[0..5]</td><td>3</td><td>1</td></tr>"));
		page = click(page, ViewSelector, "select", "barChartView");
		assertTrue(page.contains("{&quot;name&quot;:&quot;fruit&quot;,&quot;color&quot;:&quot;black&quot;,&quot;backgroundColor&quot;:&quot;#DDDDDD&quot;,&quot;fontSize&quot;:9,&quot;values&quot;:[1.0,1.0]}"));

		// Goes back to the list and undivided, then drills by family at level 2, which splits
		// fruit into its apple and pear children while veg stays whole.
		page = click(click(page, ViewSelector, "select", "listView"), DivideBySelector, "select", "Undivided");
		page = click(click(page, DrillSelector, "select", "family"), ZoomSelector, "select", "Level 2");
		assertEquals(List.of(" | fruit.apple 1 3 | fruit.pear 1 5 | veg 2 11"), sections(page));
	}

	@Test
	void filtersComeFromTheAddressAndFromSelectedRows(@TempDir Path home) throws Exception {
		web.fixture.start(home, "20240304");
		// The address holds the day, the drill and a URL-encoded JSON filter, here the size range
		// [0..5].
		String page = web.get("/olap/sales/20240301/family/" + StringHelper.encode("{\"size\":[\"[0..5]\"]}"));
		assertEquals("2024-03-01", WebTest.period(page));
		assertEquals(List.of(" | fruit 1 3 | veg 1 1"), sections(page));
		assertTrue(page.contains(">size([0..5])</div>"));

		// A row id reads section index, colon, category: here the first section's veg row.
		page = click(page, CubeTable, "selectRow", "0:veg");
		page = click(page, ApplyFilters, "execute", null);
		// Applying adds the selected row's category to the filter, so only veg facts of size
		// [0..5] remain.
		assertTrue(page.contains(">size([0..5]). family(veg)</div>"));
		assertEquals(List.of(" | fruit 0 0 | veg 1 1"), sections(page));
		// removing them clears the drill too
		page = click(click(page, ResetFilters, "execute", null), DrillSelector, "select", "family");
		assertEquals(List.of(" | fruit 2 8 | veg 2 11"), sections(page));

		// a value starting with ! leaves its slice out
		page = web.get("/olap/sales/20240301/size/" + StringHelper.encode("{\"family\":[\"!veg\"]}"));
		assertEquals(List.of(" | [0..5] 1 3 | [5..10] 1 5"), sections(page));
		// locking a value of the drill keeps its facts alone
		page = click(web.get("/olap/sales/20240301/family/" + StringHelper.encode("{}")), AttachLink, "open", null);
		page = click(click(page, AttachSelector, "select", "veg"), AttachDialog, "select", null);
		// Locking veg and drilling by size gives [0..5] 1 1, the same veg counts seen when
		// dividing by size.
		assertEquals(List.of(" | [0..5] 1 1 | [5..10] 0 0"), sections(click(page, DrillSelector, "select", "size")));
		// a ledger without daily files opens with nothing to set
		assertTrue(web.get("/olap/stores/20240301/family/" + StringHelper.encode("{}")).contains("data-id=\"" + ViewDetails + "\""));
	}

	@Test
	void theTableDownloadsAsASpreadsheetAndItsFactsAsAMicrosite(@TempDir Path home) throws Exception {
		web.fixture.start(home, "20240304");
		// Zooms to level 2 before downloading, so the categories are fruit.apple, fruit.pear and
		// veg.
		String page = click(web.get("/olap/sales/20240301/family/" + StringHelper.encode("{}")), ZoomSelector, "select", "Level 2");
		List<String> sheet = sheet(bytes(endpoint(page, Download), "download", null));
		// The sheet starts with the title and the day, then the indicator header, then one row per
		// category with values to two decimals.
		assertEquals(List.of("Cosmos sales", "01-March-2024"), sheet.subList(0, 2));
		assertTrue(sheet.get(2).startsWith(" sales pieces revenue"));
		assertTrue(sheet.get(3).startsWith("fruit.apple 1.00 3.00 4.50") && sheet.get(4).startsWith("fruit.pear 1.00 5.00 10.00") && sheet.get(5).startsWith("veg 2.00 11.00 6.50"));
		// choosing the cube again shows its latest day, while the dialog downloads the day it kept
		page = click(click(page, CubeSelector, "select", "sales"), DrillSelector, "select", "family");
		sheet = sheet(bytes(endpoint(page, Download), "download", null));
		assertEquals("01-March-2024", sheet.get(1));
		// After reselecting the cube the level is 1 again, so fruit sums apple and pear: 1+1 sales
		// and 3+5 pieces.
		assertTrue(sheet.get(3).startsWith("fruit 2.00 8.00"), sheet.get(3));

		page = click(page, ViewDetails, "execute", null);
		// The microsite address holds an eight-digit day and an id made of hex digits and dashes.
		String site = find(page, "<a href=\"http://localhost:\\d+(/drills/\\d{8}/[-0-9a-f]+/)\">");
		page = web.get(site);
		assertTrue(page.contains("<h1>Sales [2024-03-01]</h1>"));
		// Splitting on fact row openings gives one piece more than the number of rows, so five
		// facts are shown.
		assertEquals(5, page.split("<tr id=\"f").length - 1);
		// A microsite file downloads as a sheet with the header and the first fact at the top.
		List<String> facts = sheet(bytes(endpoint(page, SiteFiles), "download", "sales.tsv"));
		assertEquals(List.of("id city product day units amount", "f1 Oslo apple 2024-03-01 3 1.5"), facts.subList(0, 2));

		// a row's details hold its facts alone
		page = click(web.get("/olap/sales/20240301/family/" + StringHelper.encode("{}")), CubeTable, "openRow", "0:veg");
		// openRow on the first section's veg row yields a page that links to a microsite for that
		// row.
		page = web.get(find(page, "<p><a href=\"http://localhost:\\d+(/drills/[^\"]+)\">"));
		// The veg facts are f3 and f4; fruit's f1 is absent.
		assertTrue(page.contains("<tr id=\"f3\">") && page.contains("<tr id=\"f4\">") && !page.contains("<tr id=\"f1\">"));
	}

	@Test
	void theReportAnalysisOpensItsCubeOnTheNode(@TempDir Path home) throws Exception {
		// Builds the shop dashboard for 20240304 and for today before opening a report.
		web.start(home);
		String page = web.get("/dashboard/shop/overview/20240304/fruit");
		// Posts open to the report's cube analysis form, found by its action path.
		page = web.post(find(page, "action=\"(/cubeanalyzetemplate/d\\d+)\"><input type=\"hidden\" name=\"operation\" value=\"open\">"), "open", null);
		// The cube opens drilled by family on 20240304 and filtered to the fruit node.
		assertEquals(List.of(" | fruit 1 2 | veg 0 0"), sections(page));
		assertTrue(page.contains(">family(fruit)</div>"));
	}
}
