// Stand-in for the framework's timetag: a point in time at a scale, written as yyyy, yyyyMM,
// yyyyMMdd, yyyyMMddHH or yyyyMMddHHmm. The value is read only when it is needed, so a malformed
// value fails in datetime() and not when it is created.
package io.mitenix.alexandria;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.stream.Stream;

public class Timetag {
	private final String value;

	public Timetag(String value) {
		this.value = value;
	}

	public Timetag(LocalDateTime datetime, Scale scale) {
		this(datetime.format(scale.formatter));
	}

	public Timetag(LocalDate date, Scale scale) {
		this(date.atStartOfDay(), scale);
	}

	/**
	 * The instant is read in UTC.
	 */
	public Timetag(Instant instant, Scale scale) {
		this(LocalDateTime.ofInstant(instant, ZoneOffset.UTC), scale);
	}

	public static Timetag of(String value) {
		return new Timetag(value);
	}

	public static Timetag of(LocalDate date, Scale scale) {
		return new Timetag(date, scale);
	}

	public static Timetag of(LocalDateTime datetime, Scale scale) {
		return new Timetag(datetime, scale);
	}

	public String value() {
		return value;
	}

	public Scale scale() {
		return Scale.of(value);
	}

	/**
	 * The value for people: 2024, 2024-03, 2024-03-15, 2024-03-15 10:00 or 2024-03-15 10:30.
	 */
	public String label() {
		return datetime().format(scale().labelFormatter);
	}

	public int year() {
		return datetime().getYear();
	}

	public int month() {
		return datetime().getMonthValue();
	}

	public int day() {
		return datetime().getDayOfMonth();
	}

	public int hour() {
		return datetime().getHour();
	}

	public int minute() {
		return datetime().getMinute();
	}

	public LocalDateTime datetime() {
		int length = value.length();
		return LocalDateTime.of(Integer.parseInt(value.substring(0, 4)), part(4, length, 1), part(6, length, 1), part(8, length, 0), part(10, length, 0));
	}

	private int part(int start, int length, int absent) {
		if (length != 4 && length != 6 && length != 8 && length != 10 && length != 12)
			throw new IllegalArgumentException("Invalid timetag " + value);
		return start < length ? Integer.parseInt(value.substring(start, start + 2)) : absent;
	}

	/**
	 * The timetag one unit of its scale later.
	 */
	public Timetag next() {
		LocalDateTime datetime = datetime();
		return new Timetag(switch (scale()) {
			case Year -> datetime.plusYears(1);
			case Month -> datetime.plusMonths(1);
			case Day -> datetime.plusDays(1);
			case Hour -> datetime.plusHours(1);
			case Minute -> datetime.plusMinutes(1);
		}, scale());
	}

	/**
	 * The timetag one unit of its scale earlier.
	 */
	public Timetag previous() {
		LocalDateTime datetime = datetime();
		return new Timetag(switch (scale()) {
			case Year -> datetime.minusYears(1);
			case Month -> datetime.minusMonths(1);
			case Day -> datetime.minusDays(1);
			case Hour -> datetime.minusHours(1);
			case Minute -> datetime.minusMinutes(1);
		}, scale());
	}

	public boolean isAfter(Timetag timetag) {
		return datetime().isAfter(timetag.datetime());
	}

	public boolean isBefore(Timetag timetag) {
		return datetime().isBefore(timetag.datetime());
	}

	/**
	 * Compares the points in time, whatever the scales: 2024 and 202401 are equal here.
	 */
	public int compare(Timetag timetag) {
		return datetime().compareTo(timetag.datetime());
	}

	/**
	 * This timetag and those after it at its scale, up to and including the given one.
	 */
	public Iterable<Timetag> iterateTo(Timetag to) {
		return () -> Stream.iterate(this, t -> !t.datetime().isAfter(to.datetime()), Timetag::next).iterator();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Timetag && value.equals(((Timetag) o).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
