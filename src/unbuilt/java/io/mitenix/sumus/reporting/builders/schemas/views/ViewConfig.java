/*
 * Collects the settings of one report view with a fluent builder: report, ledger and view are
 * fixed at construction, and every other setter stores its argument and returns this config for
 * chaining. Dimension, node dimension, slices and view filters are wrapped in small private
 * holders that keep a single string or a list, possibly null or empty. Labels and plot lines have
 * their own nested builders.
 */
package io.mitenix.sumus.reporting.builders.schemas.views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewConfig {
    private final String report;
    private final String ledger;
    private final String view;
    /**
     * Defaults to a holder whose value is null, unlike nodeDimension, which stays null itself
     * until nodeDimension(...) is called.
     */
    private EscapedOrUndefined dimension = new EscapedOrUndefined();
    private String dimension2;
    private EscapedOrUndefined nodeDimension;
    private String node;
    private String nodeID;
    private List<String> indicators = new ArrayList<>();
    private List<String> filters = new ArrayList<>();
    private List<ViewPlotLine> plotLines = new ArrayList<>();
    /**
     * Slices and view filters default to holders around Collections.emptyList(), which rejects any
     * add with UnsupportedOperationException.
     */
    private EscapedOrUndefinedArray slices = new EscapedOrUndefinedArray();
    private EscapedOrUndefinedArray viewFilters = new EscapedOrUndefinedArray();
    private List<String> dateFilters = new ArrayList<>();
    private ViewLabels labels = new ViewLabels();
    private boolean isNav = false;
    private boolean showDataLabels = false;

    public ViewConfig(String report, String ledger, String view) {
        this.report = report;
        this.ledger = ledger;
        this.view = view;
    }

    public ViewConfig dimension(String dimension) {
        this.dimension = new EscapedOrUndefined(dimension);
        return this;
    }

    public ViewConfig dimension2(String dimension2) {
        this.dimension2 = dimension2;
        return this;
    }

    public ViewConfig nodeDimension(String nodeDimension) {
        this.nodeDimension = new EscapedOrUndefined(nodeDimension);
        return this;
    }

    public ViewConfig node(String node) {
        this.node = node;
        return this;
    }

    public ViewConfig nodeID(String nodeID) {
        this.nodeID = nodeID;
        return this;
    }

    /**
     * Stores the given list itself rather than a copy, as filters, plotLines and dateFilters also
     * do; passing null replaces the empty default with null.
     */
    public ViewConfig indicators(List<String> indicators) {
        this.indicators = indicators;
        return this;
    }

    public ViewConfig filters(List<String> filters) {
        this.filters = filters;
        return this;
    }

    public ViewConfig plotLines(List<ViewPlotLine> plotLines) {
        this.plotLines = plotLines;
        return this;
    }

    /**
     * Wraps the list in a new holder on each call, replacing the old one; a null list gives a
     * holder whose list is null.
     */
    public ViewConfig slices(List<String> slices) {
        this.slices = new EscapedOrUndefinedArray(slices);
        return this;
    }

    public ViewConfig viewFilters(List<String> viewFilters) {
        this.viewFilters = new EscapedOrUndefinedArray(viewFilters);
        return this;
    }

    public ViewConfig dateFilters(List<String> dateFilters) {
        this.dateFilters = dateFilters;
        return this;
    }

    public ViewConfig labels(ViewLabels labels) {
        this.labels = labels;
        return this;
    }

    public ViewConfig isNav(boolean nav) {
        isNav = nav;
        return this;
    }

    public ViewConfig showDataLabels(boolean show) {
        showDataLabels = show;
        return this;
    }

    /**
     * Keeps one possibly null string; the no-argument constructor sets it to null.
     */
    private static class EscapedOrUndefined {
        private final String value;

        public EscapedOrUndefined() {
            this(null);
        }

        public EscapedOrUndefined(String value) {
            this.value = value;
        }
    }

    private static class EscapedOrUndefinedArray {
        private final List<String> values;

        /**
         * Falls back to the immutable empty list when no values are given.
         */
        public EscapedOrUndefinedArray() {
            this(Collections.emptyList());
        }

        public EscapedOrUndefinedArray(List<String> values) {
            this.values = values;
        }
    }

    public static class ViewLabels {
        private final List<ViewLabel> labels = new ArrayList<>();

        /**
         * Appends a key and value pair without checking for an existing key, so repeated keys are
         * all kept in call order.
         */
        public ViewLabels set(String key, String value) {
            labels.add(new ViewLabel(key, value));
            return this;
        }

        private static class ViewLabel {
            String key, value;

            public ViewLabel(String key, String value) {
                this.key = key;
                this.value = value;
            }
        }
    }

    /**
     * Requires the value at construction; name and color stay null unless their setters are
     * called.
     */
    public static class ViewPlotLine {

        private final String value;
        private String name;
        private String color;

        public ViewPlotLine(String value) {
            this.value = value;
        }

        public ViewPlotLine name(String name) {
            this.name = name;
            return this;
        }

        public ViewPlotLine color(String color) {
            this.color = color;
            return this;
        }
    }
}
