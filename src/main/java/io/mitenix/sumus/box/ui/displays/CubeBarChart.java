/*
 * Builds bar chart data from a cube datasource and pushes it to the client through the notifier.
 * One shared selection object holds the indicator, the drill categories and the divide-by
 * categories, and the public setters change it in place. The drill and divideBy setters change the
 * source first and then re-read its groups, so the selection follows the new dimension. refresh
 * sends info, then selection, then series, all between showLoading and hideLoading. Each series is
 * one source section, with one value per drill category read from the selected indicator column;
 * source must be set before anything reads it.
 */
package io.mitenix.sumus.box.ui.displays;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.model.datasource.Group;
import io.mitenix.alexandria.ui.model.dynamictable.Column;
import io.mitenix.alexandria.ui.model.dynamictable.Row;
import io.mitenix.alexandria.ui.model.dynamictable.Section;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.schemas.CubeBarChartInfo;
import io.mitenix.sumus.box.schemas.CubeBarChartSelection;
import io.mitenix.sumus.box.schemas.CubeBarChartSerie;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.displays.notifiers.CubeBarChartNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class CubeBarChart extends AbstractCubeBarChart<SumusBox> {
	private CubeDatasource source;
	/**
	 * The drill and divideBy lists start empty and mutable because the toggle methods add to and
	 * remove from selection.drill() and selection.divideBy() directly; the indicator stays unset
	 * until source is called.
	 */
	private final CubeBarChartSelection selection = new CubeBarChartSelection().drill(new ArrayList<>()).divideBy(new ArrayList<>());
	private String sort;
	private CubeBarChartInfo.Mode mode = CubeBarChartInfo.Mode.Olap;
	private Consumer<List<String>> selectDrillCategoryListener;

	public CubeBarChart(SumusBox box) {
		super(box);
	}

	public CubeBarChart source(CubeDatasource source) {
		this.source = source;
		// The first column's label becomes the default indicator; with no columns it is null, and
		// series() then yields a single all-zero serie.
		this.selection.indicator(!source.columns().isEmpty() ? source.columns().get(0).label() : null);
		return this;
	}

	public CubeBarChart mode(CubeBarChartInfo.Mode mode) {
		this.mode = mode;
		return this;
	}

	public CubeBarChart onSelectDrillCategory(Consumer<List<String>> listener) {
		this.selectDrillCategoryListener = listener;
		return this;
	}

	public CubeBarChart timetag(Timetag timetag) {
		source.timetag(timetag);
		return this;
	}

	public CubeBarChart drill(String drill) {
		source.drill(drill);
		// After the source drill changes, the selection is replaced with every group of the new
		// drill dimension, so all categories start selected.
		selection.drill(drillCategories());
		return this;
	}

	public CubeBarChart zoomLevel(int zoomLevel) {
		source.zoomLevel(zoomLevel);
		return this;
	}

	public CubeBarChart divideBy(String divideBy) {
		source.dimension(divideBy);
		selection.divideBy(divideByCategories());
		return this;
	}

	public void selectIndicator(String indicator) {
		indicator(indicator);
		refresh();
	}

	public void indicator(String value) {
		selection.indicator(value);
	}

	public void drillCategories(List<String> elements) {
		// The list is copied so that later in-place toggles never change the caller's list.
		this.selection.drill(new ArrayList<>(elements));
	}

	public void updateDrillCategoriesSelection(List<String> elements) {
		this.selection.drill(new ArrayList<>(elements));
		// This pushes only the selection to the client, with no full refresh and no listener call.
		notifier.refreshSelection(selection);
	}

	public void selectDrillCategory(String value) {
		// Toggles the value: a selected category is removed, an unselected one is added. The
		// listener then receives the live selection list.
		if (selection.drill().contains(value)) selection.drill().remove(value);
		else selection.drill().add(value);
		notifyDrillCategorySelected();
	}

	public void selectDrillCategories(List<String> values) {
		selection.drill().clear();
		selection.drill().addAll(values);
		notifyDrillCategorySelected();
	}

	public void unselectDrillCategory(String value) {
		selection.drill().remove(value);
		notifyDrillCategorySelected();
	}
	
	public void selectDivideByCategory(String value) {
		if (selection.divideBy().contains(value)) selection.divideBy().remove(value);
		else selection.divideBy().add(value);
		// Unlike the drill toggles, a divide-by toggle triggers a full refresh and does not notify
		// the listener.
		refresh();
	}

	public void sort(String value) {
		this.sort = value;
	}

	public void showLoading() {
		notifier.showLoading();
	}

	@Override
	public void refresh() {
		// The loading indicator wraps the three pushes so the client shows it while info,
		// selection and series are sent.
		super.refresh();
		notifier.showLoading();
		notifier.refresh(info());
		notifier.refreshSelection(selection);
		notifier.refreshSeries(series());
		notifier.hideLoading();
	}

	private List<String> indicators() {
		return source.columns().stream().map(Column::label).collect(Collectors.toList());
	}
	
	private CubeBarChartInfo info() {
		List<String> indicators = indicators();
		List<String> drillCategories = drillCategories();
		List<String> divideByCategories = divideByCategories();
		CubeBarChartInfo result = new CubeBarChartInfo();
		result.indicators(indicators);
		result.drillCategories(drillCategories);
		result.divideByCategories(divideByCategories);
		result.sort(sort);
		result.mode(mode);
		return result;
	}
	
	private List<String> toString(List<Group> elements) {
		return elements.stream().map(Group::label).collect(Collectors.toList());
	}

	private List<CubeBarChartSerie> series() {
		// A missing indicator or a source with no sections gives one zero-filled unnamed serie, so
		// the client always gets at least one series.
		if (selection.indicator() == null) return Collections.singletonList(emptySerie());
		List<Section> sections = source.sections();
		if (sections.isEmpty()) return Collections.singletonList(emptySerie());
		// Sections are kept when their label is among the source's divide-by groups; an empty
		// group list keeps every section.
		List<String> categories = divideByCategories();
		return sections.stream()
				.filter(s -> categories.isEmpty() || categories.contains(s.label()))
				.map(this::serieOf)
				.collect(Collectors.toList());
	}

	private CubeBarChartSerie serieOf(Section section) {
		// Values follow the source's drill category order, and a category with no matching row in
		// the section counts as 0. For example, categories [A, B, C] with rows only for A and C
		// give [A's value, 0, C's value].
		List<Double> values = drillCategories().stream()
				.map(c -> {
					Row r = findRow(section.rows(), c);
					return r != null ? r.cell(selection.indicator()).value().doubleValue() : 0D;
				})
				.collect(Collectors.toList());
		return serie(section.label(), values);
	}

	private Row findRow(List<Row> rows, String drill) {
		// The first row whose label equals the category wins; null means the section has no such
		// row.
		return rows.stream().filter(r -> r.label().equals(drill)).findFirst().orElse(null);
	}

	private CubeBarChartSerie emptySerie() {
		// One zero per slice of the drill dimension, so the empty serie has as many bars as a real
		// one; with no drill dimension the list is empty.
		long count = source.drillAfterTranspose() != null ? source.slices(source.drillAfterTranspose()).stream().count() : 0;
		List<Double> result = new ArrayList<>();
		for (int i = 0; i < count; i++) result.add(0D);
		return addThemeProperties(new CubeBarChartSerie().name("").values(result));
	}

	private String language() {
		return session().discoverLanguage();
	}

	private List<String> drillCategories() {
		if (source.drillAfterTranspose() == null) return Collections.emptyList();
		return toString(source.groups(source.drillAfterTranspose()));
	}

	private List<String> divideByCategories() {
		if (source.dimensionAfterTranspose() == null) return Collections.emptyList();
		// A dimension named "Undivided" counts as no division and gives an empty list, so series()
		// keeps all sections.
		return (source.dimensionAfterTranspose() == null || source.dimensionAfterTranspose().equals("Undivided"))?
				Collections.emptyList() : toString(source.groups(source.dimensionAfterTranspose()));
	}

	private CubeBarChartSerie serie(String label, List<Double> values) {
		return addThemeProperties(new CubeBarChartSerie().name(label).values(values));
	}
    
	private CubeBarChartSerie addThemeProperties(CubeBarChartSerie serie) {
		// Theme entries override the defaults of black text on #DDDDDD; the font size is always 9.
		String color = box().theme().getOrDefault("section.color","black");
		String backgroundColor = box().theme().getOrDefault("section.backgroundColor","#DDDDDD");
		return serie
				.color(color)
				.backgroundColor(backgroundColor)
				.fontSize(9);
	}
	
	private void notifyDrillCategorySelected() {
		// Drill selection changes are silently dropped when no listener is registered.
		if (selectDrillCategoryListener == null) return;
		selectDrillCategoryListener.accept(selection.drill());
	}

}
