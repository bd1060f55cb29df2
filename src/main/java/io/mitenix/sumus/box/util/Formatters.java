/*
 * Static helpers that turn timetags and instants into display or file-name strings, check site
 * page names and build logo text. Date texts go through SimpleDateFormat with a locale whose
 * language and country both come from the same code, so "es" becomes es_ES.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;

public class Formatters {
	private static final String ExcelDateFormat = "dd-MMMM-yyyy";
	private static final String DownloadDateFormat = "dd_MM_yyyy_HH_mm_ss";

	public static String logo(String content) {
		return logo("", content);
	}

	public static String logo(String prefix, String content) {
		return prefix + content;
	}

	public static Instant instantOf(Timetag timetag) {
		if (timetag == null) return null;
		// Uses 12:01 UTC on the timetag's day. Formatting in the JVM default zone, which
		// SimpleDateFormat uses, then keeps the same calendar day unless the zone is about twelve
		// hours from UTC.
		return Instant.ofEpochSecond(LocalDateTime.of(timetag.year(), timetag.month(), timetag.day(), 12, 1).toEpochSecond(ZoneOffset.UTC));
	}

	public static String date(Instant date, String pattern, String language) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, new Locale(language, language.toUpperCase()));
		return formatter.format(new Date(date.toEpochMilli()));
	}

	public static String downloadDate(Instant date, String language) {
		SimpleDateFormat formatter = new SimpleDateFormat(DownloadDateFormat, new Locale(language, language.toUpperCase()));
		return formatter.format(new Date(date.toEpochMilli()));
	}

	public static String downloadDate(Instant date, String language, String extension) {
		SimpleDateFormat formatter = new SimpleDateFormat(DownloadDateFormat, new Locale(language, language.toUpperCase()));
		return formatter.format(new Date(date.toEpochMilli())) + "." + extension;
	}

	public static String excelDate(Timetag timetag, String language) {
		SimpleDateFormat formatter = new SimpleDateFormat(ExcelDateFormat, new Locale(language, language.toUpperCase()));
		// instantOf returns null for a null timetag, so the timetag must not be null here.
		return formatter.format(new Date(instantOf(timetag).toEpochMilli()));
	}

	public static String normalizeSitePage(String page) {
		// null or "index.html" gives "0", and "3.html" gives "3". A name whose stem is not an
		// integer, such as "about.html", gives "-1".
		String result = page == null || page.equals("index.html") ? "0" : page.replace(".html", "");
		try {
			Integer.parseInt(result);
			return result;
		} catch (NumberFormatException ex) {
			return "-1";
		}
	}

	public static String firstUpperCase(String content) {
		// content must hold at least one character; an empty string makes substring throw.
		return content.substring(0, 1).toUpperCase() + content.substring(1);
	}

	public static String date(Timetag timetag, String language, Function<String, String> translator) {
		Scale scale = timetag.scale();
		String month = padded(timetag.month(), 2);
		String day =  padded(timetag.day(), 2);
		String hour = padded(timetag.hour(), 2);
		String minute = padded(timetag.minute(), 2);
		// Year gives "2024", Month "2024/03" and Day "2024/03/07"; Hour appends " 09", and any
		// other scale, Minute included, also appends ":05".
		if (scale == Scale.Year) return String.valueOf(timetag.year());
		if (scale == Scale.Month) return timetag.year() + "/" + month;
		if (scale == Scale.Day) return timetag.year() + "/" + month + "/" + day;
		if (scale == Scale.Hour) return timetag.year() + "/" + month + "/" + day + " " + hour;
		else return timetag.year() + "/" + month + "/" + day + " " + hour + ":" +  minute;
	}

	public static String padded(int value, int pad) {
		// The width goes into the pattern, so padded(7, 2) builds "%02d" and gives "07"; longer
		// values are not cut.
		return String.format("%0" + pad + "d", value);
	}

	public static LocalDate localDateOf(String value) {
		try {
			// Any exception or error while parsing yields null.
			return new Timetag(value).datetime().toLocalDate();
		} catch (Throwable e) {
			return null;
		}
	}
}
