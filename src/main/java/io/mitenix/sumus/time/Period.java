/*
 * Splits time into UTC periods of some amount of a ChronoUnit. crop floors an instant to the start
 * of its period, and the iterators walk successive period starts from there. labelOf turns a start
 * into a digits-only label whose length follows the period's size. Months and years step through
 * the calendar with LocalDate; the other units step by a fixed count of seconds from duration().
 * The iterators never end, so length and next bound them, and WeekPeriod aligns weekly periods to
 * a chosen first weekday.
 */
package io.mitenix.sumus.time;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.stream.LongStream;

public class Period {
    public static Period Seconds = each(1, ChronoUnit.SECONDS);
    public static Period Minutes = each(1, ChronoUnit.MINUTES);
    public static Period Hours = each(1, ChronoUnit.HOURS);
    public static Period Days = each(1, ChronoUnit.DAYS);
    public static Period Weeks = eachWeek(DayOfWeek.MONDAY);
    public static Period Months = each(1, ChronoUnit.MONTHS);
    public static Period Quarters = each(3, ChronoUnit.MONTHS);
    public static Period HalfYears = each(6, ChronoUnit.MONTHS);
    public static Period Years = each(1, ChronoUnit.YEARS);

    public final int amount;
    public final ChronoUnit unit;

    public static Period each(int amount, ChronoUnit unit) {
        return new Period(amount, unit);
    }

    public static Period each(short amount, short chronoUnit) {
        // The second argument is an index into ChronoUnit's declaration order.
        return new Period(amount, ChronoUnit.values()[chronoUnit]);
    }

    public static Period each(String data) {
        // Upper-casing lets "3 months", "3 Months" and "3MONTHS" parse alike.
        return parse(data.toUpperCase().toCharArray());
    }

    public static WeekPeriod eachWeek(DayOfWeek firstDayOfWeek) {
        return new WeekPeriod(1, firstDayOfWeek);
    }

    public Period(int amount, ChronoUnit unit) {
        this.amount = amount;
        this.unit = unit;
    }

    public int length(Instant from, Instant to) {
        return length(iterator(from), to.getEpochSecond());
    }

    private int length(Iterator<Instant> iterator, long to) {
        // Counts period starts from the cropped from up to but excluding to. For Hours from epoch
        // second 5400 to 10800 the starts are 3600 and 7200, giving 2; a to at or before the first
        // start gives 0.
        return (int) LongStream.iterate(nextIn(iterator), next -> next < to, next -> nextIn(iterator)).count();
    }

    private static long nextIn(Iterator<Instant> iterator) {
        return iterator.next().getEpochSecond();
    }

    public Instant crop(String instant) {
        return crop(Instant.parse(instant));
    }

    public Instant crop(Instant instant) {
        // Seconds, minutes and hours floor by the full duration, and months use amount to pick
        // their block. Years go to the first of January, and days and weeks go to the start of the
        // UTC day, whatever the amount.
        switch (unit) {
            case YEARS:
                return cropYear(split(instant));
            case MONTHS:
                return cropMonth(split(instant));
            case WEEKS:
            case DAYS:
                return cropDay(split(instant));
            default:
                return crop(instant.getEpochSecond());
        }
    }

    private Instant cropYear(int[] split) {
        return toInstant(LocalDate.of(split[0], 1, 1));
    }

    private Instant cropMonth(int[] split) {
        return toInstant(LocalDate.of(split[0], cropMonth(split[1]), 1));
    }

    private int cropMonth(int month) {
        // Floors the month to the start of its block of amount months counted from January: with
        // amount 3, month 5 gives 4 - 4 % 3 + 1 = 4.
        return month - 1 - (month - 1) % amount + 1;
    }

    private Instant cropWeek(int[] split) {
        return toInstant(LocalDate.of(split[0], split[1], split[2]));
    }

    private Instant cropDay(int[] split) {
        return toInstant(LocalDate.of(split[0], split[1], split[2]));
    }

    private static Instant toInstant(LocalDate date) {
        return date.atStartOfDay().atZone(ZoneOffset.UTC).toInstant();
    }

    private int[] split(Instant instant) {
        // Reads year, month and day from fixed positions of the ISO text, which needs a four-digit
        // year.
        String str = instant.toString();
        return new int[]{
                Integer.parseInt(str.substring(0, 4)),
                Integer.parseInt(str.substring(5, 7)),
                Integer.parseInt(str.substring(8, 10))};
    }

    private Instant crop(long epochSecond) {
        // Floors to a multiple of the duration since the epoch, e.g. 15 minutes (900 s) floors
        // second 1000 to 900.
        return Instant.ofEpochSecond(epochSecond - epochSecond % duration());
    }

    private static Map<String, ChronoUnit> Units = units();

    private static Period parse(char[] chars) {
        int amount = amountIn(chars);
        // An unknown or missing unit name defaults to days, e.g. "15MIN" becomes 15 days.
        ChronoUnit unit = Units.getOrDefault(unitIn(chars), ChronoUnit.DAYS);
        return new Period(amount, unit);
    }

    private static String unitIn(char[] chars) {
        StringBuilder unit = new StringBuilder();
        for (char c : chars) if (c >= 'A' && c <= 'Z') unit.append(c);
        String s = unit.toString();
        // A trailing S is dropped so "DAYS" and "DAY" both find the map key.
        return s.endsWith("S") ? singular(s) : s;
    }

    private static int amountIn(char[] chars) {
        int amount = 0;
        for (char c : chars) {
            if (c < '0' || c > '9') break;
            amount = amount * 10 + (c - '0');
        }
        // Only leading digits count, so " 3 days" with a leading space gives 1, and so do text
        // with no digits and a value of 0.
        return amount == 0 ? 1 : amount;
    }

    @Override
    public String toString() {
        // ChronoUnit names such as "Months" are lowercased and made singular for amount 1, giving
        // "3 months" or "1 day", which each(String) parses back.
        return amount + " " + toString(unit.toString().toLowerCase());
    }

    private String toString(String unit) {
        return amount == 1 ? singular(unit) : unit;
    }

    private static String singular(String unit) {
        return unit.substring(0, unit.length() - 1);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        return this == o || equals((Period) o);
    }

    private boolean equals(Period period) {
        return amount == period.amount && unit == period.unit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(amount, unit);
    }

    public Iterator<Instant> iterator(Instant from) {
        switch (unit) {
            case YEARS:
                return new YearIterator(from);
            case MONTHS:
                return new MonthIterator(from);
            case WEEKS:
                return new WeekIterator(from);
            default:
                return new DefaultIterator(from);
        }
    }

    public String labelOf(Instant instant) {
        return trim(crop(instant).toString());
    }

    private String trim(String str) {
        // Keeps only the digits of the ISO instant and cuts them to the length for this period's
        // size, e.g. hours keep yyyyMMddHH, 10 digits.
        return clean(str).substring(0, labelLength(duration()));
    }

    private String clean(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray())
            if (c >= '0' && c <= '9') sb.append(c);
        return sb.toString();
    }

    private static final Map<Long, Integer> LabelLengths = Map.of(
            Period.Years.duration(), 4,
            Period.Months.duration(), 6,
            Period.Days.duration(), 8,
            Period.Hours.duration(), 10,
            Period.Minutes.duration(), 12
    );

    private int labelLength(long duration) {
        // Tries the known durations from largest down, and the first one not above this period's
        // duration sets the length. Quarters get 6 digits, Weeks get 8, and anything under a
        // minute keeps all 14.
        return LabelLengths.keySet().stream().sorted((a, b) -> Long.compare(b, a)).filter(d -> duration >= d)
                .mapToInt(LabelLengths::get)
                .findFirst()
                .orElse(14);
    }

    private class DefaultIterator implements Iterator<Instant> {
        private final long time;
        private long next;

        private DefaultIterator(Instant instant) {
            // A multi-day period starts on the day of the instant and steps by amount days in
            // seconds.
            time = duration();
            next = crop(instant).getEpochSecond();
        }

        public boolean hasNext() {
            return true;
        }

        public Instant next() {
            Instant result = Instant.ofEpochSecond(next);
            next += time;
            return result;
        }
    }

    private class WeekIterator implements Iterator<Instant> {
        private Instant next;

        private WeekIterator(Instant instant) {
            next = crop(instant);
        }

        @Override
        public boolean hasNext() {
            return true;
        }

        @Override
        public Instant next() {
            Instant result = next;
            // Starts on the cropped day and steps whole weeks in seconds; weekday alignment comes
            // only from WeekPeriod passing an aligned start.
            next = next.plusSeconds(duration());
            return result;
        }
    }

    private class MonthIterator implements Iterator<Instant> {
        private LocalDate next;

        private MonthIterator(Instant instant) {
            this.next = LocalDate.ofInstant(crop(instant), ZoneOffset.UTC);
        }

        public boolean hasNext() {
            return true;
        }

        public Instant next() {
            Instant result = next.atStartOfDay().toInstant(ZoneOffset.UTC);
            // Calendar stepping keeps every start on the first of a month, which fixed steps of
            // the estimated month length would not.
            next = next.plusMonths(amount);
            return result;
        }
    }

    private class YearIterator implements Iterator<Instant> {
        private LocalDate next;

        private YearIterator(Instant instant) {
            this.next = LocalDate.ofInstant(crop(instant), ZoneOffset.UTC);
        }

        public boolean hasNext() {
            return true;
        }

        public Instant next() {
            Instant result = next.atStartOfDay().toInstant(ZoneOffset.UTC);
            next = next.plusYears(amount);
            return result;
        }
    }

    public Instant next(Instant instant) {
        Iterator<Instant> iterator = iterator(instant);
        iterator.next();
        // The first element is the start of the period holding instant; the second is the start of
        // the one after it.
        return iterator.next();
    }

    public long duration() {
        // Months and years use ChronoUnit's estimated lengths, so for them this is an approximate
        // size that feeds labelLength but not their iterators.
        return amount * unit.getDuration().toSeconds();
    }

    private static Map<String, ChronoUnit> units() {
        return Map.of("SECOND", ChronoUnit.SECONDS,
                "MINUTE", ChronoUnit.MINUTES,
                "HOUR", ChronoUnit.HOURS,
                "DAY", ChronoUnit.DAYS,
                "WEEK", ChronoUnit.WEEKS,
                "MONTH", ChronoUnit.MONTHS,
                "YEAR", ChronoUnit.YEARS);
    }

    public static class WeekPeriod extends Period {
        private final DayOfWeek firstDayOfWeek;

        public WeekPeriod(int amount, DayOfWeek firstDayOfWeek) {
            super(amount, ChronoUnit.WEEKS);
            this.firstDayOfWeek = firstDayOfWeek;
        }

        @Override
        public boolean equals(Object o) {
            // super.equals already requires the same class, so the cast always succeeds, and a
            // plain one-week Period never equals a WeekPeriod.
            return super.equals(o) && firstDayOfWeek == ((WeekPeriod) o).firstDayOfWeek;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), firstDayOfWeek);
        }

        @Override
        public Iterator<Instant> iterator(Instant from) {
            return new WeekIterator(firstDayOfWeek(from));
        }

        private Instant firstDayOfWeek(Instant instant) {
            // Goes back six days from the start of the instant's UTC day, then walks forward to
            // the first day with the chosen weekday, the latest such day not after the instant.
            // With Monday first, a Wednesday goes back to Thursday and walks to the Monday before
            // it; a Monday stays.
            Instant next = dailyIterator(instant).next().plus(-6, ChronoUnit.DAYS);
            while (dayOfWeek(next) != firstDayOfWeek) next = next.plus(1, ChronoUnit.DAYS);
            return next;
        }

        private static Iterator<Instant> dailyIterator(Instant instant) {
            return Period.Days.iterator(instant);
        }

        private static DayOfWeek dayOfWeek(Instant instant) {
            return instant.atZone(ZoneOffset.UTC).getDayOfWeek();
        }
    }
}
