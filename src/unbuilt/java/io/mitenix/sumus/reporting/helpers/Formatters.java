/*
 * Static helpers that format dates and doubles German-style and read levels from dot-separated
 * node names.
 */
package io.mitenix.sumus.reporting.helpers;

import io.mitenix.sumus.reporting.Dashboard;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class Formatters {
    /**
     * The field name shadows the java.util.Locale class, so the class is written fully qualified
     * here; German symbols give "." grouping and "," decimals.
     */
    private static final Locale Locale = java.util.Locale.GERMAN;

    public static String timetag(LocalDate date) {
        // Yields eight digits, year then month then day, with no separators.
        return date.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    public static String removeTrailingZeros(double value) {
        // Rounds to two places and prints at most two decimals: 1234.56 becomes
        // "1.234,56".
        return new DecimalFormat("#,##0.##", new DecimalFormatSymbols(Locale)).format(round(value, 2));
    }

    public static String format(double value) {
        // Rounds to a whole number first, so 1234.6 prints as "1.235".
        return NumberFormat.getNumberInstance(Locale).format(round(value, 0));
    }

    public static double round(double value, int places) {
        double scale = Math.pow(10, places);
        // Ties round toward positive infinity: 0.125 at two places scales to 12.5, rounds to 13
        // and returns 0.13.
        return Math.round(value * scale) / scale;
    }

    public static String translationMark(String name) {
        // Colons are dropped before wrapping, so "a:b" becomes "::ab::"; a null or empty name
        // gives "".
        return (name != null && !name.isEmpty()) ? ("::" + name.replace(":", "") + "::") : "";
    }

    public static String labelByLevel(String name, Integer level) {
        if (level == null) return name;
        String[] split = name.split("\\.");
        // Levels are 1-based: "a.b.c" at level 2 gives "b", and a name with fewer segments than
        // the level comes back whole.
        return split.length < level ? name : split[level - 1];
    }

    public static int nextLevel(Dashboard.Node node) {
        String name = node.name();
        // The segment count plus one gives the next level, so "a.b" yields 3 and a null or empty
        // name yields 1.
        int depth = (name != null && !name.isEmpty()) ? name.split("\\.").length : 0;
        return depth + 1;
    }
}
