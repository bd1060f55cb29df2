/*
 * Static helpers that read a file as text, substitute an '@' expression inside a value using a
 * timetag, and map a language tag to a Locale.
 */
package io.mitenix.sumus.reporting.helpers;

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
			return "";
		}
	}

	public static String getValue(Timetag timetag, String value) {
		if(value!=null && value.contains("@")) {
			// Everything from the first '@' to the end is the expression, so "Total @x y" hands
			// "@x y" to ReactiveFunctions.apply.
			String word = value.substring(value.indexOf("@"));
			return value.replace(word, ReactiveFunctions.apply(word, timetag));
		}
		return value;
	}

	public static Locale localeOf(String lang) {
		try {
			return lang != null ? Locale.forLanguageTag(lang) : null;
		} catch (Throwable e) {
			Logger.warn("Unknown locale language tag " + lang);
			return null;
		}
	}
}
