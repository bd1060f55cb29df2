/*
 * Formats dates, numbers and hierarchy labels for reports. Numbers and dates use the given pattern
 * when there is one. They fall back to a default on a null pattern, and on an unusable one after
 * logging a warning. Labels treat dot-separated names as levels.
 */
package io.mitenix.sumus.reporting.helpers;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.reporting.Node;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Locale;

public class FormatHelper {

	public static String timetag(LocalDate date) {
		return date.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
	}

	/**
	 * Rounds half up through Math.round: round(3.14159, 2) scales to 314.159, rounds to 314 and
	 * gives 3.14.
	 */
	public static double round(double value, int places) {
		double scale = Math.pow(10, places);
		return (double) Math.round(value * scale) / scale;
	}

	/**
	 * Strips colons before wrapping, so "a:b" becomes "::ab::"; a null or empty name gives "".
	 */
	public static String translationMark(String name) {
		return name != null && !name.isEmpty() ? "::" + name.replace(":", "") + "::" : "";
	}

	/**
	 * Level is 1-based: "a.b.c" at level 2 gives "b"; a null level or one past the last part
	 * returns the whole name.
	 */
	public static String labelByLevel(String name, Integer level) {
		if (level == null) return name;
		String[] parts = name.split("\\.");
		return parts.length < level ? name : parts[level - 1];
	}

	/**
	 * One more than the name's dot-separated part count: "a.b" gives 3, and a null or empty name
	 * gives 1.
	 */
	public static int nextLevel(Node node) {
		String name = node.name();
		int level = name != null && !name.isEmpty() ? name.split("\\.").length : 0;
		return level + 1;
	}

	public static String format(Double value, String pattern, Locale locale) {
		return pattern != null ? formatPattern(value, pattern, locale) : defaultFormat(value, locale);
	}

	public static String format(TemporalAccessor value, String pattern) {
		return pattern != null ? formatPattern(value, pattern) : value.toString();
	}

	private static String formatPattern(Double value, String pattern, Locale locale) {
		try {
			return new DecimalFormat(pattern, new DecimalFormatSymbols(locale)).format(value);
		} catch (Throwable e) {
			Logger.warn("Error using pattern " + pattern + " for " + value);
			return defaultFormat(value, locale);
		}
	}

	private static String formatPattern(TemporalAccessor value, String pattern) {
		try {
			return DateTimeFormatter.ofPattern(pattern).format(value);
		} catch (Throwable e) {
			Logger.warn("Error using pattern " + pattern + " for " + value);
			return value.toString();
		}
	}

	/**
	 * Rounds to two decimals and shows at most two. For example, 1234.56 becomes "1,234.56" with
	 * English symbols.
	 */
	private static String defaultFormat(Double value, Locale locale) {
		return new DecimalFormat("#,##0.##", new DecimalFormatSymbols(locale)).format(round(value, 2));
	}

}
