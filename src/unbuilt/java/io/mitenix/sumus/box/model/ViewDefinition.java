/*
 * Describes one view of a report, filled when the report's JSON is parsed; its ledger counts among
 * the report's ledgers. Array getters replace missing values with empty arrays, while label, name
 * and level may be null.
 */
package io.mitenix.sumus.box.model;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.box.util.DashboardHelper;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.Period;

import java.util.Arrays;

public class ViewDefinition implements Dashboard.View {

    private String label;
    private String name;
    private String ledger;
    private String[] dimensions;
    private String[] filters;
    private String[] dateFilters;
    private String[] indicators;
    private String scale;
    private Integer level;


    public String label() {
        return label;
    }

    public String name() {
        return name;
    }

    @Override
    public String ledger() {
        return ledger;
    }

    public String[] dimensions() {
        return dimensions != null ? dimensions : new String[0];
    }

    public String[] filters(Timetag dateFrom) {
        if (this.filters == null) return new String[0];
        // This filter and the date filter below pass each entry, with the given timetag, through
        // DashboardHelper.getValue, giving one result per entry in the same order.
        return Arrays.stream(filters).map(f -> DashboardHelper.getValue(dateFrom, f)).toArray(String[]::new);
    }

    public String[] indicators() {
        return indicators != null ? indicators : new String[0];
    }

    public Integer level() {
        return level;
    }

    public String[] dateFilters(Timetag dateFrom) {
        if (this.dateFilters == null) return new String[0];
        return Arrays.stream(this.dateFilters).map(f -> DashboardHelper.getValue(dateFrom, f)).toArray(String[]::new);
    }

    @Override
    public Period period() {
        // A scale text is turned into a period by Period.of; without one, the View interface
        // default applies.
        return scale != null ? Period.of(scale) : Dashboard.View.super.period();
    }
}
