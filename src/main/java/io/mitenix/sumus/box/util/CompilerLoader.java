/*
 * Compiles Java source files found in a folder at runtime and returns an instance of each
 * resulting class. Each source is trimmed, has a leading package line removed, and is written back
 * into the folder under the class name found in its text. It is then compiled with the system Java
 * compiler and loaded through a class loader rooted at that folder. The folder is shared state,
 * used both for the input sources and for the compiled output. In the bulk load, a file that fails
 * at any step is logged and left out of the result.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.alexandria.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class CompilerLoader {
	static final String JavaExtension = ".java";

	private final File folder;

	public CompilerLoader(File folder) {
		this.folder = folder;
	}

	public <T> List<T> load(Class<T> type) {
		// Keeps only objects that are instances of the requested type, so the unchecked cast that
		// follows matches the filter.
		return load().stream().filter(type::isInstance).map(o -> (T) o).collect(Collectors.toList());
	}

	public List<Object> load() {
		if (!folder.exists() || folder.isFile()) {
			Logger.warn("Folder " + folder.getAbsolutePath() + " does not exists or is not a directory");
			return Collections.emptyList();
		}
		File[] javaFiles = folder.listFiles((dir, name) -> name.endsWith(JavaExtension));
		// listFiles returns null on an I/O error, and that case is handled the same as an empty
		// folder.
		if (javaFiles == null || javaFiles.length < 1) return Collections.emptyList();
		return Arrays.stream(javaFiles).map(this::load).filter(Objects::nonNull).collect(Collectors.toList());
	}

	private Object load(File file) {
		try {
			return compileAndLoad(file);
		} catch (Throwable e) {
			Logger.warn("Unable to load java file " + file.getPath());
			return null;
		}
	}

	public Object compileAndLoad(File file) throws CompilationException, IOException, ClassNotFoundException, InvocationTargetException, InstantiationException, IllegalAccessException {
		return compileAndLoad(Files.readString(file.toPath()));
	}

	public Object compileAndLoad(String code) throws CompilationException, IOException, ClassNotFoundException, InvocationTargetException, InstantiationException, IllegalAccessException {
		code = code.trim();
		// drop the package declaration so the class is compiled and loaded from the folder root
		if (code.startsWith("package")) code = code.substring(code.indexOf("\n"));
		folder.mkdirs();
		// The class name drives the file name, so the source is rewritten as folder/Name.java and
		// can replace the file it was read from.
		String className = nameOf(code);
		File file = javaFile(className);
		Files.writeString(file.toPath(), code);
		compile(file);
		return load(folder, className);
	}

	private void compile(File file) throws CompilationException, IOException {
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);
		Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromFiles(Collections.singletonList(file));
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
		JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, null, null, compilationUnits);
		// With no output directory option, javac writes the .class file beside the source, which
		// is where load(folder, className) looks for it.
		task.call();
		fileManager.close();
		// Any diagnostic fails the load, including warnings, and each one becomes an "Error on
		// line N: message" entry.
		if (!diagnostics.getDiagnostics().isEmpty())
			throw new CompilationException(diagnostics.getDiagnostics().stream().map(d -> {
				long line = d.getLineNumber();
				return "Error on line " + line + ": " + d.getMessage(Locale.getDefault());
			}).collect(Collectors.joining("\n")));
	}

	private Object load(File home, String className) throws MalformedURLException, ClassNotFoundException, IllegalAccessException, InvocationTargetException, InstantiationException {
		// Each call builds a new loader whose parent is this class's loader, so compiled code can
		// reference application classes.
		URLClassLoader urlClassLoader = new URLClassLoader(new URL[]{home.toURI().toURL()}, getClass().getClassLoader());
		Class clazz = urlClassLoader.loadClass(className);
		// Instantiates through the first public constructor, called with no arguments.
		return clazz.getConstructors()[0].newInstance();
	}

	private String nameOf(String code) {
		String class_ = "class ";
		int index = code.indexOf(class_);
		// Takes the text between the first "class " and the next space; for example, "public class
		// Foo implements Bar" gives "Foo".
		return code.substring(index + class_.length(), code.indexOf(" ", index + class_.length()));
	}

	private File javaFile(String className) {
		return new File(folder, className + JavaExtension);
	}

	public static class CompilationException extends Exception {
		public CompilationException(String message) {
			super(message);
		}
	}
}
