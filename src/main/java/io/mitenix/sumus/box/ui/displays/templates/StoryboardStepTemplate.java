/*
 * Runs one storyboard step: the user picks a dimension, then picks its categories on a bar chart,
 * then continues to filter or asks for details. Dimension picks are only reported through
 * selectListener, and this step's dimension changes only when dimension() is called again.
 * Categories, by contrast, are edited in place in the list passed to categories(). init wires the
 * controls and lazily built blocks, and refresh redraws the summary and shows the block matching
 * the current dimension and categories.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.SelectionEvent;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.schemas.CubeBarChartInfo;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.displays.CubeBarChart;
import io.mitenix.sumus.engine.Dimension;

import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class StoryboardStepTemplate extends AbstractStoryboardStepTemplate<SumusBox> {

	private CubeDatasource source;
	private String indicator;
	private List<Dimension> dimensions;
	private Dimension dimension;
	private List<String> categories;

	private Consumer<Dimension> selectListener;
	private BiConsumer<Dimension, List<String>> showDetailsListener;
	private BiConsumer<Dimension, List<String>> filterListener;

	private Function<String, String> indicatorLabelProvider;
	private Function<String, String> dimensionLabelProvider;
	/**
	 * One-based level of the dimension shown in the chart.
	 */
	private int zoomLevel = 1;
	private boolean readonly = false;

	public StoryboardStepTemplate(Box box) {
		super((SumusBox) box);
	}

	public void source(CubeDatasource source) {
		this.source = source;
	}

	public void indicatorLabelProvider(Function<String, String> indicatorLabelProvider) {
		this.indicatorLabelProvider = indicatorLabelProvider;
	}

	public void indicator(String indicator) {
		this.indicator = indicator;
	}

	public void dimensionLabelProvider(Function<String, String> dimensionLabelProvider) {
		this.dimensionLabelProvider = dimensionLabelProvider;
	}

	public void dimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions;
	}

	public void dimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public void categories(List<String> categories) {
		this.categories = categories;
	}

	public void onSelect(Consumer<Dimension> listener) {
		this.selectListener = listener;
	}

	public void onShowDetails(BiConsumer<Dimension, List<String>> listener) {
		this.showDetailsListener = listener;
	}

	public void onFilter(BiConsumer<Dimension, List<String>> listener) {
		this.filterListener = listener;
	}

	public void readonly(boolean value) {
		this.readonly = value;
	}

	@Override
	public void init() {
		super.init();
		initSummary();
		dimensionSelectorBlock.onInit(e -> initDimensionSelectorBlock());
		dimensionSelectorBlock.onShow(e -> refreshDimensionSelectorBlock());
		categoriesSelectorBlock.onInit(e -> initCategoriesSelectorBlock());
		categoriesSelectorBlock.onShow(e -> refreshCategoriesSelectorBlock());
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshSummary();
		refreshBlocks();
	}

	private void initSummary() {
		// Clicking the chosen dimension reports a null dimension to selectListener.
		dimensionLink.onExecute(e -> updateDimension((Dimension) null));
		detailsLink.onExecute(e -> showDetails());
		editAction.onExecute(e -> showCategoriesBlock());
		continueAction.onExecute(e -> filter());
	}

	private void refreshSummary() {
		// The summary appears only once a dimension is chosen; categories must then be non-null,
		// since it is iterated below.
		summaryBlock.visible(dimension != null);
		if (!summaryBlock.isVisible()) return;
		dimensionLink.title(dimension != null ? dimensionLabelProvider.apply(dimension.name()) : null);
		dimensionLink.readonly(readonly);

		selectedCategories.clear();
		// Tags are rebuilt on each call, one per category.
		categories.forEach(c -> fill(c, selectedCategories.add()));

		detailsLink.visible(dimension != null && !categories.isEmpty());

		// Edit shows only while the categories selector is hidden and continue only while it is
		// shown, so the two never appear together; continue stays readonly until a category is
		// picked.
		editAction.visible(dimension != null && !categories.isEmpty() && !categoriesSelectorBlock.isVisible());
		editAction.readonly(readonly);
		continueAction.visible(canContinue());
		continueAction.readonly(readonly || categories.isEmpty());
	}

	private void refreshBlocks() {
		// Both blocks are hidden first so only the matching one shows: the dimension selector with
		// no dimension, the categories selector with a dimension but no categories, neither when
		// both are set.
		dimensionSelectorBlock.hide();
		categoriesSelectorBlock.hide();

		if (dimension == null) dimensionSelectorBlock.show();
		if (dimension != null && categories.isEmpty()) categoriesSelectorBlock.show();
	}

	private void initDimensionSelectorBlock() {
		dimensionSelector.onSelect(this::updateDimension);
	}

	private void refreshDimensionSelectorBlock() {
		dimensionSelector.clear();
		// The selector lists labels, not names; updateDimension maps a label back by comparison,
		// so dimensions sharing a label resolve to the first.
		dimensionSelector.addAll(dimensions.stream().map(d -> dimensionLabelProvider.apply(d.name())).collect(Collectors.toList()));
	}

	private void initCategoriesSelectorBlock() {
		zoomSelector.onSelect(this::selectZoomLevel);
		initBarChart();
	}

	private void initBarChart() {
		cubeBarChart.clear();
		// Each time the block initialises, a fresh chart with a random id replaces the previous
		// one.
		CubeBarChart display = new CubeBarChart(box());
		display.id(UUID.randomUUID().toString());
		cubeBarChart.display(display);
		barChart().mode(CubeBarChartInfo.Mode.Storyboard);
		barChart().sort("greater");
		barChart().source(source);
		// The chart takes the datasource's timetag, so source must be set before this block
		// initialises.
		barChart().timetag(source.timetag());
		barChart().divideBy("Undivided");
		// Drill-category picks on the chart replace the step's categories through updateFilters.
		barChart().onSelectDrillCategory(this::updateFilters);
	}

	private CubeBarChart barChart() {
		return (CubeBarChart) cubeBarChart.display();
	}

	private void refreshCategoriesSelectorBlock() {
		refreshLevelSelector();
		refreshBarChart();
	}

	private void refreshLevelSelector() {
		int levels = dimension.levels();
		// A zoomLevel beyond the dimension's levels falls back to the first level. Single-level
		// dimensions hide the zoom selector.
		if (zoomLevel > levels) zoomLevel = 1;
		categoriesSelectorBlock.categoriesSelectorHeader.levelBlock.visible(levels > 1);
		if (levels <= 1) return;
		zoomSelector.clear();
		// Options read "Level 1" up to "Level n" with the translated word, e.g. 3 levels and
		// zoomLevel 2 list three options with "Level 2" selected.
		for (int i = 0; i < levels; i++)
			zoomSelector.add(translate("Level") + " " + (i + 1));
		zoomSelector.selection(new String[]{translate("Level") + " " + zoomLevel});
	}

	private void refreshBarChart() {
		barChart().drill(dimension.name());
		barChart().zoomLevel(zoomLevel);
		barChart().drillCategories(categories);
		// The chart receives the indicator's label rather than its name.
		barChart().indicator(indicatorLabelProvider.apply(indicator));
		barChart().refresh();
	}

	private void updateDimension(SelectionEvent event) {
		// An empty selection gives null, which matches no label, so a null dimension is reported.
		String selected = !event.selection().isEmpty() ? event.selection().get(0) : null;
		Dimension dimension = dimensions.stream()
				.filter(d -> dimensionLabelProvider.apply(d.name()).equals(selected))
				.findFirst().orElse(null);
		selectListener.accept(dimension);
	}

	private void updateDimension(Dimension dimension) {
		selectListener.accept(dimension);
	}

	private void updateFilters(List<String> categoryList) {
		// The list given to categories() is changed in place, so it must be mutable, and the owner
		// sees the new categories without a callback.
		categories.clear();
		categories.addAll(categoryList);
		refreshSummary();
	}

	private void filter() {
		filterListener.accept(dimension, categories);
	}

	private void showDetails() {
		showDetailsListener.accept(dimension, categories);
	}

	private void showCategoriesBlock() {
		categoriesSelectorBlock.show();
		// After the selector opens, refreshSummary redraws the tags, which become removable now
		// that canContinue holds.
		editAction.visible(dimension != null && !categories.isEmpty() && !categoriesSelectorBlock.isVisible());
		editAction.readonly(readonly);
		continueAction.visible(canContinue());
		continueAction.readonly(readonly || categories.isEmpty());
		refreshSummary();
	}

	private boolean canContinue() {
		return dimension != null && categoriesSelectorBlock.isVisible();
	}

	private void fill(String category, CategoryTag display) {
		display.category(category);
		// Tags can be removed only when not readonly and while the categories selector is open.
		display.canRemove(!readonly && canContinue());
		display.onRemove(e -> {
			// Removal edits the shared list, redraws the summary and syncs the chart's selected
			// bars.
			categories.remove(category);
			refreshSummary();
			barChart().updateDrillCategoriesSelection(categories);
		});
		display.refresh();
	}

	private void selectZoomLevel(SelectionEvent e) {
		List<String> selection = e.selection();
		if (selection.isEmpty()) return;
		// Takes the token after the first space, e.g. "Level 3" gives 3, so the translated word
		// must contain no space.
		zoomLevel = Integer.parseInt(selection.get(0).split(" ")[1]);
		refreshBarChart();
	}

}
