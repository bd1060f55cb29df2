/*
 * Writes a loaded model graph out as definition files in the archetype's datamart folders. Each
 * ledger, dashboard (and each of its reports) and storyboard becomes a JSON file, and so does each
 * dictionary of a translatable; the cube range boundaries become the reactive-functions file, and
 * the week calendar becomes a TSV calendar file. The input is either a graph already in memory or
 * a directory: its .tara files are found recursively, built into stashes, with build output
 * appended to a tara log, and loaded into a graph. The box is told to reload reactive functions
 * and the calendar only after their files are written. A failed write is logged as a warning and
 * does not stop the remaining files.
 */
package io.mitenix.sumus.box.serializers;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.magritte.builder.StashBuilder;
import io.mitenix.magritte.io.model.Stash;
import io.mitenix.sumus.archetype.Archetype;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.serializers.calendar.WeekCalendarSerializer;
import io.mitenix.sumus.box.serializers.dashboard.DashboardSerializer;
import io.mitenix.sumus.box.serializers.dashboard.ReportSerializer;
import io.mitenix.sumus.box.serializers.dictionary.DictionarySerializer;
import io.mitenix.sumus.box.serializers.ledger.LedgerSerializer;
import io.mitenix.sumus.box.serializers.storyboard.StoryboardSerializer;
import io.mitenix.sumus.box.util.ReactiveHelper;
import io.mitenix.sumus.model.Dashboard;
import io.mitenix.sumus.model.Dictionary;
import io.mitenix.sumus.model.Ledger;
import io.mitenix.sumus.model.RangeBoundary;
import io.mitenix.sumus.model.Report;
import io.mitenix.sumus.model.Storyboard;
import io.mitenix.sumus.model.SumusGraph;
import io.mitenix.sumus.model.Translatable;
import io.mitenix.sumus.model.WeekCalendar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public class SumusSerializer {
    /**
     * Compared against lowercased file names in findTaraFiles, so ".TARA" files match too.
     */
    static final String TARA_EXTENSION = ".tara";

    private final SumusBox box;
    /**
     * Taken once from the box at construction and used to resolve most target files.
     */
    private final Archetype.Datamarts datamarts;

    public SumusSerializer(SumusBox box) {
        this.box = box;
        this.datamarts = box.archetype().datamarts();
    }

    /*
     * Serialization can be managed in two different ways:
     *
     * -> Serialize a SumusGraph directly
     * -> Serialize all the tara models found under a directory
     */


    public void serializeSearch(File directory) {
        try {
            // A missing or non-directory path gives an empty list rather than an error; an
            // IOException from building stashes or creating the tara log is logged here and not
            // rethrown.
            serialize(findTaraFiles(directory));
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    public void serialize(List<File> taraFiles) throws IOException {
        final Stash[] stashes = stashes(taraFiles);
        final SumusGraph graph = SumusGraph.load(stashes);
        serialize(graph);
    }

    public void serialize(SumusGraph graph) {
        // Definition JSON files are written first; the two update calls come last because each one
        // writes a file and then makes the box reload from it.
        graph.ledgerList().forEach(this::serialize);
        graph.dashboardList().forEach(this::serializeAll);
        graph.storyboardList().forEach(this::serialize);
        graph.translatableList().forEach(this::serialize);
        // Called even when the boundary list is empty, so the reactive-functions file is always
        // rewritten and reloaded.
        update(graph.cubeRangeBoundaries());
        update(graph.weekCalendar());
    }

    private void serialize(Ledger ledger) {
        final String json = Json.toJson(new LedgerSerializer().serialize(ledger));
        save(json, datamarts.ledgers().getLedgerDefinition(ledger.id()));
    }

    private void serializeAll(Dashboard dashboard) {
        serialize(dashboard);
        // Reports are written after their dashboard, one file per report keyed by both the
        // dashboard id and the report id, and ReportSerializer receives the dashboard as context.
        dashboard.reportList().forEach(r -> serialize(dashboard, r));
    }

    private void serialize(Dashboard dashboard) {
        final String json = Json.toJson(new DashboardSerializer(box).serialize(dashboard));
        save(json, datamarts.dashboards().getDashboardDefinition(dashboard.id()));
    }

    private void serialize(Dashboard dashboard, Report report) {
        final String json = Json.toJson(new ReportSerializer(box, dashboard).serialize(report));
        save(json, datamarts.dashboards().getDashboardReportDefinition(dashboard.id(), report.id()));
    }

    private void serialize(Storyboard storyboard) {
        final String json = Json.toJson(new StoryboardSerializer().serialize(storyboard));
        save(json, datamarts.storyboards().getStoryboardDefinition(storyboard.id()));
    }

    private void serialize(Translatable translatable) {
        // One file per dictionary, named by the owner's id and the dictionary language; for
        // example, a ledger with id "sales" and language "es" gives sales.es.json in the ledgers
        // root.
        translatable.dictionaries().forEach(dictionary -> {
            String json = Json.toJson(new DictionarySerializer().serialize(dictionary));
            save(json, dictionaryFile(translatable, dictionary));
        });
    }

    private void update(List<RangeBoundary.BoundaryType> types) {
        final String content = ReactiveHelper.serialize(types);
        save(content, box.archetype().datamarts().sumus().taraReactiveFunctions());
        // The reload runs after save has returned, so it reads the content just written, or the
        // old file if the write failed.
        box.reloadReactiveFunctions();
    }

    private void update(WeekCalendar weekCalendar) {
        // With no calendar in the graph, nothing is written and no reload happens.
        if (weekCalendar == null) return;
        serialize(weekCalendar);
        box.reloadWeekCalendar();
    }

    private void serialize(WeekCalendar weekCalendar) {
        final String tsv = new WeekCalendarSerializer().serializeTsv(weekCalendar);
        save(tsv, box.archetype().configuration().getCalendar());
    }

    private Stash[] stashes(List<File> files) throws IOException {
        // The log is opened in append mode with autoflush, so output from each run is added to
        // earlier runs; try-with-resources closes it once the build returns or throws.
        try (final PrintStream ps = new PrintStream(new FileOutputStream(taraLog(), true), true)) {
            return new StashBuilder(files, "Sumus", "3.0.0-SNAPSHOT", "", ps).build();
        }
    }

    private File dictionaryFile(Translatable translatable, Dictionary dictionary) {
        // The language sits between the owner id and ".json", so several languages can share one
        // folder.
        String extension = "." + dictionary.language() + ".json";
        // Owner kinds are checked in order: Ledger, Dashboard, Storyboard; each maps to its own
        // datamart root.
        if (translatable.i$(Ledger.class))
            return new File(datamarts.ledgers().root(), translatable.a$(Ledger.class).id() + extension);
        if (translatable.i$(Dashboard.class))
            return new File(datamarts.dashboards().root(), translatable.a$(Dashboard.class).id() + extension);
        if (translatable.i$(Storyboard.class))
            return new File(datamarts.storyboards().root(), translatable.a$(Storyboard.class).id() + extension);
        return null;
    }

    private File taraLog() throws IOException {
        File log = datamarts.sumus().taraLog();
        // Makes sure the log file exists before it is opened; if it already exists, this does
        // nothing.
        log.createNewFile();
        return log;
    }

    private static void save(String content, File file) {
        try {
            // CREATE together with TRUNCATE_EXISTING replaces the whole file, so shorter new
            // content leaves no tail from the old file.
            Files.writeString(file.toPath(), content, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (Throwable e) {
            // Any Throwable is reduced to a warning with the path, so callers cannot tell that a
            // write failed.
            Logger.warn("Unable to save " + file.getAbsolutePath());
        }
    }

    private static List<File> findTaraFiles(File directory) {
        final List<File> taraFiles = new ArrayList<>();
        if (directory == null || !directory.exists() || !directory.isDirectory()) return taraFiles;
        final File[] files = directory.listFiles();
        // listFiles returns null on an I/O error; that case yields whatever was collected so far,
        // which is empty at this point.
        if (files == null) return taraFiles;
        for (File file : files) {
            // Subdirectories are searched depth-first, and their matches are added in the order
            // listFiles returns entries, which is not sorted.
            if (file.isDirectory()) taraFiles.addAll(findTaraFiles(file));
            else if (file.getName().toLowerCase().endsWith(TARA_EXTENSION))
                taraFiles.add(file);
        }
        return taraFiles;
    }

}
