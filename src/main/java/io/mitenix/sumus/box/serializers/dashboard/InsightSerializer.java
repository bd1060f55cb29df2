/*
 * Converts each Report.Insight into an InsightDefinition. It copies the insight's identity and
 * cube data, renders filters, order and formats as strings through SyntaxHelper, and takes
 * chart-specific options from OptionsSerializer. The caller supplies patternIDMap, which maps a
 * format pattern to a short id; the same map must also feed the report's pattern table so that ids
 * resolve. Optional facets (ordered, labeled, sliced, formatted, limitable) are written only when
 * the insight carries them; otherwise those fields keep their defaults.
 */
package io.mitenix.sumus.box.serializers.dashboard;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.sumus.box.serializers.SyntaxHelper;
import io.mitenix.sumus.model.Report;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.InsightDefinition;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class InsightSerializer {

    /**
     * Maps a format pattern to its id; this class only reads it.
     */
    private final Map<String, String> patternIDMap;

    public InsightSerializer(Map<String, String> patternIDMap) {
        this.patternIDMap = patternIDMap;
    }

    public List<InsightDefinition> serialize(List<Report.Insight> insights) {
        // Insight order is kept, and the returned list cannot be modified.
        return insights.stream().map(this::serialize).toList();
    }

    public InsightDefinition serialize(Report.Insight insight) {
        InsightDefinition definition = new InsightDefinition();
        definition.id = insight.name$();
        definition.label = insight.label();
        definition.ledger = insight.cube().ledger().id();
        definition.type = type(insight);
        definition.visibility = SyntaxHelper.visibilityOf(insight.visibility());
        definition.dimensions = insight.cube().dimensions().stream().map(Layer::name$).toArray(String[]::new);
        definition.filters = insight.cube().sliceFilterList().stream().map(SyntaxHelper::sliceSyntax).toArray(String[]::new);
        // A single date filter may render to several range strings, or to none, and all of them
        // are flattened into one array.
        definition.dateFilters = insight.cube().datesFilterList().stream().flatMap(f -> SyntaxHelper.rangeSyntax(f).stream()).toArray(String[]::new);
        definition.indicators = insight.indicators().stream().map(Layer::name$).toArray(String[]::new);
        definition.level = omitIfNegative(insight.level());
        // Stays null when the cube has no filter node.
        definition.node = insight.cube().filterNode() != null ? insight.cube().filterNode().type().name() : null;
        definition.options = OptionsSerializer.serialize(insight);
        // An order that fails isValid is silently omitted instead of written half-formed.
        if (insight.isOrdered() && isValid(insight.asOrdered()))
            definition.order = SyntaxHelper.orderSyntax(insight.asOrdered());
        if (insight.isLabeled())
            definition.labels = labelsMap(insight.asLabeled());
        if (insight.isSliced())
            definition.slices = insight.asSliced().slices().toArray(String[]::new);
        if (insight.isFormatted())
            definition.formats = formats(insight.asFormatted()).toArray(String[]::new);
        if (insight.i$(Report.Limitable.class))
            definition.maxItems = omitIfNegative(insight.a$(Report.Limitable.class).maxItems());
        return definition;
    }

    /**
     * Checks run in a fixed order and the first match wins, so an insight that is both a TableBar
     * and a Table is typed TableBar. The result is null when no listed facet matches.
     */
    private Dashboard.Insight.Type type(Report.Insight insight) {
        if (insight.i$(Report.TableBar.class)) return Dashboard.Insight.Type.TableBar;
        if (insight.i$(Report.Table.class)) return Dashboard.Insight.Type.Table;
        if (insight.i$(Report.Pie.class)) return Dashboard.Insight.Type.Pie;
        if (insight.i$(Report.Gauge.class)) return Dashboard.Insight.Type.Gauge;
        if (insight.i$(Report.StackedColumn.class)) return Dashboard.Insight.Type.StackedColumn;
        if (insight.i$(Report.Column.class)) return Dashboard.Insight.Type.Column;
        if (insight.i$(Report.Microsite.class)) return Dashboard.Insight.Type.Microsite;
        if (insight.i$(Report.Json.class)) return Dashboard.Insight.Type.Json;
        if (insight.i$(Report.List.class)) return Dashboard.Insight.Type.List;
        if (insight.i$(Report.TableView.class)) return Dashboard.Insight.Type.TableView;
        if (insight.i$(Report.LineView.class)) return Dashboard.Insight.Type.LineView;
        if (insight.i$(Report.HeatmapView.class)) return Dashboard.Insight.Type.HeatmapView;
        if (insight.i$(Report.ColumnSwapView.class)) return Dashboard.Insight.Type.ColumnSwapView;
        if (insight.i$(Report.ColumnView.class)) return Dashboard.Insight.Type.ColumnView;
        else return null;
    }

    private List<String> formats(Report.Insight.Formatted formatted) {
        return formatted.formatList().stream().flatMap(f -> formats(f).stream()).collect(Collectors.toList());
    }

    /**
     * With pattern P mapped to "p0" and indicators a and b, this yields formatSyntax(a, "p0") and
     * formatSyntax(b, "p0"). A pattern with no id yields an empty list, so that format disappears.
     */
    private List<String> formats(Report.Insight.Formatted.Format format) {
        String id = patternIDMap.get(format.pattern());
        return id != null ? format.indicators().stream().map(indicator -> SyntaxHelper.formatSyntax(indicator, id)).toList() : Collections.<String>emptyList();
    }

    private Map<String, String> labelsMap(Report.Insight.Labeled labeled) {
        // When two labels share the same old value, the first mapping is kept.
        return labeled.labelList().stream().collect(Collectors.toMap(l -> l.old(), l -> l.new$(), (a, b) -> a));
    }

    private boolean isValid(Report.Insight.Ordered ordered) {
        // No order means invalid. Otherwise the order is valid if an orderBy indicator is set or
        // if the order kind does not need one.
        if (ordered.order() == null) return false;
        return ordered.orderBy() != null || !ordered.order().requiresIndicator();
    }

    /**
     * Any negative value becomes null, so the field is omitted; zero is kept.
     */
    private static Integer omitIfNegative(int maxItems) {
        return maxItems > -1 ? maxItems : null;
    }

}
