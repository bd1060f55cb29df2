/*
 * Schema for a time navigator: the formatted current date plus the string values of the previous
 * and next timetags.
 */
package io.mitenix.sumus.reporting.builders.schemas;

import io.mitenix.alexandria.Timetag;

public class TimeNavigator {

	private String date;
	private String previous;
	private String next;

	public TimeNavigator(String date, Timetag previous, Timetag next) {
		this.date = date;
		this.previous = previous.value();
		this.next = next.value();
	}

}
