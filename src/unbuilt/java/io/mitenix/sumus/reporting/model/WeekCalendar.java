/*
 * Contract for week-based calendars: the dates, the first and last day of a date's week, and its
 * formatted, timetag and label strings.
 */
package io.mitenix.sumus.reporting.model;

import java.time.LocalDate;
import java.util.List;

public interface WeekCalendar {

	List<LocalDate> dates(LocalDate date);

	LocalDate startDate(LocalDate date);

	LocalDate endDate(LocalDate date);

	String format(LocalDate date);

	String timetag(LocalDate date);

	String label(LocalDate date);

}
