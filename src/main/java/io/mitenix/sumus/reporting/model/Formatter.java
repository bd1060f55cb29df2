/*
 * Turns a report value into text: Doubles go to FormatHelper with the pattern and locale,
 * date-time values go with the pattern alone, null becomes a dash and anything else uses toString.
 */
package io.mitenix.sumus.reporting.model;

import io.mitenix.sumus.reporting.helpers.FormatHelper;

import java.time.temporal.TemporalAccessor;
import java.util.Locale;

public class Formatter {
	protected final Locale locale;
	/**
	 * Stays null unless the two-argument constructor set it.
	 */
	protected String pattern;

	public Formatter(Locale locale) {
		this.locale = locale;
	}

	public Formatter(Locale locale, String pattern) {
		this.locale = locale;
		this.pattern = pattern;
	}
	
	public String format(Object value) {
		if (value instanceof Double) {
			return FormatHelper.format((double) value, pattern, locale);
		}
		if (value instanceof TemporalAccessor) {
			return FormatHelper.format((TemporalAccessor) value, pattern);
		}
		return value != null ? value.toString() : "-";
	}
}
