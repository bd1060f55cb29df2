/*
 * Presents one named ledger of a box as a UI datasource. It holds query parameters: a timetag or a
 * timetag range, the dimension to divide by, the drill dimension, group filters, date filters,
 * transpose and zoom level. It resolves a ledger lazily, using a composite across timetags when a
 * range is set, builds a cube query, and turns cube cells into sections with one row per drill
 * slice and one value per indicator column. Setters other than transpose clear sameQuery, so the
 * next sections call rebuilds the cube; otherwise the cached lastCube is reused. Detail calls
 * build a fact query from the stored dimension and drill plus a section label and a row value.
 */
package io.mitenix.sumus.box.ui.datasources;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.model.TimeRange;
import io.mitenix.alexandria.ui.model.TimeScale;
import io.mitenix.alexandria.ui.model.datasource.Filter;
import io.mitenix.alexandria.ui.model.datasource.Group;
import io.mitenix.alexandria.ui.model.datasource.filters.GroupFilter;
import io.mitenix.alexandria.ui.model.dynamictable.Column;
import io.mitenix.alexandria.ui.model.dynamictable.Section;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.util.Formatters;
import io.mitenix.sumus.engine.Attribute;
import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Index;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.Slice;
import io.mitenix.sumus.engine.filters.CompositeFilter;
import io.mitenix.sumus.engine.filters.SliceFilter;
import io.mitenix.sumus.engine.ledgers.EmptyLedger;
import io.mitenix.sumus.engine.ledgers.composite.CompositeLedger;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.CompositeIndicatorDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;
import io.mitenix.sumus.engine.model.SimpleIndicatorDefinition;
import io.mitenix.sumus.reporting.helpers.CubesHelper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.util.stream.Collectors.toCollection;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;
import static java.util.stream.Collectors.toSet;

public class CubeDatasource extends BaseCubeDatasource {
	/**
	 * Sentinel dimension key: when the dividing dimension equals it, sections produces a single
	 * SliceAll section and executeQuery adds only the drill dimension.
	 */
	public static final String NoSelection = "Undivided";
	/**
	 * Synthetic slice named "All" with no dimension; sectionOf gives it an empty title and cellOf
	 * leaves it out of the lookup key, so only the drill slice is matched.
	 */
	public static final Slice SliceAll = sliceAll();
	/**
	 * Cached lazily by ledger() and reset to null whenever timetag or toTimetag changes.
	 */
	private Ledger ledger = null;
	private LedgerDefinition ledgerDefinition = null;
	private Timetag timetag;
	/**
	 * When set and different from timetag, ledger() builds a composite ledger spanning the range
	 * instead of a single one.
	 */
	private Timetag toTimetag;
	private String dimension = NoSelection;
	private String drill = null;
	private String condition;
	private List<io.mitenix.alexandria.ui.model.datasource.Filter> filters = new ArrayList<>();
	private List<String> dateFilters = new ArrayList<>();
	/**
	 * Set true by saveParameters and cleared by most setters; while true, a sections call with
	 * matching parameters reuses lastCube instead of querying again.
	 */
	private boolean sameQuery = false;
	private Cube lastCube;
	private boolean transpose = false;
	/**
	 * Only used for dimensions with more than one level, to pick which level's slices are listed.
	 */
	private int zoomLevel = 1;

	public CubeDatasource(SumusBox box, UISession session, String name, TimeScale timeScale) {
		super(box, session, name, timeScale);
	}

	public CubeDatasource(SumusBox box, UISession session, String name, TimeScale timeScale, Timetag timetag) {
		super(box, session, name, timeScale);
		this.timetag = timetag;
	}

	/**
	 * Builds the ledger on first use. A range needs timetag to be non-null because it is compared
	 * with toTimetag; without a range the box supplies the ledger for the single timetag.
	 */
	private Ledger ledger() {
		if (ledger == null)
			ledger = toTimetag != null && !timetag.equals(toTimetag) ? compositeLedger() : box().ledger(name(), timetag);
		return ledger;
	}

	protected LedgerDefinition ledgerDefinition() {
		if (ledgerDefinition == null) ledgerDefinition = box().ledgerDefinition(name());
		return ledgerDefinition;
	}

	/**
	 * A null ledger or an EmptyLedger both count as empty.
	 */
	public boolean isEmptyLedger() {
		final Ledger ledger = ledger();
		return ledger == null || ledger instanceof EmptyLedger;
	}

	/**
	 * Sorted by translated name, so the order follows what the user sees rather than the raw keys.
	 */
	public List<Dimension> dimensions() {
		return ledger().dimensions().stream().sorted(Comparator.comparing(o -> translate(o.name()))).collect(Collectors.toList());
	}

	/**
	 * Matches either the raw or the translated name and returns the first hit, or null when
	 * nothing matches.
	 */
	public Dimension findDimension(String key) {
		return ledger().dimensions().stream().filter(d -> d.name().equals(key) || translate(d.name()).equals(key)).findFirst().orElse(null);
	}

	public List<? extends Slice> slices(Dimension dimension) {
		return dimension.slices();
	}

	/**
	 * A null dimension yields no slices. A multi-level dimension lists the slices of the current
	 * zoomLevel; a single-level one lists all its slices.
	 */
	public List<? extends Slice> slices(Dimension dimension, Predicate<Slice> predicate) {
		if (dimension == null) return Collections.emptyList();
		final List<? extends Slice> slices = dimension.levels() > 1 ? dimension.slices(zoomLevel) : dimension.slices();
		return slices.stream().filter(predicate).collect(toList());
	}

	/**
	 * Resolves the dimension by raw or translated name through findDimension.
	 */
	public List<? extends Slice> slices(String dimension) {
		return slices(findDimension(dimension));
	}

	/**
	 * One column per indicator, in definition order, which is also the order valuesOf fills row
	 * values in.
	 */
	public List<Column> columns() {
		final List<IndicatorDefinition> indicators = ledgerDefinition().indicators;
		return indicators.stream().map(this::columnOf).collect(toCollection(LinkedList::new));
	}

	/**
	 * Maps a column label (raw or translated indicator name) back to the raw indicator name;
	 * valuesOf relies on this to read cell indicators by column label. Returns null for an unknown
	 * label.
	 */
	public String columnName(String label) {
		final List<IndicatorDefinition> indicators = ledgerDefinition().indicators;
		return indicators.stream()
				.filter(e -> e.name().equals(label) || translate(e.name()).equals(label))
				.map(IndicatorDefinition::name)
				.findFirst().orElse(null);
	}

	/**
	 * One column per ledger attribute; distinct drops columns that ItemColumn equality treats as
	 * the same.
	 */
	public List<ItemColumn> itemColumns() {
		return ledger().attributes().stream().map(this::itemColumnOf).distinct().collect(Collectors.toList());
	}

	/**
	 * Translated, capitalised name followed by the timetag label in brackets, or "[from - to]"
	 * when a different toTimetag is set.
	 */
	public String title() {
		String result = translate(Formatters.firstUpperCase(name()));
		result += " [" + timetag.label() + (toTimetag == null || toTimetag.equals(timetag) ? "" : " - " + toTimetag.label()) + "]";
		return result;
	}

	/**
	 * Joins with "; " the attached values, the drill slice, the dimension slice, the condition and
	 * each filter's groups, each as "key: value". For example, no attached values, drill "region",
	 * drillSlice "North" and an empty dimensionSlice give just "region: North" with the key
	 * translated. Returns null when every part is empty.
	 */
	public String description(String dimensionSlice, String drillSlice) {
		String result = attachedValues().entrySet().stream().map(e -> serialize(e.getKey().name(), e.getValue().name())).collect(Collectors.joining("; "));
		result += drill == null || drillSlice == null || drillSlice.isEmpty() ? "" : (result.isEmpty() ? "" : "; ") + serialize(translate(drill), drillSlice);
		result += dimension == null || dimensionSlice == null || dimensionSlice.isEmpty() ? "" : (result.isEmpty() ? "" : "; ") + serialize(translate(dimension), dimensionSlice);
		if (condition != null && !condition.isEmpty()) result += (result.isEmpty() ? "" : "; ") + serialize(translate("Condition"), condition);
		if (filters != null && filters.size() > 0)
			result += (result.isEmpty() ? "" : "; ") + filters.stream().map(f -> serialize(f.grouping(), serialize(f))).collect(Collectors.joining("; "));
		return !result.isEmpty() ? result : null;
	}

	public Timetag timetag() {
		return timetag;
	}

	/**
	 * Changing the timetag invalidates the cached ledger, the cached definition and the reusable
	 * cube.
	 */
	public void timetag(Timetag timetag) {
		sameQuery = false;
		this.timetag = timetag;
		ledger = null;
		ledgerDefinition = null;
	}

	public Timetag toTimetag() {
		return toTimetag;
	}

	public CubeDatasource toTimetag(Timetag to) {
		sameQuery = false;
		this.toTimetag = to;
		ledger = null;
		ledgerDefinition = null;
		return this;
	}

	public String dimension() {
		return dimension;
	}

	public CubeDatasource dimension(String dimension) {
		sameQuery = false;
		this.dimension = dimension;
		return this;
	}

	/**
	 * defaultDrill returns null, so this stays null until a drill is set.
	 */
	public String drill() {
		return drill != null ? drill : defaultDrill();
	}

	/**
	 * A new drill resets zoomLevel to 1, so a zoom chosen for the previous drill is not carried
	 * over.
	 */
	public CubeDatasource drill(String drill) {
		sameQuery = false;
		this.drill = drill;
		this.zoomLevel = 1;
		return this;
	}

	public String condition() {
		return condition;
	}

	public List<io.mitenix.alexandria.ui.model.datasource.Filter> filters() {
		return filters;
	}

	public CubeDatasource filters(List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		sameQuery = false;
		this.filters = filters;
		return this;
	}

	public List<String> dateFilters() {
		return dateFilters;
	}

	public CubeDatasource dateFilters(List<String> dateFilters) {
		sameQuery = false;
		this.dateFilters = dateFilters;
		return this;
	}

	public boolean transpose() {
		return transpose;
	}

	/**
	 * Does not clear sameQuery: sameQuery accepts dimension and drill in either order, so the
	 * cached cube built over both dimensions can be reused after a swap.
	 */
	public CubeDatasource transpose(boolean value) {
		this.transpose = value;
		return this;
	}

	public int zoomLevel() {
		return zoomLevel;
	}

	public CubeDatasource zoomLevel(int level) {
		sameQuery = false;
		this.zoomLevel = level;
		return this;
	}

	/**
	 * Compares by identity, so only Dimension instances from this ledger match.
	 */
	public boolean contains(final Dimension dimension) {
		return dimensions().stream().anyMatch(d -> d == dimension);
	}

	/**
	 * True when any filter's grouping equals the dimension name, ignoring case.
	 */
	public boolean containsFilter(Dimension dimension) {
		return filters != null && filters.stream().anyMatch(f -> f.grouping().equalsIgnoreCase(dimension.name()));
	}

	/**
	 * Picks the dividing slices: just SliceAll under NoSelection, otherwise the slices of the
	 * transposed dimension as found in the cube (none if the cube lacks it). Each slice that
	 * belongs to that cube dimension becomes a section, and sections that end up with no rows are
	 * dropped.
	 */
	public List<Section> sections(Ledger ledger, Cube cube, Timetag timetag) {
		final Dimension dimensionObject = dimensionAfterTransposeFrom(cube);
		final List<? extends Slice> divideBySlices = dimensionAfterTranspose().equals(NoSelection) ?
				Collections.singletonList(SliceAll) :
				slices(dimensionObject, sliceFilter(dimensionAfterTranspose()));
		return divideBySlices.stream()
				.filter(c -> canRenderSection(ledger, cube, dimensionAfterTranspose(), c))
				.map(s -> sectionOf(cube, s, drillAfterTranspose(), timetag))
				.filter(s -> s.rows().size() > 0)
				.collect(Collectors.toList());
	}

	/**
	 * Swaps the keys if transpose is on, decides reuse against the stored state, then stores the
	 * new parameters. A changed timetag replaces the cached ledger with the box's single-timetag
	 * ledger. Returns no sections when either transposed key is null or the drill dimension is not
	 * in the ledger.
	 */
	public List<Section> sections(Timetag timetag, String dimensionKey, String drillKey, String condition, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		final String dimension = dimensionAfterTranspose(dimensionKey, drillKey);
		final String drill = drillAfterTranspose(dimensionKey, drillKey);
		// These must run before saveParameters, which overwrites the fields they compare against.
		final boolean sameQuery = sameQuery(timetag, dimensionKey, drillKey, condition, filters);
		final boolean newTimetag = !timetag.equals(this.timetag);
		saveParameters(timetag, dimensionKey, drillKey, condition, filters);
		if (newTimetag) ledger = box().ledger(name(), timetag);
		if (dimension != null && drill != null) {
			final Dimension drillObject = findDimension(drill);
			if (drillObject == null) return Collections.emptyList();
			// The cube is queried over the untransposed dimension pair and transposing only
			// changes how it is read, so a cached cube stays usable.
			final Cube cube = sameQuery ? lastCube : executeQuery(findDimension(dimension), findDimension(drill), filters);
			lastCube = cube;
			return sections(ledger, cube, timetag);
		}
		return Collections.emptyList();
	}

	/**
	 * Builds the detail query from the stored dimension and drill after transpose, the section
	 * label and the row value, then returns only the facts at positions start to start+count-1.
	 */
	public List<Fact> items(Timetag timetag, int start, int count, Section section, String row, String condition, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters, final List<String> sortings) {
		return load(executeDetail(findDimension(dimensionAfterTranspose()), section, findDimension(drillAfterTranspose()), row, filters), start, count);
	}

	/**
	 * Counts by walking every matching fact.
	 */
	public long itemCount(Timetag timetag, Section section, String row, String condition, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		return loadCount(executeDetail(findDimension(dimensionAfterTranspose()), section, findDimension(drillAfterTranspose()), row, filters));
	}

	public Iterator<Fact> details(Timetag timetag, Section section, String row, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		return executeDetail(findDimension(dimensionAfterTranspose()), section, findDimension(drillAfterTranspose()), row, filters).iterator();
	}

	/**
	 * Turns the ledger's min and max into instants; rangeOf substitutes the current instant for
	 * either one when it is null.
	 */
	public TimeRange range() {
		final Range range = box().ledgerRange(name());
		return rangeOf(Formatters.instantOf(range.min), Formatters.instantOf(range.max), timeScale());
	}

	/**
	 * Lists the dimension's slices, narrowed by any group filter set on that dimension, as groups
	 * with raw name and translated label.
	 */
	public List<Group> groups(String key) {
		final Dimension dimension = findDimension(key);
		return filter(dimension, slices(dimension, sliceFilter(key))).stream()
				.map(this::groupOf)
				.collect(Collectors.toList());
	}

	/**
	 * The drill dimension is always queried and comes first; the dividing dimension is added after
	 * it unless it is NoSelection. Slices from filters and attached values, plus date filters,
	 * restrict the facts.
	 */
	private Cube executeQuery(Dimension dimension, Dimension drill, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		final Ledger ledger = ledger();
		final Ledger.Query query = ledger.cube();
		final List<Slice> slices = slicesOf(ledger, query, filters);
		final List<Dimension> drills = new ArrayList<>() {{
			add(drill);
		}};
		if (dimension != null && !dimension.name().equals(NoSelection)) drills.add(dimension);
		query.filter(queryFilter(ledger, slices));
		query.dimensions(drills);
		return query.build();
	}

	/**
	 * Starts from the filter and attached-value slices, then adds the slice named by the section
	 * label in the dividing dimension and the slice named by the row in the drill dimension. Each
	 * is added only when it resolves to a slice, so the result narrows to one cell's facts.
	 */
	private Iterable<Fact> executeDetail(Dimension dimension, Section section, Dimension drillDimension, String drillValue, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		final Slice drillCategory = drillValue != null && drillDimension != null ? slice(drillDimension, drillValue) : null;
		final Ledger ledger = ledger();
		final Ledger.Query query = ledger.cube();
		List<Slice> slices = slicesOf(ledger, query, filters);
		if (dimension != null && section != null) {
			final Slice slice = slice(dimension, section.label());
			if (slice != null) slices.addAll(slicesOf(ledger, query, dimension, slice.name()));
		}
		if (drillDimension != null && drillCategory != null)
			slices.addAll(slicesOf(ledger, query, drillDimension, drillCategory.name()));
		query.filter(queryFilter(ledger, slices));
		return query.build().facts();
	}

	/**
	 * Combines the slice restriction with the date restrictions that CubesHelper derives from
	 * dateFilters.
	 */
	private io.mitenix.sumus.engine.Filter queryFilter(Ledger ledger, List<Slice> slices) {
		return CompositeFilter.of(SliceFilter.of(slices), CubesHelper.dateFilters(ledger, dateFilters));
	}

	private Dimension dimensionAfterTransposeFrom(Cube cube) {
		return dimensionFrom(cube, dimensionAfterTranspose());
	}

	public List<Section> sections() {
		return sections(timetag(), dimension(), drill(), condition(), filters());
	}

	/**
	 * Uses the first filter whose grouping matches the dimension name, ignoring case, and keeps
	 * slices whose raw or translated name starts with any of its groups; for example, group "Nor"
	 * keeps "North". Without a matching filter all slices are kept.
	 */
	private List<? extends Slice> filter(Dimension dimension, List<? extends Slice> slices) {
		Filter filter = filters.stream().filter(f -> f.grouping().equalsIgnoreCase(dimension.name())).findFirst().orElse(null);
		if (filter == null) return slices;
		final Set<String> groups = ((GroupFilter) filter).groups();
		return slices.stream().filter(s -> groups.stream().anyMatch(g -> s.name().startsWith(g) || translate(s.name()).startsWith(g))).collect(toList());
	}

	public String dimensionAfterTranspose() {
		return dimensionAfterTranspose(this.dimension, this.drill);
	}

	public String drillAfterTranspose() {
		return drillAfterTranspose(this.dimension, this.drill);
	}

	protected Timetag toTimetagOrDefault(Timetag from) {
		return toTimetag() != null ? toTimetag() : from;
	}

	/**
	 * The title is empty for SliceAll or NoSelection and the translated slice name otherwise. Each
	 * drill slice found in the cube's drill dimension becomes a row whose values come from the
	 * cell at the dividing and drill slices. Drill slices with no cell add no row.
	 */
	private Section sectionOf(Cube cube, Slice dimensionSlice, String drill, Timetag timetag) {
		final Section result = new Section(dimensionSlice.name().equals(NoSelection) || dimensionSlice.name().equals(SliceAll.name()) ? "" : translate(dimensionSlice.name()), "white", "#002069", 12);
		final Dimension drillDimension = dimensionFrom(cube, drill);
		result.columns(columns());
		result.fontSize(9);
		result.color(box().theme().getOrDefault("section.color", "black"));
		result.backgroundColor(box().theme().getOrDefault("section.backgroundColor", "#DDDDDD"));
		result.isOrdinal(drillDimension.isOrdinal());
		List<? extends Slice> drillBySlices = slices(drillDimension, sliceFilter(drill));
		// toMap throws IllegalStateException if two cells report equal slice lists.
		Map<List<? extends Slice>, Cube.Cell> cellMap = cube.cells().stream().collect(toMap(Cube.Cell::slices, c -> c));
		drillBySlices.stream()
				.filter(s -> canRenderSection(ledger, cube, drill, s))
				.forEach(s -> {
					final Cube.Cell cell = cellOf(cellMap, dimensionSlice, s);
					if (cell == null) return;
					final List<Double> values = valuesOf(cell, timetag);
					result.add(translate(s.name()), "", values);
				});
		return result;
	}

	/**
	 * The key is [dimension, drill], or just [drill] when dividing by SliceAll, because the cube
	 * then has no dividing dimension.
	 */
	private Cube.Cell cellOf(Map<List<? extends Slice>, Cube.Cell> cellMap, Slice dimension, Slice drill) {
		List<Slice> slices = new ArrayList<>();
		if (dimension != null && dimension != SliceAll) slices.add(dimension);
		if (drill != null) slices.add(drill);
		return cellOf(cellMap, slices);
	}

	/**
	 * The cube may list a cell's slices in either order, so the key is tried as given and then
	 * reversed. The reversal mutates the list, which is a fresh list built by the caller.
	 */
	private Cube.Cell cellOf(Map<List<? extends Slice>, Cube.Cell> cellMap, List<Slice> slices) {
		if (cellMap.containsKey(slices)) return cellMap.get(slices);
		Collections.reverse(slices);
		return cellMap.getOrDefault(slices, null);
	}

	/**
	 * Accepts every slice whatever the key.
	 */
	private Predicate<Slice> sliceFilter(String drill) {
		return value -> true;
	}

	/**
	 * One value per column, in column order. Each column label is mapped back to its indicator
	 * name and missing or null values become 0. For example, columns [Sales, Units] and a cell
	 * with Sales=12 as an Integer give [12.0, 0.0]. A null cell gives all zeros.
	 */
	private List<Double> valuesOf(Cube.Cell cell, Timetag timetag) {
		if (cell == null)
			return columns().stream().map(c -> 0.0).collect(toList());
		final Map<String, Object> values = cell.indicators().stream().collect(toMap(Cube.Indicator::name, Cube.Indicator::value));
		return columns().stream().map(c -> {
			String columnName = columnName(c.label());
			final Double value = doubleValueOf(values.getOrDefault(columnName, null));
			return value != null ? value : 0;
		}).collect(Collectors.toList());
	}

	/**
	 * Integer and Long are widened and null passes through; any other type is cast to Double,
	 * which throws ClassCastException for other number types.
	 */
	private Double doubleValueOf(Object value) {
		if (value instanceof Integer) return ((Integer) value).doubleValue();
		if (value instanceof Long) return ((Long) value).doubleValue();
		return (Double) value;
	}

	private Group groupOf(Slice slice) {
		return new Group().name(slice.name()).label(translate(slice.name()));
	}

	/**
	 * Reuse needs the flag, an equal non-null timetag, the same condition when one is stored, and
	 * filters equal in size and serialized form. Each stored name must also match one of the two
	 * requested names. For example, stored dimension "region" and drill "product" still match a
	 * request with the two swapped.
	 */
	private boolean sameQuery(Timetag timetag, String dimension, String drill, String condition, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		if (!this.sameQuery) return false;
		if (this.timetag == null || !this.timetag.equals(timetag)) return false;
		if (this.condition != null && !this.condition.equals(condition)) return false;
		if (this.filters.size() != filters.size() || !serialize(this.filters).equals(serialize(filters))) return false;
		if (this.dimension != null && this.drill != null)
			return (this.drill.equals(drill) || this.drill.equals(dimension)) &&
					(this.dimension.equals(dimension) || this.dimension.equals(drill));
		return false;
	}

	/**
	 * Concatenates each grouping with its groups and no separators; the result only serves
	 * equality checks in sameQuery.
	 */
	private String serialize(List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		return filters.stream().map(f -> f.grouping() + String.join("", ((GroupFilter) f).groups())).collect(Collectors.joining(""));
	}

	/**
	 * Filters are copied into new GroupFilters with copied group lists, so the later comparison in
	 * sameQuery runs against a snapshot.
	 */
	private void saveParameters(Timetag timetag, String dimension, String drill, String condition, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		this.timetag = timetag;
		this.dimension = dimension;
		this.drill = drill;
		this.condition = condition;
		this.filters = filters.stream().map(f -> new GroupFilter(f.grouping(), new ArrayList<>(((GroupFilter) f).groups()))).collect(toList());
		this.sameQuery = true;
	}

	private String serialize(String key, String value) {
		return translate(key) + ": " + value;
	}

	/**
	 * Joins the groups with ", "; filters that are not GroupFilter contribute an empty string.
	 */
	private String serialize(io.mitenix.alexandria.ui.model.datasource.Filter filter) {
		if (!(filter instanceof GroupFilter)) return "";
		final Set<String> groups = ((GroupFilter) filter).groups();
		return groups.stream().collect(Collectors.joining(", "));
	}

	/**
	 * Skips the first start facts, collects the next count and stops iterating once past the
	 * window. For example, start 10 and count 5 return positions 10 to 14 and break at position
	 * 15; count 0 returns nothing.
	 */
	public List<Fact> load(Iterable<Fact> iterable, int start, int count) {
		Iterator<Fact> iterator = iterable.iterator();
		List<Fact> result = new ArrayList<>();
		for (int current = 0; iterator.hasNext(); ) {
			Fact next = iterator.next();
			if (current >= start && current < start + count) result.add(next);
			if (current >= start + count) break;
			current++;
		}
		return result;
	}

	private static ItemColumn textColumn(String label) {
		return new ItemColumn(label, ItemColumn.Type.Text);
	}

	/**
	 * The link base path is set only for Url attribute definitions and is null otherwise.
	 */
	private static ItemColumn linkColumn(String label, AttributeDefinition definition) {
		return new ItemColumn(label, ItemColumn.Type.Link, urlBasePath(definition));
	}

	private static String urlBasePath(AttributeDefinition definition) {
		return definition instanceof AttributeDefinition.Url ? ((AttributeDefinition.Url) definition).path() : null;
	}

	private static ItemColumn numberColumn(String label) {
		return new ItemColumn(label, ItemColumn.Type.Number);
	}

	/**
	 * A missing bound falls back to the current instant.
	 */
	private TimeRange rangeOf(Instant from, Instant to, TimeScale timeScale) {
		return new TimeRange(from != null ? from : Instant.now(), to != null ? to : Instant.now(), timeScale);
	}

	private long loadCount(Iterable<Fact> iterable) {
		Iterator iterator = iterable.iterator();
		long count = 0;
		while (iterator.hasNext()) {
			iterator.next();
			count++;
		}
		return count;
	}

	/**
	 * Under NoSelection every slice qualifies; otherwise the slice must be one of the same
	 * instances the cube's dimension lists.
	 */
	private boolean canRenderSection(Ledger ledger, Cube cube, String dimensionKey, Slice slice) {
		final Dimension dimension = dimensionFrom(cube, dimensionKey);
		return dimensionKey.equals(NoSelection) || (dimension != null && dimension.slices().stream().anyMatch(s -> s == slice));
	}

	/**
	 * Looks up by raw or translated name among the cube's dimensions, returning null when none
	 * match.
	 */
	private Dimension dimensionFrom(Cube cube, final String dimensionKey) {
		return cube.dimensions().stream().filter(d -> d.name().equals(dimensionKey) || translate(d.name()).equals(dimensionKey)).findFirst().orElse(null);
	}

	/**
	 * With transpose on, the drill becomes the dividing dimension and the next method returns the
	 * dividing dimension as the drill.
	 */
	private String dimensionAfterTranspose(String dimension, String drill) {
		return transpose ? drill : dimension;
	}

	private String drillAfterTranspose(String dimension, String drill) {
		return transpose ? dimension : drill;
	}

	protected Column columnOf(IndicatorDefinition indicator) {
		return indicator.isComposite() ? columnOf(indicator.asComposite()) : columnOf(indicator.asSimple());
	}

	protected Column columnOf(SimpleIndicatorDefinition indicator) {
		return new Column(translate(indicator.name()), operatorOf(indicator.formula()))
				.metric(indicator.unit())
				.countDecimals(indicator.decimals());
	}

	protected Column columnOf(CompositeIndicatorDefinition indicator) {
		return new Column(translate(indicator.name()), operatorOf(indicator))
				.metric(indicator.unit())
				.countDecimals(indicator.decimals());
	}

	/**
	 * Avg formulas render as Average and every other function as Sum.
	 */
	protected Column.Operator operatorOf(SimpleIndicatorDefinition.Formula formula) {
		if (formula.function == SimpleIndicatorDefinition.Function.Avg) return Column.Operator.Average;
		else return Column.Operator.Sum;
	}

	/**
	 * A composite formula containing "/", such as a ratio, is shown as Average, and anything else
	 * as Sum.
	 */
	protected Column.Operator operatorOf(CompositeIndicatorDefinition indicator) {
		if(indicator.formula() != null && indicator.formula().contains("/")) return Column.Operator.Average;
		else return Column.Operator.Sum;
	}

	/**
	 * Filter slices plus, for each attached dimension value, the slice with that name.
	 */
	private List<Slice> slicesOf(Ledger ledger, Ledger.Query query, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		List<Slice> result = slicesOf(ledger, filters);
		attachedValues().forEach((key, value) ->
				result.addAll(new ArrayList<>(slicesOf(ledger, key.name(), new HashSet<>(Collections.singleton(value.name()))))));
		return result;
	}

	/**
	 * The dimension must match the grouping by raw name only, while slices match a group by raw or
	 * translated name. An unknown dimension yields no slices.
	 */
	private List<Slice> slicesOf(Ledger ledger, String grouping, Set<String> groups) {
		final Dimension dimension = ledger.dimensions().stream().filter(d -> d.name().equals(grouping)).findFirst().orElse(null);
		if (dimension == null) return Collections.emptyList();
		return dimension.slices().stream()
				.filter(s -> groups.contains(s.name()) || groups.contains(translate(s.name())))
				.collect(toList());
	}

	private List<Slice> slicesOf(Ledger ledger, Ledger.Query query, Dimension dimension, String value) {
		return new ArrayList<>(slicesOf(ledger, dimension.name(), Set.of(value)));
	}

	/**
	 * For example, values {"!North"} for one dimension give every slice but North, and {"North",
	 * "!South"} give just North.
	 */
	public List<Slice> slicesOf(Ledger ledger, List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		final List<Slice> slices = new ArrayList<>();
		// Values prefixed with "!" exclude slices; they only apply when a dimension has no positive values
		groupByDimension(filters).forEach((dimension, values) -> {
			boolean hasPositives = values.stream().anyMatch(v -> !isNegative(v));
			if (hasPositives) {
				Set<String> positives = values.stream().filter(v -> !isNegative(v)).collect(toSet());
				slices.addAll(slicesOf(ledger, dimension, positives));
			} else {
				Set<String> negatives = values.stream().filter(CubeDatasource::isNegative).map(v -> v.substring(1)).collect(toSet());
				slices.addAll(excludedSlices(ledger, dimension, negatives));
			}
		});
		return slices;
	}

	/**
	 * Filters with the same grouping are merged into one value set; every filter is cast to
	 * GroupFilter.
	 */
	private static Map<String, Set<String>> groupByDimension(List<io.mitenix.alexandria.ui.model.datasource.Filter> filters) {
		final Map<String, Set<String>> map = new HashMap<>();
		for (io.mitenix.alexandria.ui.model.datasource.Filter filter : filters) {
			Set<String> groups = ((GroupFilter) filter).groups();
			map.putIfAbsent(filter.grouping(), new HashSet<>());
			map.get(filter.grouping()).addAll(groups);
		}
		return map;
	}

	/**
	 * An empty exclusion set yields no slices at all, and names are compared with the slices' raw
	 * names ignoring case.
	 */
	private static List<Slice> excludedSlices(Ledger ledger, String dimension, Set<String> excluded) {
		if (excluded.isEmpty()) return new ArrayList<>();
		return ledger.dimension(dimension).slices().stream()
				.filter(s -> excluded.stream().noneMatch(e -> e.equalsIgnoreCase(s.name())))
				.collect(toList());
	}

	private static boolean isNegative(String value) {
		return value.startsWith("!");
	}

	private void addDrill(Cube cube, Ledger.Query query, Dimension drill) {
		query.dimensions(drill);
	}

	/**
	 * Integer and real types become number columns, url becomes a link column using the definition
	 * found by attributeDefinition, and any other type becomes text.
	 */
	private ItemColumn itemColumnOf(Attribute attribute) {
		final AttributeDefinition.Type type = attribute.type();
		if (type == AttributeDefinition.Type.int8 ||
				type == AttributeDefinition.Type.int16 ||
				type == AttributeDefinition.Type.int32 ||
				type == AttributeDefinition.Type.int64 ||
				type == AttributeDefinition.Type.real32 ||
				type == AttributeDefinition.Type.real64)
			return numberColumn(attribute.name());
		else if (type == AttributeDefinition.Type.url)
			return linkColumn(attribute.name(), attributeDefinition(attribute.name()));
		return textColumn(attribute.name());
	}

	/**
	 * Parent and level fall back to the Slice interface defaults, while index and dimension are
	 * null.
	 */
	private static Slice sliceAll() {
		return new Slice() {
			@Override
			public Slice parent() {
				return Slice.super.parent();
			}

			@Override
			public String name() {
				return "All";
			}

			@Override
			public Dimension dimension() {
				return null;
			}

			@Override
			public int level() {
				return Slice.super.level();
			}

			public boolean isNA() {
				return false;
			}

			public Index index() {
				return null;
			}
		};
	}

	private String defaultDrill() {
		return null;
	}

	/**
	 * Walks from timetag through toTimetag inclusive using next(), adding each non-empty ledger
	 * under a timetag rebuilt at the start timetag's scale. For example, a range of three steps
	 * adds up to three ledgers.
	 */
	private Ledger compositeLedger() {
		Timetag current = new Timetag(timetag.value());
		final Timetag toTimetag = toTimetagOrDefault(timetag);
		CompositeLedger ledger = new CompositeLedger(translate("date"));
		while (!current.isAfter(toTimetag)) {
			final Ledger currentLedger = box().ledger(name(), current);
			if (currentLedger != null && !(currentLedger instanceof EmptyLedger)) {
				ledger.add(currentLedger, new Timetag(current.datetime(), timetag.scale()));
			}
			current = current.next();
		}
		return ledger;
	}

	/**
	 * Looks first in this ledger's own definition, then in the definition of each ledger joined by
	 * a key attribute, and returns the first match or null.
	 */
	private AttributeDefinition attributeDefinition(String attribute) {
		AttributeDefinition result = ledger().definition().attribute(attribute);
		if (result != null) return result;
		for (AttributeDefinition attr : ledger().definition().attributes) {
			if (attr.type() != AttributeDefinition.Type.key) continue;
			AttributeDefinition.Key key = (AttributeDefinition.Key) attr;
			LedgerDefinition masterDefinition = box().ledgerDefinition(key.ledgerJoin());
			if (masterDefinition == null) continue;
			AttributeDefinition resultMaster = masterDefinition.attribute(attribute);
			if (resultMaster != null) return resultMaster;
		}
		return null;
	}
}
