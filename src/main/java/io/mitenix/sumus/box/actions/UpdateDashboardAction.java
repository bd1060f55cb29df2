/*
 * Rebuilds the dashboard reports affected by ledger files that the watcher has marked as updated.
 * Each path maps to a ledger name, taken from its parent folder, and a Day timetag, taken from the
 * yyyyMMdd prefix of its file name. Each report of every dashboard is then rebuilt for all
 * timetags of the ledgers it reads, oldest first; realtime reports only get their views rebuilt. A
 * class-wide isBuilding flag makes overlapping calls return at once. The processed paths are
 * removed from the watcher only after the whole pass.
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.watcher.LedgerWatcher;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.DashboardBuilder;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class UpdateDashboardAction {
	/**
	 * Shared by all instances and read or written only while holding the class monitor, so
	 * checking it and setting it happen as one step.
	 */
	private static boolean isBuilding = false;
	public SumusBox box;

	public void execute() {
		LedgerWatcher watcher = box.watcher();
		synchronized (UpdateDashboardAction.class) {
			if (watcher == null || watcher.isClosed() || isBuilding) return;
			isBuilding = true;
		}
		try {
			// If an exception escapes buildReports, remove is skipped and these paths stay pending
			// for the next run. Failures inside a single report build are caught lower down and do
			// not prevent removal.
			Set<String> paths = watcher.updatedLedgers();
			buildReports(paths, box.dashboards());
			watcher.remove(paths);
		} catch (Throwable e) {
			Logger.error("Error updating dashboards", e);
		} finally {
			synchronized (UpdateDashboardAction.class) {
				isBuilding = false;
			}
		}
	}

	private void buildReports(Set<String> paths, List<Dashboard> dashboards) {
		Map<String, Set<Timetag>> map = ledgerTimetagsMap(paths);
		dashboards.forEach(dashboard -> buildReports(map, dashboard));
	}

	private void buildReports(Map<String, Set<Timetag>> map, Dashboard dashboard) {
		DashboardBuilder builder = box.dashboardBuilder(dashboard);
		dashboard.reports().forEach(report ->
				buildReport(builder, report, timetagsToUpdate(map, report)));
	}

	private void buildReport(DashboardBuilder builder, Dashboard.Report report, Set<Timetag> timetags) {
		// Timetags are sorted by datetime, so earlier days are rebuilt before later ones.
		timetags.stream().sorted(Comparator.comparing(Timetag::datetime)).forEach(timetag -> buildReport(builder, report, timetag));
	}

	private void buildReport(DashboardBuilder builder, Dashboard.Report report, Timetag timetag) {
		try {
			// Realtime reports only get their views rebuilt for the timetag; other reports are
			// built in full.
			if (report.isRealtime())
				builder.buildViews(report, timetag);
			else
				builder.build(report, timetag);
		} catch (Throwable e) {
			Logger.error("Unable to update dashboard report: " + report.name() + " - " + timetag, e);
		}
	}

	/**
	 * Takes the union of the timetags of every ledger the report reads. Ledgers without updates
	 * add nothing, so a report with no updated ledgers gets an empty set and is not rebuilt.
	 */
	private static Set<Timetag> timetagsToUpdate(Map<String, Set<Timetag>> map, Dashboard.Report report) {
		return report.ledgers().stream()
				.map(ledger -> map.getOrDefault(ledger, new HashSet<>()))
				.flatMap(Collection::stream)
				.collect(Collectors.toSet());
	}

	private Map<String, Set<Timetag>> ledgerTimetagsMap(Collection<String> paths) {
		Map<String, Set<Timetag>> map = new HashMap<>();
		// Paths whose file no longer exists are skipped here but are still removed from the
		// watcher afterwards. A file named D.ext, where D is an eight-digit yyyyMMdd day, inside a
		// folder "sales" adds D to the entry for "sales".
		paths.stream().map(File::new).filter(File::exists).forEach(file -> {
			String filename = file.getName();
			Timetag timetag = timetagOf(filename.substring(0, filename.indexOf(".")));
			// A file name whose prefix is not a yyyyMMdd date is ignored.
			if (timetag == null) return;
			String ledger = file.getParentFile().getName();
			map.putIfAbsent(ledger, new HashSet<>());
			map.get(ledger).add(timetag);
		});
		return map;
	}

	private static Timetag timetagOf(String name) {
		try {
			LocalDate date = LocalDate.parse(name, DateTimeFormatter.ofPattern("yyyyMMdd"));
			return new Timetag(date, Scale.Day);
		} catch (Throwable e) {
			return null;
		}
	}
}
