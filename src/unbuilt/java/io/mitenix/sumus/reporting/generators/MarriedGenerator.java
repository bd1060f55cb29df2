/*
 * Watches the ledger directories in each dashboard's datamart and, when files there change,
 * rebuilds the single-day report for the date named by each file. The constructor registers one
 * watch per existing ledger directory used by reports that have a single-day Day period. start
 * runs a background thread that drains watch keys, waits waitMillis, then calls buildReports for
 * each changed file. stop closes the watch service and ends the loop.
 */
package io.mitenix.sumus.reporting.generators;

import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.DashboardBuilder;
import io.mitenix.sumus.reporting.Generator;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.model.Scale;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class MarriedGenerator implements Generator {

	private static final Period DayPeriod = new Period(Scale.Day, 1);

	private final List<Dashboard> dashboards;
	private final File folder;
	/**
	 * Maps each registered key back to its directory, because event contexts are names relative to
	 * it.
	 */
	private final Map<WatchKey, Path> keys = new HashMap<>();
	private final WatchService watcher;
	private Thread thread;
	private boolean closed = false;
	private long waitMillis;

	public MarriedGenerator(List<Dashboard> dashboards, File folder) throws IOException {
		this.dashboards = dashboards;
		this.folder = folder;
		this.waitMillis = TimeUnit.MINUTES.toMillis(5);
		this.watcher = FileSystems.getDefault().newWatchService();
		for (Dashboard dashboard : dashboards)
			for (String ledger : ledgers(dashboard)) watchDir(new File(dashboard.datamart(), ledger));
	}

	public MarriedGenerator waitMillis(long waitMillis) {
		this.waitMillis = waitMillis;
		return this;
	}

	@Override
	public void start() throws InterruptedException {
		thread = new Thread(() -> {
			while (!closed) {
				try {
					// The bounded poll lets the loop check closed again at least every five
					// minutes.
					WatchKey key = watcher.poll(5, TimeUnit.MINUTES);
					if(key == null) continue;
					Path dir = keys.get(key);
					// A set, so several events for the same file build it only once.
					Set<File> files = new HashSet<>();
					for (WatchEvent<?> event : key.pollEvents()) {
						if (event.kind() == StandardWatchEventKinds.OVERFLOW) continue;
						Path name = (Path) event.context();
						files.add(dir.resolve(name).toFile());
					}
					// The key is reset only after building, so events arriving in the meantime
					// stay on the key and are handled in the next round.
					Thread.sleep(waitMillis);
					buildReports(files);
					key.reset();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	private void buildReports(Collection<File> files) {
		files.forEach(this::buildReports);
	}

	private void buildReports(File file) {
		String filename = file.getName();
		int dot = filename.indexOf(".");
		// Only the part before the first dot must be a yyyyMMdd date; files with other names are
		// ignored.
		LocalDate date = date(dot < 0 ? filename : filename.substring(0, dot));
		if(date == null) return;
		// The ledger is the name of the watched directory that holds the file.
		final String ledger = file.getParentFile().getName();
		for (final Dashboard dashboard : dashboards) {
			DashboardBuilder builder = new DashboardBuilder(dashboard, folder);
			reports(dashboard).stream()
					.filter(r -> r.ledgers().contains(ledger))
					.forEach(r -> builder.build(r, DayPeriod, date));
		}
	}

	@Override
	public void stop() {
		try {
			watcher.close();
			closed = true;
		} catch (IOException ignored) {
		}
	}

	private void watchDir(File file) throws IOException {
		// Missing directories and plain files are skipped, so they are never watched, even if
		// created later.
		if (!file.exists() || file.isFile()) return;
		Path path = file.toPath();
		WatchKey key = path.register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_DELETE);
		keys.put(key, path);
	}

	private Set<String> ledgers(Dashboard dashboard) {
		return reports(dashboard).stream().flatMap(r -> r.ledgers().stream()).collect(Collectors.toSet());
	}

	private List<Dashboard.Report> reports(Dashboard dashboard) {
		return dashboard.reports().stream().filter(this::isSingleDay).collect(Collectors.toList());
	}

	private boolean isSingleDay(Dashboard.Report r) {
		return Arrays.stream(r.periods()).anyMatch(p -> p.scale() == Scale.Day && p.isSingle());
	}

	private LocalDate date(String name) {
		try {
			// Any parse failure yields null, which buildReports treats as a file without a date.
			return LocalDate.parse(name, DateTimeFormatter.ofPattern("yyyyMMdd"));
		} catch (Throwable e) {
			return null;
		}
	}
}
