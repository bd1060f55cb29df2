package io.mitenix.sumus.box.watcher;

import io.mitenix.alexandria.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.file.StandardWatchEventKinds.ENTRY_CREATE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY;

/**
 * Watches the ledger folders (datamarts/ledgers/<ledger>/) and keeps the absolute paths of the tsv
 * files created or changed in them until they are removed.
 */
public class LedgerWatcher {
	private static final String TsvExtension = ".tsv";
	private final File root;
	private final Set<String> updatedLedgers = ConcurrentHashMap.newKeySet();
	private WatchService service;

	public LedgerWatcher(File root) {
		this.root = root.getAbsoluteFile();
	}

	public LedgerWatcher start() throws IOException {
		service = FileSystems.getDefault().newWatchService();
		register(root.toPath());
		File[] folders = root.listFiles(File::isDirectory);
		if (folders != null) for (File folder : folders) register(folder.toPath());
		Thread thread = new Thread(this::watch, "ledger-watcher");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void close() throws IOException {
		service.close();
		service = null;
	}

	public boolean isClosed() {
		return service == null;
	}

	/**
	 * A copy, so the same paths can later be given to remove.
	 */
	public Set<String> updatedLedgers() {
		return new TreeSet<>(updatedLedgers);
	}

	public void remove(Set<String> paths) {
		updatedLedgers.removeAll(paths);
	}

	private void register(Path folder) throws IOException {
		folder.register(service, ENTRY_CREATE, ENTRY_MODIFY);
	}

	private void watch() {
		WatchService service = this.service;
		try {
			while (true) {
				WatchKey key = service.take();
				Path folder = (Path) key.watchable();
				for (WatchEvent<?> event : key.pollEvents()) {
					if (event.kind() == ENTRY_CREATE || event.kind() == ENTRY_MODIFY && !folder.equals(root.toPath())) changed(folder, folder.resolve((Path) event.context()));
				}
				key.reset();
			}
		} catch (InterruptedException | ClosedWatchServiceException e) {
			Logger.info("Ledger watcher closed");
		}
	}

	/**
	 * A new ledger folder is watched from then on, and the files already in it count; a file
	 * counts only inside a ledger folder.
	 */
	private void changed(Path folder, Path path) {
		try {
			if (folder.equals(root.toPath())) {
				if (!Files.isDirectory(path)) return;
				register(path);
				File[] files = path.toFile().listFiles();
				if (files != null) for (File file : files) changed(path, file.toPath());
			} else if (path.getFileName().toString().endsWith(TsvExtension))
				updatedLedgers.add(path.toAbsolutePath().toString());
		} catch (IOException e) {
			Logger.error(e);
		}
	}
}
