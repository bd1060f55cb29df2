/*
 * Week-based calendar: for a date, gives its week's start, end, dates and text forms.
 */
package io.mitenix.sumus.reporting.calendars;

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
