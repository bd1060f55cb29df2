// Stand-in for the framework's zip reader: lists a zip file's entries and reads one as text.
package io.mitenix.alexandria.zip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Zip {
	private final File file;

	public Zip(File file) {
		this.file = file;
	}

	public List<String> entries() throws IOException {
		try (ZipFile zip = new ZipFile(file)) {
			return Collections.list(zip.entries()).stream().filter(e -> !e.isDirectory()).map(ZipEntry::getName).toList();
		}
	}

	public String read(String entry) throws IOException {
		try (ZipFile zip = new ZipFile(file)) {
			ZipEntry zipEntry = zip.getEntry(entry);
			if (zipEntry == null) throw new FileNotFoundException(entry + " not in " + file);
			return new String(zip.getInputStream(zipEntry).readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
