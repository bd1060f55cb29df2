/*
 * Enumerates the calendar units a report can group by. For each unit it maps a date to the unit's
 * first and last day, to the days up to that date, and to three text forms: a display string, a
 * compact timetag key and a short label. Week hands each of these to the shared WeekCalendar,
 * while the other units use fixed java.time patterns.
 */
package io.mitenix.sumus.reporting.model;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.calendars.StandardWeekCalendar;
import io.mitenix.sumus.reporting.calendars.WeekCalendar;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.stream.Collectors;

public enum Scale {
    Day, Week, Month, Quarter, Year;

    /**
     * Public, static and not final, so replacing it changes week handling for every Scale and
     * Period caller.
     */
    public static WeekCalendar WeekCalendar = new StandardWeekCalendar();

    /**
     * Only Year and Month map across; every other alexandria scale, and null too, becomes Day.
     */
    public static Scale of(io.mitenix.alexandria.Scale scale) {
        if (scale == io.mitenix.alexandria.Scale.Year) return Year;
        if (scale == io.mitenix.alexandria.Scale.Month) return Month;
        return Day;
    }


    /**
     * Runs from the unit's start through the given date inclusive, so Month on the 3rd yields
     * three days.
     */
    public List<LocalDate> dates(LocalDate to) {
        return startDate(to).datesUntil(to.plusDays(1)).collect(Collectors.toList());
    }

    public LocalDate startDate(Timetag timetag) {
        return startDate(timetag.datetime().toLocalDate());
    }

    public LocalDate startDate(LocalDate date) {
        if (this == Scale.Week) return WeekCalendar.startDate(date);
        if (this == Scale.Month) return date.withDayOfMonth(1);
        if (this == Scale.Quarter) return date.with(date.getMonth().firstMonthOfQuarter()).withDayOfMonth(1);
        if (this == Scale.Year) return date.withDayOfYear(1);
        return date;
    }

    public LocalDate endDate(Timetag timetag) {
        return endDate(timetag.datetime().toLocalDate());
    }

    public LocalDate endDate(LocalDate date) {
        if (this == Scale.Week) return WeekCalendar.endDate(date);
        if (this == Scale.Month) return startDate(date).plusMonths(1).minusDays(1);
        // Adds two months to the quarter's first day and takes that month's last day: a date in
        // August starts on July 1 and ends on September 30.
        if (this == Scale.Quarter) return startDate(date).plusMonths(2).with(TemporalAdjusters.lastDayOfMonth());
        if (this == Scale.Year) return startDate(date).plusYears(1).minusDays(1);
        return date;
    }

    public String format(Timetag timetag) {
        return format(timetag.datetime().toLocalDate());
    }

    public String format(LocalDate date) {
        if (this == Scale.Day) return date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        if (this == Scale.Week) return WeekCalendar.format(date);
        if (this == Scale.Month) return date.format(DateTimeFormatter.ofPattern("MM/yyyy"));
        // The 'q' pattern letter prints the quarter number, so a day in May gives the year
        // followed by -Q2.
        if (this == Scale.Quarter) return date.format(DateTimeFormatter.ofPattern("yyyy-'Q'q"));
        if (this == Scale.Year) return date.format(DateTimeFormatter.ofPattern("yyyy"));
        return "";
    }

    public String timetag(LocalDate date) {
        // Keys drop the separators used by format: days become yyyyMMdd and quarters the year, Q
        // and the quarter number.
        if (this == Scale.Day) return date.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        if (this == Scale.Week) return WeekCalendar.timetag(date);
        if (this == Scale.Month) return date.format(DateTimeFormatter.ofPattern("yyyyMM"));
        if (this == Scale.Quarter) return date.format(DateTimeFormatter.ofPattern("yyyy'Q'q"));
        if (this == Scale.Year) return date.format(DateTimeFormatter.ofPattern("yyyy"));
        return "";
    }

    public String label(LocalDate date) {
        if (this == Scale.Day) return date.format(DateTimeFormatter.ofPattern("dd"));
        if (this == Scale.Week) return WeekCalendar.label(date);
        if (this == Scale.Month) return date.format(DateTimeFormatter.ofPattern("MM"));
        if (this == Scale.Quarter) return date.format(DateTimeFormatter.ofPattern("'Q'q"));
        if (this == Scale.Year) return date.format(DateTimeFormatter.ofPattern("yyyy"));
        return "";
    }
}
