/*
 * Feeds .tara model files to the box through the serializeTara JMX operation, then checks what the
 * box knows and builds. start runs a box on port 0 in a temporary home, and models reads the two
 * model files as named resources. The shared call, await and built helpers come from BoxTest.
 * After each test the box is stopped and the static week calendar is reset.
 */
package io.mitenix.sumus.box;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.zip.Zip;
import io.mitenix.sumus.reporting.calendars.StandardWeekCalendar;
import io.mitenix.sumus.reporting.model.Scale;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static io.mitenix.sumus.box.BoxTest.*;
import static org.junit.jupiter.api.Assertions.*;

class SerializeTaraTest {
	static final Path Models = Path.of("src/test/resources/tara");
	SumusBox box;

	SumusBox start(Path home) {
		// Port 0 and no url setting; these tests use only JMX.
		return box = new SumusBox(new SumusConfiguration(new String[]{"home=" + home, "port=0"})).start();
	}

	@AfterEach
	void stop() {
		if (box != null) box.stop();
		// Scale.WeekCalendar is static, so resetting it keeps a calendar set during this test out
		// of later ones.
		Scale.WeekCalendar = new StandardWeekCalendar();
	}

	static List<Resource> models() throws Exception {
		List<Resource> files = new ArrayList<>();
		// Each resource is named by its file name and holds the file's bytes.
		for (String name : List.of("sales.tara", "shop.tara")) files.add(new Resource(name, Files.readAllBytes(Models.resolve(name))));
		return files;
	}

	@Test
	void modelFilesGiveTheDefinitionsOfADashboardThatTheBoxBuilds(@TempDir Path home) throws Exception {
		Path ledger = Files.createDirectories(home.resolve("datamarts/ledgers/sales"));
		// One ledger day holding four facts spread from January to March; each line is a date
		// followed by two numbers.
		Files.writeString(ledger.resolve("20240305.tsv"), "2024-01-10\t1\t1000\n2024-02-20\t2\t20\n2024-03-01\t5\t30\n2024-03-05\t50\t60\n");
		start(home);
		assertEquals("Tara definitions serialized!", call("serializeTara", models()));
		// The models define one dashboard, shop.
		assertEquals(List.of("shop"), box.dashboards().stream().map(d -> d.name()).toList());
		assertEquals("Por tamaño", box.archetype().dashboardTranslations("shop", "es").get("By size"));
		assertEquals("sales", box.archetype().storyboard("story").ledger());
		// a step names the ledger's dimension, as the storyboard screens look it up
		assertEquals(Map.of("size", "Size"), box.archetype().storyboard("story").dimensions());

		assertEquals("Dashboard generator launched. See log for more details.", call("buildDashboard", "shop", "20240305"));
		File overview = home.resolve("datamarts/dashboards/shop/reports/Overview/20240305.zip").toFile();
		// the calendar's week 9 ends on 5 March (the ISO week 10 ends on the 10th)
		File weeks = home.resolve("datamarts/dashboards/shop/views/daily/2024W09.zip").toFile();
		// Waits for the Overview report, week 9's daily view and the Weekly report.
		await(() -> built(overview) && built(weeks) && built(home.resolve("datamarts/dashboards/shop/reports/Weekly/20240305.zip").toFile()));
		// Reads the global node's page out of the report archive.
		String page = new Zip(overview).read("20240305/_All.html");
		assertTrue(page.contains("<p>::By size::"), page);
		// from a month before: the facts of 20 February on, in Spanish format
		assertTrue(page.contains("::[..10]::<th>7<th>50,00€"), page);
		// from 29 February of the timetag's year
		assertTrue(page.contains("{name: '::high::', y: 60.0") && page.contains("{name: '::low::', y: 30.0"), page);
	}

	@Test
	void aFileWithAnErrorLeavesTheCompilerLogInTheHome(@TempDir Path home) throws Exception {
		start(home);
		List<Resource> files = models();
		// A Ledger declaration left without its closing parenthesis.
		files.add(new Resource("broken.tara", "Ledger broken(label = \"Broken\"\n".getBytes()));
		assertEquals("Error serializing tara definitions", call("serializeTara", files));
		// The compiler log names the file, the line and the error.
		assertTrue(Files.readString(home.resolve("datamarts/sumus/tara.log")).contains("broken.tara:1: expected ')' but found the end of the line"));
		// sales.ledger from the valid models is not written either.
		assertFalse(home.resolve("datamarts/ledgers/sales.ledger").toFile().exists());
	}
}
