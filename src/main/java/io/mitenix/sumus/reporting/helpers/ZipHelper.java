package io.mitenix.sumus.reporting.helpers;

import io.mitenix.alexandria.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHelper {

	/**
	 * Writes folder.zip, whose entries are folder's files under "<folder name>/" in name order (so a
	 * report's main node, "_All", comes before lower-case node names), and deletes the folder. A folder that
	 * doesn't exist leaves things as they are.
	 */
	public static void zipAndRemove(File folder) {
		if (!folder.isDirectory()) return;
		Path root = folder.toPath();
		try (Stream<Path> walk = Files.walk(root)) {
			List<Path> paths = walk.sorted().toList();
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(folder.getPath() + ".zip"))) {
				for (Path path : paths) {
					if (Files.isDirectory(path)) continue;
					zip.putNextEntry(new ZipEntry(folder.getName() + "/" + root.relativize(path).toString().replace(File.separatorChar, '/')));
					Files.copy(path, zip);
					zip.closeEntry();
				}
			}
			// Children are deleted before their folders, so each folder is empty when it is deleted.
			for (Path path : paths.reversed()) Files.delete(path);
		} catch (IOException e) {
			Logger.error(e);
		}
	}
}
