/*
 * Turns a week calendar into TSV lines of "year|week<TAB>date", one per week whose date parses as
 * an ISO date. The lines are ordered by date across all years because entries are collected in a
 * TreeMap.
 */
package io.mitenix.sumus.box.serializers.calendar;

import io.mitenix.sumus.box.serializers.SyntaxHelper;
import io.mitenix.sumus.model.WeekCalendar;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class WeekCalendarSerializer {

    private static void serialize(WeekCalendar.Year year, Map<LocalDate, String> map) {
        year.weekList().forEach(week -> {
            LocalDate date = dateOf(week.date());
            // Weeks with a null or unparseable date are skipped without any warning.
            if (date == null) return;
            // If two weeks share a date, the one processed later overwrites the earlier label.
            map.put(date, SyntaxHelper.calendarWeekSyntax(week, year));
        });
    }

    private static LocalDate dateOf(String value) {
        try {
            return LocalDate.parse((value));
        } catch (Throwable e) {
            return null;
        }
    }

    public String serializeTsv(WeekCalendar weekCalendar) {
        Map<LocalDate, String> map = serializeMap(weekCalendar);
        return map.entrySet().stream()
                .map(e -> e.getValue() + "\t" + e.getKey())
                .collect(Collectors.joining("\n"));
    }

    private Map<LocalDate, String> serializeMap(WeekCalendar weekCalendar) {
        // The TreeMap keeps ascending date order regardless of the order of years and weeks in the
        // model.
        Map<LocalDate, String> dateWeekMap = new TreeMap<>();
        weekCalendar.yearList().forEach(year -> serialize(year, dateWeekMap));
        return dateWeekMap;
    }
}
