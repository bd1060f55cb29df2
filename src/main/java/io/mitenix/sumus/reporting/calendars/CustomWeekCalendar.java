/*
 * Loads a tab-separated file that maps each custom week's last day to a "year|week" string, and
 * uses it to answer week start, end and names for a date. A date more than 15 days from every
 * loaded week end falls back to StandardWeekCalendar. The constructor calls reload once to fill
 * the map.
 */
package io.mitenix.sumus.reporting.calendars;

import io.mitenix.alexandria.logger.Logger;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public class CustomWeekCalendar extends StandardWeekCalendar {
	private final File file;
	/**
	 * The TreeMap keeps keys in ascending order, which the loops in customStartDate and
	 * customEndDate need so they stop at the nearest week end.
	 */
	private final Map<LocalDate, String> dayWeek = new TreeMap<>();

	public CustomWeekCalendar(File file) {
		this.file = file;
		reload();
	}

	public void reload() {
		dayWeek.clear();
		try (Stream<String> lines = Files.lines(file.toPath())) {
			// Each line is "<year|week>\t<ISO date>". A malformed line throws, the error is
			// logged, and only the entries read before it stay in the map.
			lines.filter(l -> l != null && !l.isEmpty())
					.map(l -> l.split("\t"))
					.forEach(d -> dayWeek.put(LocalDate.parse(d[1]), d[0]));
		} catch (Throwable e) {
			Logger.error("Custom calendar - error loading map", e);
		}
	}

	@Override
	public LocalDate startDate(LocalDate date) {
		LocalDate start = customStartDate(date);
		return start != null ? start : super.startDate(date);
	}

	public LocalDate customStartDate(LocalDate date) {
		LocalDate start = null;
		for (LocalDate weekLastDay : dayWeek.keySet()) {
			// Start keeps moving to the latest earlier week end. With ends Jan 7 and Jan 14, the
			// date Jan 10 gives Jan 8, and Jan 14 then ends the loop.
			if (date.isAfter(weekLastDay) && isWithinRange(date, weekLastDay)) start = weekLastDay.plusDays(1);
			else if (date.isBefore(weekLastDay) && isWithinRange(date, weekLastDay)) break;
		}
		return start;
	}

	@Override
	public LocalDate endDate(LocalDate date) {
		LocalDate end = customEndDate(date);
		return end != null ? end : super.endDate(date);
	}

	public LocalDate customEndDate(LocalDate date) {
		for (LocalDate weekLastDay : dayWeek.keySet()) {
			LocalDate nextWeekStart = weekLastDay.plusDays(1);
			// Returns the first end on or after date, so Jan 10 gives Jan 14.
			if (date.isBefore(nextWeekStart) && isWithinRange(date, weekLastDay)) return weekLastDay;
		}
		return null;
	}

	@Override
	public String format(LocalDate date) {
		String yearWeek = yearWeek(date);
		return yearWeek != null ? year(yearWeek) + "-" + week(yearWeek) : super.format(date);
	}

	@Override
	public String timetag(LocalDate date) {
		String yearWeek = yearWeek(date);
		return yearWeek != null ? year(yearWeek) + "W" + String.format("%02d", week(yearWeek)) : super.timetag(date);
	}

	@Override
	public String label(LocalDate date) {
		String yearWeek = yearWeek(date);
		return yearWeek != null ? "W" + week(yearWeek) : super.label(date);
	}

	private String yearWeek(LocalDate date) {
		LocalDate endDate = customEndDate(date);
		return endDate != null ? dayWeek.get(endDate) : null;
	}

	private int week(String yearWeek) {
		// Splits "2024|3" into year 2024 and week 3.
		return Integer.parseInt(yearWeek.split("\\|")[1]);
	}

	private int year(String yearWeek) {
		return Integer.parseInt(yearWeek.split("\\|")[0]);
	}

	private boolean isWithinRange(LocalDate d1, LocalDate d2) {
		// Counts whole days in either direction.
		long days = Duration.between(d1.atStartOfDay(), d2.atStartOfDay()).toDays();
		return Math.abs(days) <= 15;
	}
}
