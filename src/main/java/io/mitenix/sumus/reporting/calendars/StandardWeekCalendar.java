/*
 * Maps a date to its ISO week. dates lists Monday through Sunday inclusive, and all three text
 * forms use the week-based year, which can differ from the calendar year.
 */
package io.mitenix.sumus.reporting.calendars;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

/**
 * ISO weeks, Monday to Sunday, numbered within their week-based year: format "2024-9", timetag
 * "2024W09" and label "W9".
 */
public class StandardWeekCalendar implements WeekCalendar {

	@Override
	public List<LocalDate> dates(LocalDate date) {
		// datesUntil excludes its end, hence the extra day, so the result is always seven dates.
		return startDate(date).datesUntil(endDate(date).plusDays(1)).toList();
	}

	@Override
	public LocalDate startDate(LocalDate date) {
		return date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	}

	@Override
	public LocalDate endDate(LocalDate date) {
		return date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
	}

	@Override
	public String format(LocalDate date) {
		return year(date) + "-" + week(date);
	}

	@Override
	public String timetag(LocalDate date) {
		return year(date) + "W" + String.format("%02d", week(date));
	}

	@Override
	public String label(LocalDate date) {
		return "W" + week(date);
	}

	private static int year(LocalDate date) {
		// For example, Monday 2024-12-30 falls in week 1 of 2025, so format gives "2025-1".
		return date.get(IsoFields.WEEK_BASED_YEAR);
	}

	private static int week(LocalDate date) {
		return date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
	}
}
