/*
 * Describes a dashboard as read-only interfaces: a dashboard owns reports, and each report holds
 * views, insights, storyboards, ledger names, scales, formatters and visibility. Insights and
 * views carry the ledger, dimensions, indicators and timetag-dependent filters that a builder
 * queries. Defaults supply English locales, an empty template and daily view periods.
 */
package io.mitenix.sumus.reporting;

import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.model.Formatter;
import io.mitenix.sumus.reporting.model.Order;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.model.Scale;
import io.mitenix.sumus.reporting.model.Visibility;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A dashboard: its reports, the datamart holding their ledgers and the navigation dimension with
 * its nodes.
 */
public interface Dashboard {

	String name();

	String navigation();

	File datamart();

	Set<String> nodes();

	List<Report> reports();

	boolean isRealtime();

	default String template() {
		return "";
	}

	default Locale locale() {
		return Locale.ENGLISH;
	}

	/**
	 * The first report whose name matches ignoring case, or null.
	 */
	default Report report(String name) {
		// A null name matches nothing, because equalsIgnoreCase returns false for null. With
		// duplicate names, the earliest in reports() wins.
		return reports().stream().filter(r -> r.name().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	interface Report {

		String name();

		String label();

		String group();

		String description();

		String template();

		List<View> views();

		List<Insight> insights();

		List<Storyboard> storyboards();

		Set<String> ledgers();

		List<Scale> scales();

		Map<String, Formatter> formatters();

		Visibility visibility();

		String[] filters();

		boolean requireAllLedgers();

		boolean isSingleton();

		boolean isRealtime();

		default Locale locale() {
			return Locale.ENGLISH;
		}

		/**
		 * The formatter registered under the id, or a plain one in the report's locale.
		 */
		default Formatter formatter(String formatId) {
			// A null id skips the map lookup. An id with no entry also falls back, to a new
			// Formatter in locale() that is built on each call.
			Formatter formatter = formatId != null ? formatters().get(formatId) : null;
			return formatter != null ? formatter : new Formatter(locale());
		}
	}

	interface Insight {

		String id();

		String label();

		Type type();

		String ledger();

		String[] dimensions();

		/**
		 * Filters take the timetag, so the same insight can yield different filters for each build
		 * date.
		 */
		String[] filters(Timetag timetag);

		String[] dateFilters(Timetag timetag);

		String[] indicators();

		String[] slices();

		Integer level();

		Visibility visibility();

		Order order();

		Integer maxItems();

		Map<String, String> labels();

		Map<String, String> formats();

		Map<String, String> options();

		Node.Type node();

		enum Type {
			Table, TableBar, Pie, Gauge, Column, StackedColumn, Microsite, Json, List, TableView, LineView, ColumnView, ColumnSwapView, HeatmapView, Html
		}
	}

	interface View {

		String label();

		String name();

		String ledger();

		String[] dimensions();

		String[] filters(Timetag timetag);

		String[] dateFilters(Timetag timetag);

		String[] indicators();

		Integer level();

		default Period period() {
			// A new Period at day scale is made on every call.
			return new Period(Scale.Day);
		}
	}
}
