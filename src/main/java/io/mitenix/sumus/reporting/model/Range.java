/*
 * Maps a reporting granularity to calendar periods: startDate snaps a date back to its
 * Monday-based week, month, quarter or year start (Day unchanged), dates lists each day from there
 * through the given date, and format labels a date for its period.
 */
package io.mitenix.sumus.reporting.model;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.stream.Collectors;

public enum Range {
	Day, Week, Month, Quarter, Year;

	public List<LocalDate> dates(LocalDate to) {
		// datesUntil excludes its end, so plusDays(1) keeps the given date; Month with 2024-03-05
		// yields March 1 through 5.
		return startDate(to).datesUntil(to.plusDays(1)).collect(Collectors.toList());
	}

	public LocalDate startDate(LocalDate date) {
		if (this == Week) return date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		else if (this == Month) return date.withDayOfMonth(1);
		else if (this == Quarter)
			return date.with(date.getMonth().firstMonthOfQuarter()).withDayOfMonth(1);
		else if (this == Year) return date.withDayOfYear(1);
		else return date;
	}

	/**
	 * Week pairs the ISO week-based year with the ISO week number, so 2024-12-30 formats as "2025-1".
	 */
	public String format(LocalDate date) {
		// Quarter's pattern letter q gives the quarter number, so 2024-05-10 yields "2024-Q2".
		if (this == Day) return date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		else if (this == Week)
			return date.get(IsoFields.WEEK_BASED_YEAR) + "-" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
		else if (this == Month) return date.format(DateTimeFormatter.ofPattern("MM/yyyy"));
		else if (this == Quarter) return date.format(DateTimeFormatter.ofPattern("yyyy-'Q'q"));
		else if (this == Year) return date.format(DateTimeFormatter.ofPattern("yyyy"));
		else return "";
	}
}
