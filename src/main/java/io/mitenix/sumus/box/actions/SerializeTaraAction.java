/*
 * Writes the uploaded resources into a new temporary directory, passes the files to
 * SumusSerializer, and then deletes the directory tree in a finally block, whether or not
 * serialization succeeded. Any error, including one raised while deleting, is logged, and a
 * generic failure message is returned instead of throwing.
 */
package io.mitenix.sumus.box.actions;

import io.mitenix.alexandria.Context;
import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.serializers.SumusSerializer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class SerializeTaraAction {
	public List<Resource> files;
	public SumusBox box;
	public Context context;

	public SerializeTaraAction() {
		this.context = new Context();
	}

	public String execute() {
		try {
			File temp = Files.createTempDirectory("taraDefinitions").toFile();
			try {
				execute(temp);
			} finally {
				// Runs even when serialization throws, so the uploaded copies do not stay in the
				// temporary folder.
				removeRecursively(temp);
			}
			return "Tara definitions serialized!";
		} catch (Throwable e) {
			Logger.error(e);
			return "Error serializing tara definitions";
		}
	}

	private void execute(File temp) throws IOException {
		List<File> taraFiles = resourcesToFiles(temp);
		new SumusSerializer(box).serialize(taraFiles);
	}

	private List<File> resourcesToFiles(File root) throws IOException {
		List<File> files = new ArrayList<>();
		Path base = root.toPath().toAbsolutePath().normalize();
		for (Resource res : this.files) {
			// Each name is resolved against the normalized absolute base. Names that lead outside
			// the base, such as "../x.tara", or that resolve to the base itself, such as ".", are
			// rejected.
			Path target = base.resolve(res.name()).normalize();
			if (!target.startsWith(base) || target.equals(base))
				throw new IOException("Invalid resource name: " + res.name());
			File file = target.toFile();
			// An existing file with the same name is truncated and overwritten, so when two
			// resources share a name only the last one's bytes are kept.
			Files.write(file.toPath(), res.readAllBytes(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
			files.add(file);
		}
		return files;
	}

	private void removeRecursively(File dir) throws IOException {
		try (Stream<Path> stream = Files.walk(dir.toPath())) {
			// Reverse path order visits children before their parent, so every directory is empty
			// when it is deleted. A failed delete is wrapped in a RuntimeException and reaches the
			// catch in execute().
			stream.sorted(Comparator.reverseOrder()).forEach(p -> {
				try {
					Files.delete(p);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			});
		}
	}
}
