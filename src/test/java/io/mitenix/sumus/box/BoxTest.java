/*
 * Exercises the box's JMX maintenance operations against a throwaway home directory. start lays
 * out ledgers and a dashboard, picks a free port and starts the box. call invokes operations on
 * the platform MBean server, and await polls until built sees a non-empty report zip at the path
 * that report computes. The web tests reuse these helpers and the box and port fields through a
 * BoxTest instance.
 */
package io.mitenix.sumus.box;

import io.mitenix.sumus.box.actions.UpdateDashboardAction;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import java.io.File;
import java.net.ServerSocket;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.*;

class BoxTest {
	/**
	 * Source of the ledger definitions and daily fact files copied into each home.
	 */
	static final Path Datamart = Path.of("src/test/resources/datamart");
	/**
	 * Dashboard template whose Datamart paths are rewritten to point at the copied ledgers.
	 */
	static final String Dashboard = "src/test/resources/dashboards/shop.dashboard";
	/**
	 * Set by start so that stop can shut the box down after each test.
	 */
	SumusBox box;
	int port;

	SumusBox start(Path home, String... days) throws Exception {
		// Daily files go in datamarts/ledgers/sales; the ledger definitions and stores.tsv are
		// copied beside that folder, into datamarts/ledgers.
		Path ledgers = Files.createDirectories(home.resolve("datamarts/ledgers/sales"));
		for (String file : List.of("sales.ledger", "stores.ledger", "stores.tsv")) Files.copy(Datamart.resolve(file), ledgers.resolveSibling(file));
		// Every home gets the 20240301 day; each extra day is a copy of the 20240304 facts under
		// its own name, so start(home, "20240305") yields days 20240301 and 20240305.
		Files.copy(Datamart.resolve("sales/20240301.tsv"), ledgers.resolve("20240301.tsv"));
		for (String day : days) Files.copy(Datamart.resolve("sales/20240304.tsv"), ledgers.resolve(day + ".tsv"));
		Files.createDirectories(home.resolve("datamarts/dashboards"));
		// Replaces every occurrence of the test resource path in the dashboard with the copied
		// ledgers folder, so the box reads this home's files.
		Files.writeString(home.resolve("datamarts/dashboards/shop.dashboard"), Files.readString(Path.of(Dashboard)).replace(Datamart.toString(), ledgers.getParent().toString()));
		// Binding port 0 lets the system pick a free port, which is read and then released before
		// the box binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		return box = new SumusBox(new SumusConfiguration(new String[]{"home=" + home, "port=" + port, "url=http://localhost:" + port})).start();
	}

	@AfterEach
	void stop() {
		// Runs after each test; box is null when a test never started one.
		if (box != null) box.stop();
	}

	/**
	 * Calls the operation as a JMX client does, with the signature that the MBean's info declares.
	 */
	static String call(String operation, Object... args) throws Exception {
		// The operation is found by name among the MBean's operations, taking the first match, and
		// its declared parameter types form the signature that invoke needs to select it.
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName("io.mitenix.sumus:type=MaintenanceTools");
		MBeanOperationInfo info = Arrays.stream(server.getMBeanInfo(name).getOperations()).filter(o -> o.getName().equals(operation)).findFirst().orElseThrow();
		return (String) server.invoke(name, operation, args, Arrays.stream(info.getSignature()).map(MBeanParameterInfo::getType).toArray(String[]::new));
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Checks up to 300 times, 100 ms apart (about 30 seconds), then asserts once more so that
		// a condition still false fails the test.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	static boolean built(File zip) {
		// A zip counts as built only when it opens and holds at least one entry; a missing or
		// unreadable file throws and gives false.
		try (ZipFile file = new ZipFile(zip)) {
			return file.size() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	static File report(Path home, String report, String timetag) {
		// Report archives live at datamarts/dashboards/shop/reports/<report>/<timetag>.zip, for
		// example reports/leaves/20240304.zip.
		return home.resolve("datamarts/dashboards/shop/reports/" + report + "/" + timetag + ".zip").toFile();
	}

	@Test
	void maintenanceOperationsBuildDashboardsAndReportsIntoTheHome(@TempDir Path home) throws Exception {
		// Ledger days are 20240301, 20240304 and 20240305.
		start(home, "20240304", "20240305");
		// The operation is called with "Leaves", yet the zip is expected under leaves.
		assertEquals("Report build launched. See log for more details.", call("buildReport", "shop", "Leaves", "20240304"));
		await(() -> built(report(home, "leaves", "20240304")));
		// Building one report leaves the dashboard's other reports unbuilt.
		assertFalse(report(home, "overview", "20240304").exists());

		assertEquals("Report build launched from 20240301 to 20240304. See log for more details.", call("buildReportFromTo", "shop", "overview", "20240301", "20240304"));
		// Both ends of the range get a report, and the daily view for 20240304 is built along with
		// it.
		await(() -> built(report(home, "overview", "20240301")) && built(report(home, "overview", "20240304")));
		assertTrue(built(home.resolve("datamarts/dashboards/shop/views/daily/20240304.zip").toFile()));
		assertFalse(report(home, "leaves", "20240301").exists());

		// A dashboard build covers every report; only 20240301 in this range has a ledger file.
		assertEquals("Dashboard generator launched. See log for more details.", call("buildDashboardFromTo", "shop", "20240301", "20240302"));
		await(() -> built(report(home, "leaves", "20240301")));
		// Building the dashboard for one day produces each of its reports for that day.
		assertEquals("Dashboard generator launched. See log for more details.", call("buildDashboard", "shop", "20240305"));
		await(() -> built(report(home, "overview", "20240305")) && built(report(home, "leaves", "20240305")));
		// without a ledger file for the day, nothing is built
		assertFalse(report(home, "overview", "20240302").exists());
	}

	@Test
	void maintenanceOperationsAnswerWhatTheyCannotBuild(@TempDir Path home) throws Exception {
		// Only the 20240301 ledger day is present; each call below returns its error text instead
		// of throwing.
		start(home);
		assertEquals("Dashboard sales not found", call("buildDashboard", "sales", "20240301"));
		// Malformed timetags, such as a dashed date or too few digits, are rejected with the tag
		// echoed back.
		assertEquals("Invalid timetag 2024-03-01", call("buildDashboard", "shop", "2024-03-01"));
		assertEquals("Invalid timetag 202", call("buildReport", "shop", "overview", "202"));
		assertEquals("Report daily not found", call("buildReport", "shop", "daily", "20240301"));
		assertEquals("Invalid to timetag x", call("buildDashboardFromTo", "shop", "20240301", "x"));
		assertEquals("Invalid from timetag 2024031", call("buildReportFromTo", "shop", "overview", "2024031", "20240302"));
		assertEquals("Thread count set to 3", call("setThreadCount", 3));
		// An empty model list still reports success.
		assertEquals("Tara definitions serialized!", call("serializeTara", List.of()));
	}

	@Test
	void theGeneratorRebuildsTheReportsOfChangedLedgerDays(@TempDir Path home) throws Exception {
		// Only the 20240301 day exists at start, so no ledger is pending.
		start(home);
		Path dashboard = home.resolve("datamarts/dashboards/shop.dashboard");
		// Marks the overview report as realtime by editing its JSON entry in the dashboard file.
		Files.writeString(dashboard, Files.readString(dashboard).replace("\"name\": \"overview\",", "\"name\": \"overview\", \"isRealtime\": true,"));
		assertEquals("No pending ledgers", call("showUpdatedLedgers"));
		Path ledger = home.resolve("datamarts/ledgers/sales/20240304.tsv");
		Files.copy(Datamart.resolve("sales/20240304.tsv"), ledger);
		// The count of one below shows that this non-tsv file in the ledger folder is not counted
		// as an updated ledger.
		Files.writeString(home.resolve("datamarts/ledgers/sales/notes.txt"), "not a ledger");
		// Waits until the watcher has registered exactly the new day file.
		await(() -> box.watcher().updatedLedgers().size() == 1);
		assertEquals("Updated ledgers: 1\n" + ledger.toAbsolutePath(), call("showUpdatedLedgers"));

		UpdateDashboardAction update = new UpdateDashboardAction();
		update.box = box;
		// the job that the box runs every minute skips a run while another one builds
		await(() -> {
			// Each poll runs the job again, so a skipped run is retried until the daily view and
			// the leaves report exist.
			update.execute();
			return built(home.resolve("datamarts/dashboards/shop/views/daily/20240304.zip").toFile()) && built(report(home, "leaves", "20240304"));
		});
		// a realtime report rebuilds its views only
		assertFalse(report(home, "overview", "20240304").exists());
		assertFalse(report(home, "leaves", "20240301").exists());
		// A completed update clears the pending list.
		assertEquals("No pending ledgers", call("showUpdatedLedgers"));

		assertEquals("Stopped", call("stopDashboardGenerator"));
		// Stopping the generator closes the ledger watcher.
		assertTrue(box.watcher().isClosed());
		// Rewrites the ledger while the generator is stopped; the final set check shows that this
		// change is not reported after restart.
		Files.writeString(ledger, Files.readString(ledger));
		assertEquals("Started", call("startDashboardGenerator"));
		Path stores = Files.createDirectories(home.resolve("datamarts/ledgers/stores"));
		// An empty file in a ledger folder created after restart is still detected.
		Files.writeString(stores.resolve("20240301.tsv"), "");
		await(() -> box.watcher().updatedLedgers().equals(Set.of(stores.resolve("20240301.tsv").toAbsolutePath().toString())));
	}
}
