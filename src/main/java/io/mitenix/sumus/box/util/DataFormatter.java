/*
 * Formats numbers as text. When a language code is given it uses that locale's decimal symbols,
 * and when the code is null it writes plain BigDecimal digits; decimals() fixes the fraction
 * digits used for doubles.
 */
package io.mitenix.sumus.box.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DataFormatter {
	/**
	 * -1 leaves the minimum fraction digits unset, because formatterOf only applies values above
	 * zero.
	 */
	private int minDecimals = -1;
	private int maxDecimals = 8;

	public DataFormatter decimals(int decimals) {
		// Values below 1 are ignored, which keeps the defaults of no minimum and at most 8
		// fraction digits.
		if (decimals < 1) return this;
		minDecimals = decimals;
		maxDecimals = decimals;
		return this;
	}

	public String format(Double value, String lang) {
		return lang != null ? formatterOf(lang, minDecimals, maxDecimals).format(value) : rawFormat(value);
	}

	public String format(Long value, String lang) {
		return lang != null ? formatterOf(lang).format(value) : rawFormat(value);
	}

	private static String rawFormat(Object value) {
		// Goes through the value's string form, so a double 1.0E-5 becomes "0.000010" rather than
		// scientific notation.
		return new BigDecimal(String.valueOf(value)).toPlainString();
	}

	private static DecimalFormat formatterOf(String lang) {
		return formatterOf(lang, 0, 0);
	}

	private static DecimalFormat formatterOf(String lang, int minDecimals, int maxDecimals) {
		DecimalFormat formatter = new DecimalFormat();
		formatter.setDecimalFormatSymbols(new DecimalFormatSymbols(locale(lang)));
		if (minDecimals > 0) formatter.setMinimumFractionDigits(minDecimals);
		if (maxDecimals > 0) formatter.setMaximumFractionDigits(maxDecimals);
		return formatter;
	}

	private static Locale locale(String lang) {
		// "es" and "mx" match in any case; every other code falls back to English.
		if (lang.equalsIgnoreCase("es")) return Locale.of("es");
		if (lang.equalsIgnoreCase("mx")) return Locale.of("es", "MX");
		return Locale.ENGLISH;
	}
}
