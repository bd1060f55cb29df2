/*
 * Loads one model graph from two tara sources and checks what the box serializers make of it:
 * ledger JSON, dashboard and report definitions, tab-separated reactive functions and the week
 * calendar. The @BeforeAll method fills the static graph once, so every test reads the same
 * instance.
 */
package io.mitenix.sumus.box.serializers;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.Timetag;
import io.mitenix.magritte.builder.StashBuilder;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.SumusConfiguration;
import io.mitenix.sumus.box.serializers.calendar.WeekCalendarSerializer;
import io.mitenix.sumus.box.serializers.dashboard.DashboardSerializer;
import io.mitenix.sumus.box.serializers.dashboard.ReportSerializer;
import io.mitenix.sumus.box.serializers.ledger.LedgerSerializer;
import io.mitenix.sumus.box.util.ReactiveHelper;
import io.mitenix.sumus.model.Dashboard;
import io.mitenix.sumus.model.SumusGraph;
import io.mitenix.sumus.reporting.ReactiveFunction;
import io.mitenix.sumus.reporting.model.InsightDefinition;
import io.mitenix.sumus.reporting.model.ReportDefinition;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static java.util.stream.Collectors.toMap;
import static org.junit.jupiter.api.Assertions.*;

class SerializersTest {
	static final Path Models = Path.of("src/test/resources/tara");
	static SumusGraph graph;

	@BeforeAll
	static void load() throws Exception {
		graph = SumusGraph.load(new StashBuilder(List.of(Models.resolve("sales.tara").toFile(), Models.resolve("shop.tara").toFile()), "Sumus", "", "", System.err).build());
	}

	@Test
	void dimensionsAreWrittenAsRanges() {
		// The checks match substrings, so they depend on the key order the serializer writes; the
		// JSON doubles as the failure message.
		String ledger = Json.toJson(new LedgerSerializer().serialize(graph.ledgerList().get(0)));
		// Range labels become intervals with "~" for an open end, so "[..10]" is written as
		// "(~,10)".
		assertTrue(ledger.contains("\"categoryValue\":{\"[..10]\":\"(~,10)\",\"[10..100]\":\"[10,100]\"}"), ledger);
		assertTrue(ledger.contains("\"categoryValue\":{\"low\":\"[0,50)\",\"high\":\"[50,~)\"}"), ledger);
	}

	@Test
	void reportsLinkTheirInsightsToPatternsViewsAndReactiveFunctions(@TempDir Path home) {
		SumusBox box = new SumusBox(new SumusConfiguration(new String[]{"home=" + home}));
		Dashboard shop = graph.dashboardList().get(0);
		// named by its id, under which its reports are written, not by its label
		assertEquals("shop", new DashboardSerializer(box).serialize(shop).name);
		ReportDefinition overview = new ReportSerializer(box, shop).serialize(shop.reportList().get(0));
		InsightDefinition table = overview.insights[0];
		assertEquals("Descending:pieces", table.order);
		// A format names its pattern by key ("revenue:p0"), and the pattern text is gathered once
		// per report under that key.
		assertArrayEquals(new String[]{"revenue:p0"}, table.formats);
		assertEquals(Map.of("p0", "#,##0.00"), overview.patterns);
		assertArrayEquals(new String[]{"day-from:@relative#-1#Month"}, table.dateFilters);
		ReportDefinition weekly = new ReportSerializer(box, shop).serialize(shop.reportList().get(1));
		assertEquals("10.0:goal:green", weekly.insights[0].options.get("plot-lines"));
		Map<String, String> heatmap = weekly.insights[1].options;
		assertEquals(List.of("daily", "Week:4", "Week"), List.of(heatmap.get("view"), heatmap.get("period"), heatmap.get("time-unit")));
		assertEquals("daily", weekly.views[0].name);
		assertEquals("Week", weekly.views[0].scale);
	}

	@Test
	void reactiveFunctionsMoveTheirDateWithTheTimetag(@TempDir Path dir) throws Exception {
		String functions = ReactiveHelper.serialize(graph.cubeRangeBoundaries());
		// One line per function: type, id and arguments, split by tabs; the ids read back below
		// gain a leading "@".
		assertEquals("Relative\trelative#-1#Month\t-1,Month\nDate\tdate#29#2#CurrentYear\t29,February,CurrentYear", functions);
		Files.writeString(dir.resolve("functions.tsv"), functions);
		// Collectors.toMap throws on a repeated key, so two functions read with one id would fail
		// here.
		Map<String, ReactiveFunction> read = ReactiveHelper.deserialize(dir.resolve("functions.tsv").toFile()).stream().collect(toMap(ReactiveFunction::id, f -> f));
		// One month back from the end of a 31-day month clamps to the last day of February, the
		// 29th in a leap year.
		assertEquals("2024-02-29", read.get("@relative#-1#Month").function(new Timetag("20240331")));
		ReactiveFunction leapDay = read.get("@date#29#2#CurrentYear");
		assertEquals("2024-02-29", leapDay.function(new Timetag("20240305")));
		// The function resolves in the timetag's own year and falls back to the 28th when that
		// year has no leap day.
		assertEquals("2023-02-28", leapDay.function(new Timetag("20230305")));
	}

	@Test
	void theCalendarListsEachWeekByItsLastDayInDateOrder() {
		// Each line is a year|week key, a tab and one date, with the weeks in date order.
		assertEquals("2024|08\t2024-02-27\n2024|09\t2024-03-05\n2024|10\t2024-03-12", new WeekCalendarSerializer().serializeTsv(graph.weekCalendar()));
	}
}
