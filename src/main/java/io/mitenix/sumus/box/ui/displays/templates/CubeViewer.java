/*
 * Displays one CubeDatasource as a dynamic table or as a bar chart, chosen by the dialog's view,
 * and turns dialog events (drill, divide-by, zoom, transpose, filters, view) into updates of
 * whichever view is visible. Source and dialog are set from outside, and the dialog must be set
 * before filters are applied. Filters accumulate in a map across applyFilters calls until
 * resetFilters clears them; the table receives the map, the chart receives it as group filters on
 * the source. The bar chart is rebuilt each time its block is shown.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.ui.displays.components.DynamicTable;
import io.mitenix.alexandria.ui.model.datasource.Filter;
import io.mitenix.alexandria.ui.model.datasource.filters.GroupFilter;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.datasources.MicroSiteBuilderOfCube;
import io.mitenix.sumus.box.ui.displays.CubeBarChart;
import io.mitenix.sumus.box.ui.displays.DisplayHelper;
import io.mitenix.sumus.engine.Fact;

import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CubeViewer extends AbstractCubeViewer<SumusBox> {
	private CubeDatasource source;
	private CubeDialog dialog;
	/**
	 * Last drill and divide-by passed on, used to skip repeated selections.
	 */
	private String selectedDrill;
	private String selectedDivideBy;
	/**
	 * Dimension name to selected values, merged across applyFilters calls.
	 */
	private Map<String, List<String>> filters = new HashMap<>();

	public CubeViewer(Box box) {
		super((SumusBox) box);
	}

	/**
	 * Unchecked cast: the caller's expected type decides A, and a mismatch fails only where the
	 * result is used.
	 */
	public <A extends CubeDatasource> A source() {
		return (A) source;
	}

	public CubeViewer source(CubeDatasource source) {
		this.source = source;
		// A hidden table is not touched here; its show handler attaches the source on first show.
		if (cubeDynamicTableBlock.isVisible()) cubeDynamicTableBlock.cubeTable.source(source);
		return this;
	}

	public CubeViewer dialog(CubeDialog dialog) {
		this.dialog = dialog;
		dialog.onSelectDrill(this::selectDrill);
		dialog.onSelectZoomLevel(this::selectZoomLevel);
		dialog.onSelectDivideBy(this::selectDivideBy);
		dialog.onTranspose(this::transpose);
		dialog.onResetFilters(this::resetFilters);
		dialog.onApplyFilters(this::applyFilters);
		dialog.onAttachDimension(e -> reload(false));
		dialog.onSelectView(this::showView);
		return this;
	}

	public void updateTimetag(Timetag timetag) {
		// Requires a source; the table is refiltered whenever it exists, the chart only while
		// visible.
		source.timetag(timetag);
		if (cubeDynamicTableBlock.cubeTable != null) filterTimetag();
		if (barChartBlock.isVisible()) {
			CubeBarChart chart = barChart();
			chart.timetag(timetag);
			chart.refresh();
		}
	}

	private void showView(CubeDialog.View view) {
		// List and table views share the dynamic table and differ only in the table view opened;
		// any other view shows the bar chart.
		if (view == CubeDialog.View.ListView || view == CubeDialog.View.TableView) {
			cubeDynamicTableBlock.show();
			barChartBlock.hide();
			if (view == CubeDialog.View.ListView)
				cubeDynamicTableBlock.cubeTable.openView(DynamicTable.View.Normal);
			else cubeDynamicTableBlock.cubeTable.openView(DynamicTable.View.Indicator);
		} else {
			cubeDynamicTableBlock.hide();
			barChartBlock.show();
		}
	}

	private void hideViews() {
		cubeDynamicTableBlock.hide();
		barChartBlock.hide();
	}

	@Override
	public void init() {
		super.init();
		initBarChart();
		initTable();
	}

	@Override
	public void refresh() {
		super.refresh();
		if (cubeDynamicTableBlock.isVisible())
			cubeDynamicTableBlock.show();
	}

	private void initTable() {
		cubeDynamicTableBlock.onInit(e -> {
			cubeDynamicTableBlock.cubeTable.onOpeningRow(e1 -> notifyUser(translate("Generating report. This operation may take time. Please wait..."), UserMessage.Type.Loading));
			cubeDynamicTableBlock.cubeTable.onOpenRow(e1 -> {
				// The report is stamped with today at day scale, while its rows come from the
				// source's own timetag and the table's current filters.
				Timetag timetag = new Timetag(Instant.now(), Scale.Day);
				MicroSiteBuilderOfCube builder = new MicroSiteBuilderOfCube(box(), DisplayHelper.cellProvider(box(), source), language());
				Iterator<Fact> details = source.details(source.timetag(), e1.section(), e1.row(), cubeDynamicTableBlock.cubeTable.filters());
				String result = builder.build(timetag, source.name(), source.title(), source.description(e1.section().label(), e1.row()), source.itemColumns(), details);
				notifyUser(translate("Report generated"), UserMessage.Type.Success);
				String url = box().configuration().url();
				// A slash is inserted only when the configured base URL lacks one, so base,
				// "drills", timetag and report id are joined by single slashes.
				return url + (url.endsWith("/") ? "" : "/") + "drills/" + timetag + "/" + result + "/";
			});
			cubeDynamicTableBlock.cubeTable.onSelectRows(e1 -> dialog.suggestedFilters(e1.selection()));
			cubeDynamicTableBlock.cubeTable.translator(word -> source.translate(word));
		});
		cubeDynamicTableBlock.onShow(e -> {
			// The first show attaches the source; later shows reapply the accumulated filters
			// instead.
			if (cubeDynamicTableBlock.cubeTable.source() == null) cubeDynamicTableBlock.cubeTable.source(source);
			else cubeDynamicTableBlock.cubeTable.filter(filters);
			if (dialog != null) refreshTable();
		});
	}

	private void initBarChart() {
		barChartBlock.onShow(e -> {
			// A fresh chart is created on every show and configured from the source, so changes
			// made while it was hidden still appear.
			barChartBlock.cubeBarChart.clear();
			barChartBlock.cubeBarChart.display(new CubeBarChart(box()));
			barChart().source(source);
			barChart().timetag(source.timetag());
			barChart().divideBy(source.dimension());
			barChart().drill(source.drill());
			barChart().refresh();
		});
	}

	private void refreshTable() {
		if (cubeDynamicTableBlock.cubeTable.source() == null) cubeDynamicTableBlock.cubeTable.source(source);
		cubeDynamicTableBlock.cubeTable.dimension(source.dimension());
		cubeDynamicTableBlock.cubeTable.drill(source.drill());
		cubeDynamicTableBlock.cubeTable.filter(source.timetag());
	}

	/**
	 * Like refreshTable without attaching the source; used on timetag changes once the table
	 * exists.
	 */
	private void filterTimetag() {
		cubeDynamicTableBlock.cubeTable.drill(source.drill());
		cubeDynamicTableBlock.cubeTable.dimension(source.dimension());
		cubeDynamicTableBlock.cubeTable.filter(source.timetag());
	}

	private void showLoading() {
		if (barChartBlock.isVisible())
			barChart().showLoading();
	}

	private void selectDrill(String drill, Boolean swapping) {
		// A null drill is never treated as a repeat, so it always triggers an update.
		if (drill != null && drill.equals(selectedDrill)) return;
		updateDrill(drill);
		// When swapping is true nothing reloads, but the selection is still recorded.
		reload(swapping);
		selectedDrill = drill;
	}

	private void updateDrill(String drill) {
		if (cubeDynamicTableBlock.cubeTable != null) cubeDynamicTableBlock.cubeTable.drill(drill);
		if (barChartBlock.isVisible()) barChart().drill(drill);
	}

	private void selectZoomLevel(int level) {
		// The level is ignored; any zoom change reloads the visible views.
		reload(false);
	}

	private void transpose(Boolean value) {
		reload();
	}

	private void selectDivideBy(String divideBy, Boolean swapping) {
		if (divideBy != null && divideBy.equals(selectedDivideBy)) return;
		updateDivideBy(divideBy);
		reload(swapping);
		selectedDivideBy = divideBy;
	}

	private void updateDivideBy(String divideBy) {
		if (cubeDynamicTableBlock.cubeTable != null) cubeDynamicTableBlock.cubeTable.dimension(divideBy);
		if (barChartBlock.isVisible()) barChart().divideBy(divideBy);
	}

	private void reload(boolean swapping) {
		if (swapping) return;
		reload();
	}

	private void reload() {
		if (cubeDynamicTableBlock.isVisible())
			cubeDynamicTableBlock.cubeTable.reload();
		if (barChartBlock.isVisible()) barChart().refresh();
	}


	private CubeBarChart barChart() {
		return (CubeBarChart) barChartBlock.cubeBarChart.display();
	}

	public void applyFilters(Map<String, List<String>> filters) {
		// putAll replaces a dimension's values and keeps the others: {region:[N]} then {year:[Y1]}
		// holds both, then {region:[S]} replaces N with S.
		this.filters.putAll(filters);
		dialog.updateFiltersMessage(this.filters);

		if (cubeDynamicTableBlock.isVisible())
			cubeDynamicTableBlock.cubeTable.filter(this.filters);
		if (barChartBlock.isVisible()) {
			// The chart reads filters from the source, so they are copied there only while it is
			// visible.
			source.filters(toFilters(this.filters));
			barChart().refresh();
		}
	}

	private List<Filter> toFilters(Map<String, List<String>> filters) {
		// One GroupFilter per dimension, holding all its selected values.
		return filters.entrySet()
				.stream()
				.map(e -> new GroupFilter(e.getKey(), e.getValue()))
				.collect(Collectors.toList());
	}

	private void resetFilters(Boolean value) {
		this.filters.clear();
		dialog.updateFiltersMessage(this.filters);
		// Unlike applyFilters, the table is cleared whenever it exists, visible or not.
		if (cubeDynamicTableBlock.cubeTable != null) cubeDynamicTableBlock.cubeTable.filter(this.filters);
		if (barChartBlock.isVisible()) {
			source.filters(toFilters(this.filters));
			barChart().refresh();
		}
	}


}
