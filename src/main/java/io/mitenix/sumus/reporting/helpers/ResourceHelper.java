/*
 * Loads classpath resources and files as text, where dashboardBaseHtml concatenates three HTML
 * resources in a fixed order, each read by getResourceFileAsString, which yields an empty string
 * for a missing or unreadable resource.
 */
package io.mitenix.sumus.reporting.helpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ResourceHelper {

	public static String dashboardBaseHtml() {
		return getResourceFileAsString("reporting/Charts.html") +
				getResourceFileAsString("reporting/ViewCharts.html") +
				getResourceFileAsString("reporting/Common.html");
	}

	public static String getResourceFileAsString(String fileName)  {
		try {
			try(InputStream is = ClassLoader.getSystemClassLoader().getResourceAsStream(fileName)) {
				// A resource the system class loader cannot find gives null here and an empty
				// result, so dashboardBaseHtml still concatenates the other two.
				if (is == null) return "";
				try(InputStreamReader inputReader = new InputStreamReader(is);
					BufferedReader reader = new BufferedReader(inputReader)) {
					// Lines are joined with "\n", so a trailing newline in the resource is dropped
					// and "\r\n" endings become "\n".
					return reader.lines().collect(Collectors.joining("\n"));
				}
			}
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * Returns an empty list when the file does not exist; any other IOException, including
	 * malformed UTF-8, is rethrown as an UncheckedIOException.
	 */
	public static List<String> lines(File file) {
		try {
			return Files.readAllLines(file.toPath());
		} catch (NoSuchFileException e) {
			return Collections.emptyList();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
