/*
 * Implements Dashboard with fixed results: the datamart, node, report and view lists and ledger
 * lookup all return null, so iterating any of these lists without a null check throws
 * NullPointerException.
 */
package io.mitenix.sumus.reporting.dashboards;

import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.Period;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

public class CustomDashboard implements Dashboard {
    @Override
    public String name() {
        return "";
    }

    @Override
    public File datamart() {
        return null;
    }

    @Override
    public List<Node> nodes() {
        return null;
    }

    @Override
    public List<Report> reports() {
        return null;
    }

    @Override
    public List<View> views() {
        return null;
    }

    /**
     * The name, period and date arguments are never read, so every call returns null whatever is
     * passed.
     */
    @Override
    public Ledger ledger(String name, Period period, LocalDate date) {
        return null;
    }

}
