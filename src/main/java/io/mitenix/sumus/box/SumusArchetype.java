/*
 * Reads the folder layout exposed by the inherited datamarts() and configuration() accessors. It
 * lists ledger, dashboard and storyboard names by stripping file extensions, parses dashboard and
 * storyboard definitions, translation maps and the theme from JSON files, and reads HTML or JSON
 * nodes out of zipped report archives. Many lookups catch read or parse failures, log them and
 * return a fallback instead: null, an empty collection, an EmptyDashboard, a default
 * StoryboardDefinition or Theme, or the "_All" node name. reportNode and defaultReportNodeName
 * choose their archive the same way, through useWindow, so the two must stay consistent.
 */
package io.mitenix.sumus.box;

import com.google.gson.Gson;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.zip.Zip;
import io.mitenix.sumus.archetype.Archetype;
import io.mitenix.sumus.box.ui.Theme;
import io.mitenix.sumus.box.util.Formatters;
import io.mitenix.sumus.engine.model.LedgerDefinition;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Storyboard;
import io.mitenix.sumus.reporting.model.DashboardDefinition;
import io.mitenix.sumus.reporting.model.EmptyDashboard;
import io.mitenix.sumus.reporting.model.Scale;
import io.mitenix.sumus.reporting.model.StoryboardDefinition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import spark.utils.IOUtils;

public class SumusArchetype extends Archetype {
	static final String LedgerExtension = ".ledger";
	static final String DashboardExtension = ".dashboard";
	static final String StoryboardExtension = ".storyboard";
	static final String HtmlExtension = ".html";
	static final String JsonExtension = ".json";
	static final String TaraExtension = ".tara";
	/**
	 * Node name returned by defaultReportNodeName whenever no concrete node can be found.
	 */
	static final String All = "_All";

	public SumusArchetype(File root) {
		super(root);
	}

	/**
	 * Keeps only definitions whose name ends in ".ledger" and strips that extension, so
	 * "sales.ledger" becomes "sales". replace removes every occurrence of the extension, not just
	 * the suffix. Unlike the dashboard and storyboard lists, the result is not sorted.
	 */
	public List<String> ledgers() {
		return datamarts().ledgers().getLedgerDefinitions().stream()
				.filter(c -> c.getName().endsWith(LedgerExtension))
				.map(f -> f.getName().replace(LedgerExtension, ""))
				.collect(Collectors.toList());
	}

	public List<String> dashboardNames() {
		return datamarts().dashboards().getDashboardDefinitions().stream()
				.filter(c -> c.getName().endsWith(DashboardExtension))
				.map(f -> f.getName().replace(DashboardExtension, ""))
				.sorted()
				.collect(Collectors.toList());
	}

	public List<String> storyboardNames() {
		return datamarts().storyboards().getStoryboardDefinitions().stream()
				.filter(c -> c.getName().endsWith(StoryboardExtension))
				.map(f -> f.getName().replace(StoryboardExtension, ""))
				.sorted()
				.collect(Collectors.toList());
	}

	/**
	 * Report names are the subdirectories of the dashboard's reports folder. listFiles returns
	 * null when that folder is missing or is not a directory, which gives an empty list here.
	 */
	public List<String> reportNames(String dashboard) {
		File[] files = datamarts().dashboards().getDashboardReports(dashboard).listFiles();
		if (files == null) return new ArrayList<>();
		return Arrays.stream(files)
				.filter(File::isDirectory)
				.map(File::getName)
				.collect(Collectors.toList());
	}

	/**
	 * Any failure while resolving or loading the definition is logged as a warning and yields
	 * null, so callers must check for null.
	 */
	public LedgerDefinition ledgerDefinition(String ledger) {
		try {
			File file = datamarts().ledgers().getLedgerDefinition(ledger);
			return LedgerDefinition.load(file.getParentFile(), file);
		} catch (Throwable e) {
			Logger.warn("Error loading ledger definition: " + ledger);
			return null;
		}
	}

	/**
	 * Parses every definition file and drops those that were missing or failed to parse. Unlike
	 * dashboardNames, it does not filter files by the ".dashboard" extension.
	 */
	public List<Dashboard> dashboards() {
		return datamarts().dashboards().getDashboardDefinitions().stream()
				.map(this::dashboard)
				.filter(d -> !(d instanceof EmptyDashboard))
				.collect(Collectors.toList());
	}

	public Dashboard dashboard(String name) {
		return dashboard(datamarts().dashboards().getDashboardDefinition(name));
	}

	/**
	 * A missing file and a parse error both give an EmptyDashboard. Only the parse error is
	 * logged, with the file name.
	 */
	private Dashboard dashboard(File file) {
		try {
			return (file.exists()) ? DashboardDefinition.fromJson(contentOf(file)) : new EmptyDashboard();
		} catch (Throwable e) {
			Logger.error("Error parsing " + file.getName(), e);
			return new EmptyDashboard();
		}
	}

	/**
	 * A missing file gives a fresh default definition. Only IOException is caught, so other
	 * failures propagate to the caller.
	 */
	public Storyboard storyboard(String name) {
		try {
			File file = datamarts().storyboards().getStoryboardDefinition(name);
			return (file.exists()) ? StoryboardDefinition.load(contentOf(file)) : new StoryboardDefinition();
		} catch (IOException e) {
			Logger.error(e);
			return new StoryboardDefinition();
		}
	}

	public Map<String, String> ledgerTranslations(String ledger, String lang) {
		return translations(datamarts().ledgers().getLedgerTranslations(ledger, lang));
	}

	public Map<String, String> dashboardTranslations(String dashboard, String lang) {
		return translations(datamarts().dashboards().getDashboardTranslations(dashboard, lang));
	}

	/**
	 * Falls back to the part of the name before the first "-", so "sales-q1" retries with "sales".
	 * A name with no "-" retries the same file, and a missing file then ends as an empty map.
	 */
	public Map<String, String> storyboardTranslations(String name, String lang) {
		File file = datamarts().storyboards().getStoryboardTranslations(name, lang);
		if (!file.exists())
			file = datamarts().storyboards().getStoryboardTranslations(name.split("-")[0], lang);
		return translations(file);
	}

	/**
	 * A missing file gives a mutable HashMap, while a read error gives an immutable empty map. The
	 * JSON is parsed into a raw Map through Gson.
	 */
	private Map<String, String> translations(File file) {
		try {
			return (file.exists()) ? new Gson().fromJson(contentOf(file), Map.class) : new HashMap<>();
		} catch (IOException e) {
			Logger.error(e);
			return Collections.emptyMap();
		}
	}

	/**
	 * The scale turns the period's date into a timetag T. For organization "5" and node "n", the
	 * entry read is "T#5/n.html"; with no organization it is "T/n.html". A missing archive gives
	 * null.
	 */
	public String reportNode(String dashboard, String report, Timetag period, Scale scale, String organization, String node) {
		try {
			if (period == null) return null;
			// A null scale is not checked here and throws a NullPointerException.
			String timetag = scale.timetag(period.datetime().toLocalDate());
			File zipFile = useWindow(organization) ?
					datamarts().dashboards().getDashboardReport(dashboard, report, timetag, organization):
					datamarts().dashboards().getDashboardReport(dashboard, report, timetag);
			if (!zipFile.exists()) return null;
			return zipContent(zipFile, timetag + (organization != null ? "#"+organization : "") + "/" + node + HtmlExtension);
		} catch (IOException e) {
			Logger.error(e);
			return null;
		}
	}

	public String singletonReportNode(String dashboard, String report, String node) {
		try {
			// A singleton report is stored under the report name in the timetag position, and its
			// entries live under "report/".
			File zipFile = datamarts().dashboards().getDashboardReport(dashboard, report, report);
			if (!zipFile.exists()) return null;
			return zipContent(zipFile, report + "/" + node + HtmlExtension);
		} catch (IOException e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * Name of the first node in the report zip, without ".html". Returns "_All" when there is no
	 * period or report, no zip, no entries or a read error.
	 */
	public String defaultReportNodeName(String dashboard, String report, Timetag period, Scale scale, String organization) {
		try {
			if (period == null || report == null) return All;
			String timetag = scale.timetag(period.datetime().toLocalDate());
			File zipFile = useWindow(organization) ?
					datamarts().dashboards().getDashboardReport(dashboard, report, timetag, organization):
					datamarts().dashboards().getDashboardReport(dashboard, report, timetag);
			if (!zipFile.exists()) return All;
			Zip zip = new Zip(zipFile);
			// Entries are expected to look like "prefix/name.html". The second path segment is
			// taken without its extension, so "T#5/Total.html" yields "Total".
			return zip.entries().isEmpty()? All :zip.entries().get(0).split("/")[1].replace(HtmlExtension, "");
		} catch (IOException e) {
			Logger.error(e);
			return All;
		}
	}

	/**
	 * Unlike reportNode, the timetag value is used as is, without a scale. Nodes are JSON entries
	 * named "value/node.json".
	 */
	public String viewNode(String dashboard, String report, Timetag timetag, String node) {
		try {
			if (timetag == null) return null;
			File zipFile = datamarts().dashboards().getDashboardView(dashboard, report, timetag.value());
			if (!zipFile.exists()) return null;
			return zipContent(zipFile, timetag.value() + "/" + node + JsonExtension);
		} catch (IOException e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * Uses the configured base64 logo file if it exists, otherwise the bundled classpath resource
	 * "/logo.base64.txt". Any failure is logged and yields null.
	 */
	public String logoContent() {
		try {
			File file = configuration().getLogoBase64();
			if (file.exists()) return contentOf(file);
			else try (InputStream stream = Formatters.class.getResourceAsStream("/logo.base64.txt")) {
				// The resource bytes are decoded with the platform default charset.
				return new String(IOUtils.toByteArray(stream));
			}
		} catch (Throwable e) {
			Logger.error(e);
			return null;
		}
	}

	public Theme theme() {
		try {
			File file = configuration().getTheme();
			if (!file.exists()) return new Theme();
			Theme theme = new Theme();
			// Values from the theme JSON are merged into a default Theme, so keys missing from the
			// file keep the Theme's defaults.
			theme.putAll(new Gson().fromJson(contentOf(file), Map.class));
			return theme;
		} catch (IOException e) {
			Logger.error(e);
			return new Theme();
		}
	}

	public File dashboardTemplateFile(String dashboard, String template) {
		// Only builds the path "dashboard/templates/template.html" under the dashboards root. It
		// does not check that the file exists.
		return new File(datamarts().dashboards().root(), dashboard + "/templates/" + template + ".html");
	}

	/**
	 * Walks the folder recursively and collects regular files ending in ".tara".
	 * try-with-resources closes the walk stream. Any failure, such as a missing folder, yields an
	 * empty immutable list.
	 */
	public static List<File> taraFiles(File folder) {
		try {
			try (Stream<Path> walk = Files.walk(folder.toPath())) {
				return walk
						.filter(Files::isRegularFile)
						.filter(path -> path.toString().endsWith(TaraExtension))
						.map(Path::toFile)
						.collect(Collectors.toList());
			}
		} catch (Throwable e) {
			return List.of();
		}
	}

	private static String contentOf(File file) throws IOException {
		// Files.readString reads the whole file as UTF-8.
		return Files.readString(file.toPath());
	}

	private static String zipContent(File zipFile, String filePath) throws IOException {
		return new Zip(zipFile).read(filePath);
	}

	/**
	 * null and "1" give false, and "7" gives true. A non-numeric organization throws
	 * NumberFormatException, which the IOException handlers in reportNode and
	 * defaultReportNodeName do not catch.
	 */
	private static boolean useWindow(String organization) {
		return organization != null && Integer.parseInt(organization) != 1;
	}
}
