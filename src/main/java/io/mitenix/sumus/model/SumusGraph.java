/*
 * Wraps a magritte Graph built from stashes, together with two registries that map concept and
 * facet names to layer constructors. load is the only way to obtain an instance. The list methods
 * then return the graph's roots of a single class. cubeRangeBoundaries walks from dashboards
 * through reports, insights and cubes to their date ranges to collect boundary types. weekCalendar
 * picks the first root calendar.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Graph;
import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.io.model.Stash;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * The Sumus model loaded from the stashes of its files. The maps below name the concepts and
 * facets that a model file may use; "Parent/Name" is a name under (or, for a facet, of) an
 * element of concept Parent.
 */
public class SumusGraph {
	private final Graph graph;

	/**
	 * Private, so an instance can only come from load, which always builds the graph with both
	 * registries.
	 */
	private SumusGraph(Graph graph) {
		this.graph = graph;
	}

	public static SumusGraph load(Stash[] stashes) {
		// concepts() and facets() build fresh maps on every call, so separate loads share no
		// registry state.
		return new SumusGraph(Graph.load(stashes, concepts(), facets()));
	}

	public List<Ledger> ledgerList() {
		return graph.rootList(Ledger.class);
	}

	public List<Dashboard> dashboardList() {
		return graph.rootList(Dashboard.class);
	}

	public List<Storyboard> storyboardList() {
		return graph.rootList(Storyboard.class);
	}

	public List<Translatable> translatableList() {
		return graph.rootList(Translatable.class);
	}

	/**
	 * The boundary types that the date ranges of the dashboards' cubes use, each once.
	 */
	public List<RangeBoundary.BoundaryType> cubeRangeBoundaries() {
		// Insights without a cube are dropped. Each date range then contributes its from and to
		// boundaries, skipping null ones and those without a boundary type. For example, ranges A
		// to B and B to C yield the types of A, B and C in that order, with B kept once.
		// Stream.toList returns an unmodifiable list.
		return dashboardList().stream()
			.flatMap(d -> d.reportList().stream())
			.flatMap(r -> r.insightList().stream())
			.map(Report.Insight::cube)
			.filter(Objects::nonNull)
			.flatMap(c -> c.datesFilterList().stream())
			.flatMap(r -> Stream.of(r.from(), r.to()))
			.filter(b -> b != null && b.isBoundaryType())
			.map(RangeBoundary::asBoundaryType)
			.distinct()
			.toList();
	}

	/**
	 * The first week calendar, or null.
	 */
	public WeekCalendar weekCalendar() {
		List<WeekCalendar> calendars = graph.rootList(WeekCalendar.class);
		// Returns null rather than throwing when the model has no week calendar. When there are
		// several, only the first in the graph's root order is used.
		return calendars.isEmpty() ? null : calendars.get(0);
	}

	/**
	 * Keys are the concept names that model files use. A "Parent/Name" key separates a name that
	 * has two meanings. For example, "Dimension/Slice" builds Dimension.Explicit.Slice while plain
	 * "Slice" builds the cube filter Slice, and "Storyboard/Dimension" builds Storyboard.Dimension
	 * while plain "Dimension" builds the ledger's Dimension.
	 */
	private static Map<String, Function<Node, Layer>> concepts() {
		Map<String, Function<Node, Layer>> concepts = new HashMap<>();
		concepts.put("Ledger", Ledger::new);
		concepts.put("Attribute", Attribute::new);
		concepts.put("Indicator", Indicator::new);
		concepts.put("Dimension", Dimension::new);
		concepts.put("Dimension/Slice", Dimension.Explicit.Slice::new);
		concepts.put("Dictionary", Dictionary::new);
		concepts.put("Translation", Dictionary.Translation::new);
		concepts.put("Storyboard", Storyboard::new);
		concepts.put("Measure", Storyboard.Measure::new);
		concepts.put("Storyboard/Dimension", Storyboard.Dimension::new);
		concepts.put("WeekCalendar", WeekCalendar::new);
		// Year and Week have plain keys, yet they build the classes nested in WeekCalendar.
		concepts.put("Year", WeekCalendar.Year::new);
		concepts.put("Week", WeekCalendar.Year.Week::new);
		concepts.put("RangeBoundary", RangeBoundary::new);
		concepts.put("Period", Period::new);
		concepts.put("Cube", Cube::new);
		concepts.put("Slice", Slice::new);
		concepts.put("Range", Range::new);
		concepts.put("FilterNode", Cube.FilterNode::new);
		concepts.put("Dashboard", Dashboard::new);
		concepts.put("Group", Dashboard.Group::new);
		concepts.put("Report", Report::new);
		concepts.put("Gauge", Report.Gauge::new);
		concepts.put("Json", Report.Json::new);
		concepts.put("Microsite", Report.Microsite::new);
		concepts.put("Pie", Report.Pie::new);
		concepts.put("Table", Report.Table::new);
		concepts.put("TableBar", Report.TableBar::new);
		concepts.put("Bars", Report.TableBar.Bars::new);
		concepts.put("List", Report.List::new);
		concepts.put("Item", Report.List.Item::new);
		concepts.put("Column", Report.Column::new);
		concepts.put("StackedColumn", Report.StackedColumn::new);
		concepts.put("PlotLine", PlotLine::new);
		concepts.put("TableView", Report.TableView::new);
		concepts.put("HeatmapView", Report.HeatmapView::new);
		concepts.put("LineView", Report.LineView::new);
		concepts.put("ColumnView", Report.ColumnView::new);
		concepts.put("ColumnSwapView", Report.ColumnSwapView::new);
		// Temporality and Selector are nested in Report.ViewCharts but registered under their
		// short names.
		concepts.put("Temporality", Report.ViewCharts.Temporality::new);
		concepts.put("Selector", Report.ViewCharts.Selector::new);
		// This "Label" concept builds Report.Insight.Labeled.Label, while the "Label" facet builds
		// Attribute.Label. The two maps are separate, so the shared key does not clash.
		concepts.put("Label", Report.Insight.Labeled.Label::new);
		concepts.put("Format", Report.Insight.Formatted.Format::new);
		return concepts;
	}

	/**
	 * Facets attach to an element rather than standing alone. As with concepts, a "Parent/Name"
	 * key separates facets that share a name, such as Date on an Attribute or on a RangeBoundary,
	 * and Realtime on a Dashboard or on a Report.
	 */
	private static Map<String, Function<Node, Layer>> facets() {
		Map<String, Function<Node, Layer>> facets = new HashMap<>();
		facets.put("Aggregation", Ledger.Aggregation::new);
		facets.put("Category", Attribute.Category::new);
		facets.put("Int", Attribute.Int::new);
		facets.put("Real", Attribute.Real::new);
		facets.put("Attribute/Date", Attribute.Date::new);
		// The facet is written "Time" in model files, while its class is Attribute.Time_.
		facets.put("Time", Attribute.Time_::new);
		facets.put("Label", Attribute.Label::new);
		facets.put("URL", Attribute.URL::new);
		facets.put("Key", Attribute.Key::new);
		facets.put("Count", Indicator.Count::new);
		facets.put("Sum", Indicator.Sum::new);
		facets.put("Average", Indicator.Average::new);
		facets.put("Ratio", Indicator.Ratio::new);
		facets.put("Max", Indicator.Max::new);
		facets.put("Min", Indicator.Min::new);
		facets.put("Formula", Indicator.Formula::new);
		facets.put("FilterableIndicator", Indicator.FilterableIndicator::new);
		facets.put("Explicit", Dimension.Explicit::new);
		facets.put("Implicit", Dimension.Implicit::new);
		facets.put("RangeBoundary/Date", RangeBoundary.Date::new);
		facets.put("Relative", RangeBoundary.Relative::new);
		facets.put("Excluded", Slice.Excluded::new);
		facets.put("Dashboard/Realtime", Dashboard.Realtime::new);
		facets.put("Navigable", Dashboard.Navigable::new);
		facets.put("Report/Realtime", Report.Realtime::new);
		facets.put("Singleton", Report.Singleton::new);
		facets.put("AllLedgersRequired", Report.AllLedgersRequired::new);
		facets.put("Ordered", Report.Insight.Ordered::new);
		facets.put("Sliced", Report.Insight.Sliced::new);
		facets.put("Labeled", Report.Insight.Labeled::new);
		facets.put("Formatted", Report.Insight.Formatted::new);
		facets.put("Filtered", Report.ViewCharts.Filtered::new);
		return facets;
	}
}
