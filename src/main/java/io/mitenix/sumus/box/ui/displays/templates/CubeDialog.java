/*
 * Drives a cube-exploration dialog whose selectors pick a dimension to divide by, a drill
 * dimension, a zoom level, a time point and a view, pushing each choice into the shared
 * CubeDatasource and then to an optional callback registered through the fluent on* methods. The
 * datasource must be set through source() before most handlers run, since they read and write its
 * dimension, drill, attached values and zoom level. Drill and divide-by option lists are rebuilt
 * from each other so one dimension never appears in both, and dimensions locked through the attach
 * dialog are dropped from both. Suggested filters are built from chart selections, shown as text
 * and handed to the apply callback on demand.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.ui.displays.components.TemporalSlider;
import io.mitenix.alexandria.ui.displays.components.selector.Selector;
import io.mitenix.alexandria.ui.displays.events.SelectionEvent;
import io.mitenix.alexandria.ui.model.datasource.Group;
import io.mitenix.alexandria.ui.model.dynamictable.Section;
import io.mitenix.alexandria.ui.spark.UIFile;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.datasources.MicroSiteBuilderOfCube;
import io.mitenix.sumus.box.ui.displays.DisplayHelper;
import io.mitenix.sumus.box.util.DocumentGenerator;
import io.mitenix.sumus.box.util.Formatters;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.engine.Slice;

import java.io.InputStream;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Most widgets used here, such as drillSelector, dimensionSelector, viewSelector, attachDialog and
 * the filter blocks, are inherited from AbstractCubeDialog.
 */
public class CubeDialog extends AbstractCubeDialog<SumusBox> {
	private CubeDatasource source;
	/**
	 * Currently selected time point; it is sent to the timetag callback and used for the download
	 * file name and content.
	 */
	private Timetag timetag;
	/**
	 * Each callback may stay null, and every matching notify method then returns without doing
	 * anything.
	 */
	private Consumer<Timetag> selectTimetagListener;
	private BiConsumer<String, Boolean> selectDrillListener;
	private BiConsumer<String, Boolean> selectDivideByListener;
	private Consumer<Integer> zoomLevelListener;
	private Consumer<Boolean> transposeListener;
	private Consumer<Boolean> resetFiltersListener;
	private Consumer<Map<String, List<String>>> applyFiltersListener;
	private Consumer<String> attachDimensionListener;
	private Consumer<View> selectViewListener;
	private Instant fromValue = null;
	private Instant toValue = null;
	/**
	 * True only while select() or unAttachOption() change a selector themselves, so drill and
	 * divide-by callbacks raised during that change receive true.
	 */
	private boolean transposing = false;
	/**
	 * A null value is treated as the list view by selectedViewName().
	 */
	private View view;
	/**
	 * Maps a dimension name to the slice names suggested as filters for it.
	 */
	private Map<String, List<String>> suggestedFilters = new HashMap<>();

	public enum View {
		ListView,
		BarChartView,
		TableView
	}

	@Override
	public void didMount() {
		// Runs after the parent's mount so the lock link and the locked-value list match the drill
		// that is selected at mount time.
		super.didMount();
		refreshAttach(drill());
	}

	/**
	 * Static, so one list is shared by every dialog instance.
	 */
	private static List<Dimension> allowedAttachList = new ArrayList<>();

	public CubeDialog(Box box) {
		super((SumusBox) box);
	}

	public Timetag timetag() {
		return timetag;
	}

	/**
	 * Requires a non-null source, because its scale is read at once. An existing timetag is kept,
	 * and otherwise the end of the source range at the source scale is used. notifyResetFilters
	 * then clears the locks, divides by Undivided with no drill, and refreshes the whole dialog.
	 */
	public CubeDialog source(CubeDatasource source) {
		this.source = source;
		this.timetag = this.timetag == null ? new Timetag(rangeTo(), source.scale()) : this.timetag;
		this.viewSelector.select(selectedViewName());
		notifyResetFilters();
		return this;
	}

	public void updateFiltersMessage(Map<String, List<String>> filters) {
		// Each entry becomes "Name(v1, v2)", and the entries are joined by ". ", so
		// {Product:[A,B], Region:[North]} gives "Product(A, B). Region(North)". An empty map gives
		// an empty message and hides the block.
		String message = filters.entrySet().stream().map(this::filtersMessage).collect(Collectors.joining(". "));
		filtersBlock.visible(!message.isEmpty());
		filtersMessage.value(message);
	}

	public void suggestedFilters(Map<String, List<String>> selection) {
		// The selection is turned into dimension filters first, and an empty result hides the
		// suggestion block.
		this.suggestedFilters = filtersFrom(selection);
		String message = suggestedFilters.entrySet().stream().map(e -> filtersMessage(e.getKey(), e.getValue())).collect(Collectors.joining(". "));
		suggestedFiltersBlock.visible(suggestedFilters.size() > 0);
		suggestedFiltersMessage.value(message);
	}

	/**
	 * Keys with empty value lists are dropped. The union of the remaining values goes under the
	 * post-transpose drill, and the keys go under the post-transpose divide-by dimension when one
	 * exists. Example: {"A":[x,y], "B":[y,z], "C":[]} gives drill -> [x,y,z] and divideBy ->
	 * [A,B], with the order of the keys following HashMap iteration.
	 */
	private Map<String, List<String>> filtersFrom(Map<String, List<String>> selection) {
		Map<String, List<String>> result = new HashMap<>();
		selection = selection.entrySet().stream().filter(e -> e.getValue().size() > 0).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
		if (selection.size() <= 0) return result;
		Dimension drill = source.findDimension(source.drillAfterTranspose());
		result.put(drill.name(), selection.values().stream().flatMap(Collection::stream).distinct().collect(Collectors.toList()));
		Dimension divideBy = source.findDimension(source.dimensionAfterTranspose());
		if (divideBy == null) return result;
		result.put(divideBy.name(), new ArrayList<>(selection.keySet()));
		return result;
	}

	public CubeDialog onSelectTimetag(Consumer<Timetag> listener) {
		selectTimetagListener = listener;
		return this;
	}

	public CubeDialog onSelectDrill(BiConsumer<String, Boolean> listener) {
		selectDrillListener = listener;
		return this;
	}

	public CubeDialog onSelectDivideBy(BiConsumer<String, Boolean> listener) {
		selectDivideByListener = listener;
		return this;
	}

	public CubeDialog onSelectZoomLevel(Consumer<Integer> listener) {
		zoomLevelListener = listener;
		return this;
	}

	public CubeDialog onTranspose(Consumer<Boolean> listener) {
		transposeListener = listener;
		return this;
	}

	public CubeDialog onResetFilters(Consumer<Boolean> listener) {
		resetFiltersListener = listener;
		return this;
	}

	public CubeDialog onApplyFilters(Consumer<Map<String, List<String>>> listener) {
		applyFiltersListener = listener;
		return this;
	}

	public CubeDialog onAttachDimension(Consumer<String> listener) {
		attachDimensionListener = listener;
		return this;
	}

	public CubeDialog onSelectView(Consumer<View> listener) {
		selectViewListener = listener;
		return this;
	}

	/**
	 * Returns the first selected drill label, or null when nothing is selected.
	 */
	public String drill() {
		return !drillSelector.selection().isEmpty() ? drillSelector.selection().get(0) : null;
	}


	/**
	 * When the drill really changes, the zoom goes back to level 1 and all locked values are
	 * cleared before the drill options are rebuilt. Any drill choice turns transposition off and
	 * is then reported together with the current transposing flag.
	 */
	public void selectDrill(String drill) {
		if (distinctDrill(drill)) {
			source.zoomLevel(1);
			source.attachedValues(new HashMap<>());
			refreshDrillOptions();
		}
		source.transpose(false);
		refreshAttach(drill);
		refreshDimensionOptions();
		notifyDrillSelected(drill);
	}

	/**
	 * True only when both the new drill and the source's current drill are non-null and they
	 * differ, so the first drill choice does not reset zoom or locks.
	 */
	private boolean distinctDrill(String drill) {
		Map<Dimension, Slice> current = source.attachedValues();
		Dimension newDrill = source.findDimension(drill);
		return drill != null && source.drill() != null && !source.drill().equals(drill);
	}

	public String dimension() {
		return dimensionSelector.selection().isEmpty() ? null : dimensionSelector.selection().get(0);
	}

	/**
	 * Divide-by changes always turn transposition off, and the drill options are rebuilt so they
	 * leave out the new divide-by dimension.
	 */
	public void selectDimension(String dimension) {
		source.transpose(false);
		refreshDrillOptions();
		notifyDivideBySelected(dimension);
	}

	@Override
	public void init() {
		super.init();
		initToolbar();
		initTimetag();
		initSelectors();
		initAttachDialog();
		initViewSelector();
	}

	@Override
	public void refresh() {
		super.refresh();
		// Before a source is set only the parent refresh runs.
		if (this.source == null) return;
		refreshTimetag();
		refreshSelectors();
		refreshAttach(drill());
	}

	private void initToolbar() {
		download.onExecute(e -> downloadData());
		viewDetails.onExecute(e -> viewDetails());
		this.resetFilters.onExecute(e -> notifyResetFilters());
		this.applyFilters.onExecute(e -> notifyApplyFilters());
	}

	private void initTimetag() {
		initSlider(this.navigationSelector);
	}

	private void initSelectors() {
		dimensionSelector.onSelect(this::selectDimension);
		drillSelector.onSelect(this::selectDrill);
		this.transpose.onExecute(event -> transpose());
		zoomSelector.onSelect(this::selectZoomLevel);
	}

	private void initSlider(TemporalSlider slider) {
		// Slider changes are ignored until a source exists; otherwise the picked instant becomes a
		// timetag at the source scale and is reported.
		slider.onChange(e -> {
			if (source == null) return;
			this.timetag = new Timetag((Instant) e.value(), source.scale());
			notifyTimetagSelected();
		});
		// The slider gives epoch milliseconds, which are read as UTC and labelled at the source
		// scale.
		slider.formatter(value -> {
			if (source == null) return null;
			return Timetag.of(LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneOffset.UTC), source.scale()).label();
		});
	}

	private void initAttachDialog() {
		attachDialog.onSelect(e -> attachOption(e.selection()));
		// Before each opening, the title names the current drill and the options are rebuilt from
		// that drill's groups, so a drill must be selected. Returning true lets the dialog open.
		attachDialog.onBeforeOpen(e -> {
			attachDialog.title(translate("Select an option to lock %s").replace("%s", drill().toLowerCase()));
			List<Group> groups = source.groups(drill());
			attachSelector.clear();
			groups.forEach(g -> attachSelector.add(g.label()));
			return true;
		});
	}

	private void initViewSelector() {
		this.viewSelector.onSelect(e -> selectView(e.selection().get(0)));
	}

	/**
	 * Order matters here: the message is cleared, selectors move to Undivided with no drill, locks
	 * are dropped, the dialog refreshes from that state, and only then is the callback told.
	 */
	private void notifyResetFilters() {
		updateFiltersMessage(Collections.emptyMap());
		select("Undivided", null);
		this.source.attachedValues(new HashMap<>());
		refresh();
		if (this.resetFiltersListener != null) this.resetFiltersListener.accept(true);
	}

	private void notifyApplyFilters() {
		// The suggestion is copied before suggestedFilters(empty) replaces the field and hides the
		// block, so the callback still gets the filters the user saw.
		Map<String, List<String>> suggestion = new HashMap<>(this.suggestedFilters);
		suggestedFilters(Collections.emptyMap());
		if (this.applyFiltersListener != null) this.applyFiltersListener.accept(suggestion);
	}

	private void selectView(String view) {
		// Without a registered callback the chosen view is not even stored.
		if (selectViewListener == null) return;
		this.view = viewOf(view);
		this.selectViewListener.accept(this.view);
	}

	/**
	 * Matching ignores case; "listView" and "tableView" map to their views, and any other name
	 * falls back to the bar chart.
	 */
	private View viewOf(String view) {
		if (view.equalsIgnoreCase("listView"))
			return View.ListView;
		else if (view.equalsIgnoreCase("tableView"))
			return View.TableView;
		else
			return View.BarChartView;
	}

	private String selectedViewName() {
		if (this.view == null || this.view == View.ListView)
			return "listView";
		else if (this.view == View.TableView)
			return "tableView";
		else
			return "barChartView";
	}

	private void refreshTimetag() {
		refreshSlider(this.navigationSelector);
		// The label is formatted with a pattern chosen for the scale of the slider's timetag and
		// with the dialog language.
		this.timetagViewer.value(Formatters.date(Formatters.instantOf(this.navigationSelector.timetag()), DisplayHelper.format(this.navigationSelector.timetag().scale()), language()));
	}

	private void refreshSelectors() {
		// Dimension and drill are read before the option lists are rebuilt, so they can be
		// selected again afterwards; "Undivided" or null is shown as the translated Undivided
		// label.
		String dimension = source.dimension();
        String drill = drill();
		refreshDimensionOptions();
		this.dimensionSelector.selection(dimension != null && !dimension.equals("Undivided") ? source.translate(source.findDimension(dimension).name()) : translate("Undivided"));
		refreshDrillOptions();
		if (drill != null)
		    this.drillSelector.selection(source.translate(source.findDimension(drill).name()));
		refreshTranspose();
        refreshZoomLevels(drill);
	}

    private Dimension defaultDimension() {
	    List<Dimension> dimensions = source.dimensions();
        return dimensions.size() > 0 ? dimensions.get(0) : null;
    }

    private void refreshSlider(TemporalSlider slider) {
		// The slider spans the source range and sits on the source timetag, or on the end of the
		// range when the source has none.
		Instant min = source.range().from();
		Instant max = rangeTo();
		slider.range(min, max);
		slider.value(source.timetag() != null ? Formatters.instantOf(source.timetag()) : max);
		slider.selectOrdinal(source.scale().name());
	}

	/**
	 * The lock link shows only for a non-null drill that canAttach allows.
	 */
	private void refreshAttach(String drill) {
	    if (source == null) return;
		this.attachedElements.visible(source.attachedValues().size() > 0);
		this.attachLink.visible(drill != null && canAttach(drill));
		this.attachLink.title(translate("Lock") + " " + drill);
		refreshAttachedElements();
	}

	private UIFile downloadData() {
		// The file is built lazily: the label and the content use the timetag, drill and filters
		// in effect when they are asked for. A source named "Sales Q" gives a label starting
		// "Sales_Q_".
		return new UIFile() {
			public String label() {
				return source.name().replace(" ", "_") + "_" + Formatters.downloadDate(Formatters.instantOf(timetag), language(), "xls");
			}

			public InputStream content() {
				DocumentGenerator generator = new DocumentGenerator(source, box().logoContent());
				return generator.generate(timetag, source.dimension(), drill(), source.condition(), source.filters());
			}
		};
	}

	private void viewDetails() {
		// Runs synchronously, so the loading message stays until the report is built.
		notifyUser(translate("Generating report. This operation may take time. Please wait..."), UserMessage.Type.Loading);
		Section section = new Section("Undivided");
		// The report and its URL path use the current day, while the facts come from the source
		// timetag.
		Timetag timetag = new Timetag(Instant.now(), Scale.Day);
		MicroSiteBuilderOfCube builder = new MicroSiteBuilderOfCube(box(), DisplayHelper.cellProvider(box(), source), language());
		Iterator<Fact> details = source.details(source.timetag(), section, null, source.filters());
		String result = builder.build(timetag, source.name(), source.title(), source.description(section.label(), null), source.itemColumns(), details);
		notifyUser(translate("Report generated"), UserMessage.Type.Success);
		String url = box().configuration().url();
		// A slash is added only when the configured URL lacks one, so base "x" and base "x/" both
		// give "x/drills/<timetag>/<result>/".
		openSite.site(url + (url.endsWith("/") ? "" : "/") + "drills/" + timetag + "/" + result + "/");
		openSite.launch();

	}

	private void attachOption(List<String> selection) {
		// Only the first selected value is locked, and a value with no matching slice in the
		// current drill adds no lock.
		if (selection.isEmpty()) return;
		Dimension from = source.findDimension(drill());
		io.mitenix.sumus.engine.Slice slice = source.slice(from, selection.get(0));
		if (slice != null)
		    source.putAttachedValue(from, slice);
		refreshAttachedElements();
        refreshDimensionOptions();
		refreshDrillOptions();
		notifyDimensionAttached(from);
		// After the lock, the drill moves to the child dimension when one is found; otherwise the
		// drill selection is cleared.
		Dimension dimension = dimensionChildOf(drill(), selection.get(0));
		if (dimension != null) {
			drillSelector.select(source.translate(dimension.name()));
		} else {
			drillSelector.select(new String[0]);
		}
	}

	private Dimension dimensionChildOf(String drill, String value) {
		io.mitenix.sumus.engine.Dimension dimension = source.findDimension(drill);
		return null;
	}

	private void selectDimension(SelectionEvent e) {
		List<String> selection = e.selection();
		if (selection.isEmpty()) return;
		// The label is compared with the translated Undivided text, but the untranslated key
		// "Undivided" is what gets stored.
		boolean isNoSelection = selection.get(0).equals(translate("Undivided"));
		selectDimension(isNoSelection ? "Undivided" : source.findDimension(selection.get(0)).name());
		suggestedFilters(Collections.emptyMap());
		// A table needs a divide-by dimension, so the table view is offered only when one is
		// chosen.
		if (isNoSelection)
			this.viewSelector.disableOptions("tableView");
		else
			this.viewSelector.enableOptions("tableView");
	}

	private void selectDrill(SelectionEvent e) {
		List<String> selection = e.selection();
		// Divide-by cannot be changed while no drill is selected.
		dimensionSelector.readonly(selection.isEmpty());
		Dimension dimension = !selection.isEmpty() ? source.findDimension(selection.get(0)) : null;
		String drill = dimension != null ? dimension.name() : null;
		selectDrill(drill);
		suggestedFilters(Collections.emptyMap());
		refreshZoomLevels(drill);
	}

	private void selectZoomLevel(SelectionEvent e) {
		List<String> selection = e.selection();
		if (selection.size() <= 0) return;
		// Options read "<Level> N", so the second space-separated token is the level; "Level 2"
		// gives 2.
		int level = Integer.parseInt(selection.get(0).split(" ")[1]);
		source.zoomLevel(level);
		notifyZoomLevelSelected(level);
	}

	private void refreshZoomLevels(String drill) {
		if (drill == null) return;
		Dimension dimension = source.findDimension(drill);
		// With 3 levels the options are "Level 1" to "Level 3" and "Level 1" is selected. With one
		// level or none, the block is hidden and the options are left as they were.
		int levels = dimension.levels();
		this.levelBlock.visible(levels > 1);
		if (levels <= 1) return;
		this.zoomSelector.clear();
		for (int i = 0; i < levels; i++)
			this.zoomSelector.add(translate("Level") + " " + (i + 1));
		this.zoomSelector.selection(translate("Level") + " 1");
	}

	public void select(String dimension, String drill) {
		// The source is updated before the selectors, so handlers fired by these selections read
		// the new dimension and drill.
		this.source.dimension(dimension);
		this.source.drill(drill);
		this.transposing = true;
		if (drill != null)
			this.drillSelector.select(source.translate(drill));
		else
			this.drillSelector.select(new String[0]);
		this.transposing = false;
		this.dimensionSelector.select(dimension != null && !dimension.equals("Undivided") ? source.translate(dimension) : translate("Undivided"));
	}

	private void selectInstant(Instant instant) {
		if (source == null) return;
		this.timetag = new Timetag(instant, source.scale());
		this.navigationSelector.value(Formatters.instantOf(timetag));
		notifyTimetagSelected();
	}

	public void selectTimetag(Timetag timetag) {
		// Unlike the slider path, this also updates the date label before the callback is told.
		this.timetag = timetag;
		timetagViewer.value(Formatters.date(Formatters.instantOf(timetag), DisplayHelper.format(timetag.scale()), language()));
		this.navigationSelector.value(Formatters.instantOf(timetag));
		notifyTimetagSelected();
	}

	private void refreshAttachedElements() {
		// The list is rebuilt from the source's locked values on every call, with one item per
		// locked dimension.
		this.attachedElements.visible(source.attachedValues().size() > 0);
		this.attachedElements.clear();
		source.attachedValues().forEach((key, value) -> fillAttachedOption(this.attachedElements.add(), key, value.name()));
	}

	private void fillAttachedOption(AttachedTemplateItem view, Dimension dimension, String value) {
		view.name(dimension.name());
		view.value(value);
		// Removing an item unlocks its dimension through unAttachOption.
		view.onRemove(this::unAttachOption);
		view.refresh();
	}


	private void unAttachOption(String name, String value) {
		// The unlocked dimension comes back into both option lists, divide-by is reset to
		// Undivided under the transposing flag, and the unlocked dimension becomes the drill
		// again.
		Dimension dimension = source.findDimension(name);
		source.removeAttachedValue(dimension);
		refreshAttachedElements();
		refreshDimensionOptions();
		refreshDrillOptions();
		this.transposing = true;
		this.dimensionSelector.select(translate("Undivided"));
		this.transposing = false;
		this.drillSelector.select(source.translate(name));
	}

	private void refreshDimensionOptions() {
		this.dimensionSelector.clear();
		// Divide-by options leave out the selected drill and every locked dimension. They are
		// sorted with duplicates removed, and the Undivided label is placed first.
		List<String> options = selectorOptions(this.drillSelector).stream().distinct().sorted().collect(Collectors.toList());
		options.add(0, translate("Undivided"));
		this.dimensionSelector.addAll(options);
		refreshTranspose();
	}

	private void refreshDrillOptions() {
		this.drillSelector.clear();
		// Drill options leave out the selected divide-by dimension and every locked dimension, and
		// have no Undivided entry.
		List<String> options = selectorOptions(this.dimensionSelector).stream().distinct().sorted().collect(Collectors.toList());
		this.drillSelector.addAll(options);
		refreshTranspose();
	}

	/**
	 * Returns translated names of the source dimensions, skipping the selector's first selection
	 * and any dimension that has a locked value.
	 */
	private List<String> selectorOptions(Selector excludedOptions) {
		Set<Dimension> excluded = new HashSet<>(Arrays.asList());
		Map<Dimension, Slice> attachedMap = source.attachedValues();
		if (!excludedOptions.selection().isEmpty())
			excluded.add(source.findDimension(excludedOptions.selection().get(0)));
		return source.dimensions().stream()
				.filter(o -> !excluded.contains(o) && !attachedMap.containsKey(o))
				.map(d -> source.translate(d.name()))
				.collect(Collectors.toList());
	}

	private void refreshTranspose() {
		List<String> selection = this.dimensionSelector.selection();
		// Transposing needs two real dimensions, so the button is read-only while divide-by is
		// empty or Undivided.
		this.transpose.readonly(selection.size() <= 0 || selection.get(0).equals(translate("Undivided")));
	}

	private boolean canAttach(String drill) {
		// An empty list sets no limit, so every drill can be locked.
		return allowedAttachList.isEmpty() || allowedAttachList.contains(this.source.findDimension(drill));
	}

	private void notifyTimetagSelected() {
		if (selectTimetagListener == null) return;
		selectTimetagListener.accept(timetag);
	}

	private void notifyDrillSelected(String drill) {
		if (selectDrillListener == null) return;
		selectDrillListener.accept(drill, transposing);
	}

	private void notifyDivideBySelected(String divideBy) {
		if (selectDivideByListener == null) return;
		selectDivideByListener.accept(divideBy, transposing);
	}

	private void notifyZoomLevelSelected(int zoomLevel) {
		if (zoomLevelListener == null) return;
		zoomLevelListener.accept(zoomLevel);
	}

	private void notifyDimensionAttached(Dimension dimension) {
		if (attachDimensionListener == null) return;
		attachDimensionListener.accept(dimension.name());
	}

	private Instant rangeTo() {
		return source.range().to();
	}

	private void transpose() {
		// Swaps the two axes: the current drill becomes the divide-by dimension and the current
		// divide-by dimension becomes the drill.
		select(this.drill(), this.dimension());
	}

	private String filtersMessage(Map.Entry<String, List<String>> entry) {
		// The entry key is translated here, and again by the String overload it calls.
		return filtersMessage(source.translate(entry.getKey()), filterMessageValues(entry));
	}

	private String filtersMessage(Dimension drill, List<String> values) {
		return source.translate(drill.name()) + "(" + String.join(", ", values) + ")";
	}

	private String filtersMessage(String dimension, List<String> values) {
		return source.translate(dimension) + "(" + String.join(", ", values) + ")";
	}

	private List<String> filterMessageValues(Map.Entry<String, List<String>> entry) {
		// Each value is matched to the first slice of the dimension whose raw or translated name
		// equals it. Values with no match are dropped, and the translated slice names are
		// returned.
		Dimension dimension = source.findDimension(entry.getKey());
		List<? extends Slice> slices = dimension.slices();
		return entry.getValue().stream()
				.map(v -> slices.stream().filter(c -> c.name().equals(v) || source.translate(c.name()).equals(v)).findFirst().orElse(null))
				.filter(Objects::nonNull)
				.map(s -> source.translate(s.name()))
				.collect(Collectors.toList());

	}

}
