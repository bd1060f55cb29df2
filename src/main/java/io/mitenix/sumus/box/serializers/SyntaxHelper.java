/*
 * Static helpers that render model elements into the compact colon-and-comma strings the
 * serializers emit: slices, ranges, orderings, bar and list columns, plot lines, chart filters and
 * temporalities, calendar week labels, and reactive IDs of range boundaries. Composite forms are
 * built from single ones: rangeSyntax uses reactiveID, viewFiltersSyntax uses sliceSyntax, and
 * plotLinesSyntax uses plotLineSyntax. When there is nothing to render, some helpers return null
 * (empty plot lines, unfiltered views, boundaries that are neither date nor relative) and others
 * return an empty string or list, so callers must handle both.
 */
package io.mitenix.sumus.box.serializers;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.sumus.model.AbstractReport;
import io.mitenix.sumus.model.Indicator;
import io.mitenix.sumus.model.Period;
import io.mitenix.sumus.model.PlotLine;
import io.mitenix.sumus.model.Range;
import io.mitenix.sumus.model.RangeBoundary;
import io.mitenix.sumus.model.Report;
import io.mitenix.sumus.model.Slice;
import io.mitenix.sumus.model.WeekCalendar;
import io.mitenix.sumus.reporting.model.Visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class SyntaxHelper {

    public static String sliceSyntax(Slice slice) {
        // An excluded slice puts "!" before the value; for example, attribute "country" excluded
        // at "ES" gives "country:!ES".
        return slice.attribute().name$() + ":" + (slice.isExcluded() ? "!" : "") + slice.value();
    }

    public static List<String> rangeSyntax(Range range) {
        List<String> list = new ArrayList<>();
        if (range.from() != null && range.from().isBoundaryType())
            list.add(range.attribute().name$() + "-from:@" + reactiveID(range.from().asBoundaryType()));
        if (range.to() != null && range.to().isBoundaryType())
            list.add(range.attribute().name$() + "-to:@" + reactiveID(range.to().asBoundaryType()));
        return list;
    }

    public static String formatSyntax(Indicator indicator, String formatID) {
        return indicator.name$() + ":" + formatID;
    }

    public static String orderSyntax(Report.Insight.Ordered ordered) {
        // Gives the order name alone, or "order:indicator" when an orderBy indicator is set.
        return ordered.order().name() + (ordered.orderBy() != null ? (":" + ordered.orderBy().name$()) : "");
    }

    public static String barsSyntax(Report.TableBar tableBar) {
        return tableBar.bars().indicators().stream().map(Layer::name$).collect(Collectors.joining(","));
    }

    public static String attributesSyntax(Report.List list) {
        return list.itemList().stream().map(i -> i.attribute().name$()).collect(Collectors.joining(","));
    }

    public static String prefixesSyntax(Report.List list) {
        // Items whose prefix is null or empty are skipped, so the result can be an empty string
        // even when the list has items.
        return list.itemList().stream()
                .filter(i -> i.prefix() != null && !i.prefix().isEmpty())
                .map(i -> i.attribute().name$() + ":" + i.prefix())
                .collect(Collectors.joining(","));
    }

    public static String plotLinesSyntax(List<PlotLine> plotLines) {
        // Returns null rather than an empty string when there are no plot lines.
        if (plotLines.isEmpty()) return null;
        return plotLines.stream().map(SyntaxHelper::plotLineSyntax).collect(Collectors.joining(","));
    }

    public static String plotLineSyntax(PlotLine plotLine) {
        // A missing label becomes empty and a missing color becomes "green"; value 100 with
        // neither gives "100::green".
        return plotLine.value() + ":" + valueOrDefault(plotLine.label(), "") + ":" + valueOrDefault(plotLine.color(), "green");
    }

    public static String filterDimensionSyntax(Report.ViewCharts view) {
        // Returns an empty string when there is no selector or it has no attribute.
        if (view.selector() != null && view.selector().attribute() != null)
            return view.selector().attribute().name$();
        return "";
    }

    public static String rangeSyntax(Report.ViewCharts.Temporality temporality) {
        return period(temporality.range(), temporality.rangeType());
    }

    public static String stepSyntax(Report.ViewCharts.Temporality temporality) {
        return period(temporality.step());
    }

    public static String viewFiltersSyntax(Report.ViewCharts view) {
        // Returns null when the view is not filtered or has no slices.
        if (!view.isFiltered() || view.asFiltered().sliceList().isEmpty()) return null;
        return view.asFiltered().sliceList().stream().map(SyntaxHelper::sliceSyntax).collect(Collectors.joining(","));
    }

    public static String calendarWeekSyntax(WeekCalendar.Year.Week week, WeekCalendar.Year year) {
        // The week number is zero-padded to two digits, so week 3 gives "<year>|03".
        return year.year() + "|" + String.format("%02d", week.weekNumber());
    }

    public static Visibility visibilityOf(io.mitenix.sumus.model.rules.Visibility visibility) {
        // Matches the model visibility to the reporting enum by case-insensitive name; null or an
        // unmatched name falls back to All.
        if (visibility == null) return Visibility.All;
        return Arrays.stream(Visibility.values()).filter(v -> v.name().equalsIgnoreCase(visibility.name())).findFirst().orElse(Visibility.All);
    }

    public static String reactiveID(RangeBoundary.BoundaryType type) {
        final RangeBoundary base = type.asRangeBoundary();
        if (base.isDate()) return reactiveID(base.asDate());
        if (base.isRelative()) return reactiveID(base.asRelative());
        // Returns null for a boundary that is neither a date nor a relative one.
        return null;
    }

    public static String reactiveID(RangeBoundary.Date ref) {
        // The month is written as its numeric value, while the year contributes its name.
        return "date#" + ref.day() + "#" + ref.month().getValue() + "#" + ref.year().name();
    }

    public static String reactiveID(RangeBoundary.Relative ref) {
        return "relative#" + ref.amount() + "#" + ref.scale().name();
    }

    private static String period(Period period, AbstractReport.AbstractViewCharts.AbstractTemporality.RangeType type) {
        // A "Last" range of exactly one unit becomes "Unit:last"; any other case falls through to
        // the plain period form.
        if (type == AbstractReport.AbstractViewCharts.AbstractTemporality.RangeType.Last && period.amount() == 1) return period.unit().name() + ":last";
        return period(period);
    }

    private static String period(Period period) {
        // An amount of 1 is left implicit; amount 3 gives "Unit:3".
        return period.amount() == 1 ? period.unit().name() : period.unit().name() + ":" + period.amount();
    }

    private static String valueOrDefault(String value, String _default) {
        return value != null ? value : _default;
    }


}
