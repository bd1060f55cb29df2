/*
 * Collects the settings of one view, fixed by report, ledger and view at construction, through
 * chained setters that each replace one field and return the same instance. Defaults are empty
 * lists, wrappers holding null or an empty list, and false flags, so a config built with only the
 * constructor has no null list or wrapper fields. Nested types hold labels as ordered key-value
 * pairs and plot lines as a value with an optional name and color.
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
	 * Starts as a wrapper around null rather than null itself; dimension(...) replaces the wrapper
	 * with a new one instead of changing it.
	 */
	private EscapedOrUndefined dimension = new EscapedOrUndefined();
	private String dimension2;
	private EscapedOrUndefined nodeDimension = new EscapedOrUndefined();
	private String node;
	private String nodeID;
	/**
	 * The list setters below store the caller's list reference as given, so changes the caller
	 * makes to that list afterwards show up here.
	 */
	private List<String> indicators = new ArrayList<>();
	private List<String> filters = new ArrayList<>();
	private List<ViewPlotLine> plotLines = new ArrayList<>();
	/**
	 * The default wraps Collections.emptyList(), which is immutable, so code must not add to the
	 * default list.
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
	 * Holds one string that may be null; the no-argument constructor gives the null case.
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

		public EscapedOrUndefinedArray() {
			this(Collections.emptyList());
		}

		public EscapedOrUndefinedArray(List<String> values) {
			this.values = values;
		}
	}

	public static class ViewLabels {
		/**
		 * Each set call appends, so a repeated key yields two entries in call order rather than
		 * overwriting the first.
		 */
		private final List<ViewLabel> labels = new ArrayList<>();

		public ViewLabels set(String key, String value) {
			labels.add(new ViewLabel(key, value));
			return this;
		}

		private static class ViewLabel {
			String key;
			String value;

			public ViewLabel(String key, String value) {
				this.key = key;
				this.value = value;
			}
		}
	}

	/**
	 * The value is fixed at construction; name and color stay null until their setters are called.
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
