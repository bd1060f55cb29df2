/*
 * Static helpers that read a whole file as text, substitute an "@" expression in a string using a
 * timetag, and parse a language tag into a Locale.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.reporting.ReactiveFunctions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

public class DashboardHelper {

	public static String content(File file) {
		try {
			return Files.readString(file.toPath());
		} catch (IOException e) {
			// An unreadable file yields an empty string instead of an exception.
			return "";
		}
	}

	public static String getValue(Timetag timetag, String value) {
		if (value != null && value.contains("@")) {
			// Everything from the first "@" to the end of the string is the expression; for
			// example, in "Sales @x", "@x" is replaced by the result of ReactiveFunctions.apply.
			String word = value.substring(value.indexOf("@"));
			return value.replace(word, ReactiveFunctions.apply(word, timetag));
		}
		return value;
	}

	public static Locale localeOf(String lang) {
		try {
			// A null tag returns null, and so does any failure while parsing.
			return lang != null ? Locale.forLanguageTag(lang) : null;
		} catch (Throwable e) {
			Logger.warn("Unknown locale language tag "+lang);
			return null;
		}
	}
}
