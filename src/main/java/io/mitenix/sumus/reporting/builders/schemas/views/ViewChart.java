/*
 * Describes one chart view as a small builder: each subclass fixes a class suffix, and callers
 * attach one Function carrying its call, id, label, optional ViewConfig and date ranges. Every
 * setter returns its receiver, so calls chain.
 */
package io.mitenix.sumus.reporting.builders.schemas.views;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewChart {
    protected final String id;
    protected final String chartID;
    protected final String classSuffix;
    /**
     * Starts as an empty Select, so a chart given no function has a Select whose function is null.
     */
    protected Select select = new Select();

    public ViewChart(String id, String chartID, String classSuffix) {
        this.id = id;
        this.chartID = chartID;
        this.classSuffix = classSuffix;
    }

    /**
     * Delegates to the Select, so a second call replaces the earlier function rather than adding
     * one, then returns this chart.
     */
    public ViewChart function(Function function) {
        this.select.function(function);
        return this;
    }

    public static class Select {

        private Function function;

        public Select() {
        }

        public Select function(Function function) {
            this.function = function;
            return this;
        }

    }

    public static class Function {
        private final String call;
        private final String id;
        private final String label;
        private ViewConfig config;
        /**
         * Defaults to an empty list; dates(...) stores the caller's list itself, so later changes
         * to it show through.
         */
        private List<ViewDate> dates = new ArrayList<>();

        public Function(String call, String id, String label) {
            this.call = call;
            this.id = id;
            this.label = label;
        }

        public Function config(ViewConfig config) {
            this.config = config;
            return this;
        }

        public Function dates(List<ViewDate> dates) {
            this.dates = dates;
            return this;
        }

    }

    public static class ViewDate {
        private final String timetag;
        private final String label;
        private final String format;
        private final String start;
        private final String end;

        public ViewDate(String timetag, String label, String format, String start, String end) {
            this.timetag = timetag;
            this.label = label;
            this.format = format;
            this.start = start;
            this.end = end;
        }
    }
}
