/*
 * Holds one dashboard view's settings in public fields and serves them through the Dashboard.View
 * accessors, returning null arrays as empty ones and passing filter entries through
 * DashboardHelper.getValue with a Timetag.
 */
package io.mitenix.sumus.reporting.model;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.helpers.DashboardHelper;

import java.util.Arrays;

public class ViewDefinition implements Dashboard.View {
	public String label;
	public String name;
	public String ledger;
	public String[] dimensions;
	public String[] filters;
	public String[] dateFilters;
	public String[] indicators;
	public String scale;
	public Integer level;

	@Override
	public String label() {
		return label;
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public String ledger() {
		return ledger;
	}

	@Override
	public String[] dimensions() {
		// A null field yields a new empty array so callers can iterate without a null check; a set
		// array is returned itself, not copied.
		return dimensions != null ? dimensions : new String[0];
	}

	@Override
	public String[] filters(Timetag timetag) {
		if (filters == null) return new String[0];
		// Each entry maps to one result in the same order, so the output length equals the number
		// of configured filters.
		return Arrays.stream(filters).map(f -> DashboardHelper.getValue(timetag, f)).toArray(String[]::new);
	}

	@Override
	public String[] indicators() {
		return indicators != null ? indicators : new String[0];
	}

	@Override
	public Integer level() {
		return level;
	}

	@Override
	public String[] dateFilters(Timetag timetag) {
		if (dateFilters == null) return new String[0];
		return Arrays.stream(dateFilters).map(f -> DashboardHelper.getValue(timetag, f)).toArray(String[]::new);
	}

	@Override
	public Period period() {
		// With no scale set, the interface's default period applies.
		return scale != null ? Period.of(scale) : Dashboard.View.super.period();
	}
}
