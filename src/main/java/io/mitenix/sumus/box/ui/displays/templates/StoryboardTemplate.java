package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.ui.displays.events.SelectionEvent;
import io.mitenix.alexandria.ui.model.datasource.Filter;
import io.mitenix.alexandria.ui.model.datasource.filters.GroupFilter;
import io.mitenix.alexandria.ui.model.dynamictable.Section;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.datasources.MicroSiteBuilderOfCube;
import io.mitenix.sumus.box.ui.displays.DisplayHelper;
import io.mitenix.sumus.box.ui.displays.notifiers.StoryboardTemplateNotifier;
import io.mitenix.sumus.box.util.ParametersHelper;
import io.mitenix.sumus.box.util.TimetagHelper;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.reporting.Storyboard;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toSet;

/**
 * Guided analysis of a storyboard's ledger at one period: an indicator, then one step per
 * dimension, each narrowing the facts to the categories chosen on its bar chart. A step sees the
 * facts left by the steps before it.
 */
public class StoryboardTemplate extends AbstractStoryboardTemplate<StoryboardTemplateNotifier, SumusBox> {
	private String storyboard;
	private Storyboard definition;
	private Map<String, String> translations;
	private boolean embedded = false;
	private Timetag timetag;
	private String indicator;
	private final List<Step> stepList = new ArrayList<>();

	public StoryboardTemplate(SumusBox box) {
		super(box);
	}

	/**
	 * A new storyboard starts a new analysis: no period, indicator or steps yet.
	 */
	public void storyboard(String storyboard) {
		this.storyboard = storyboard;
		this.timetag = null;
		this.indicator = null;
		this.stepList.clear();
	}

	public void embedded(String embedded) {
		this.embedded = Boolean.parseBoolean(embedded);
	}

	/**
	 * Opens at the last period of the storyboard's ledger.
	 */
	public StoryboardTemplate open(String storyboard, boolean embedded) {
		storyboard(storyboard);
		this.embedded = embedded;
		refresh();
		return this;
	}

	/**
	 * The drill (an encoded list of dimensions) and the filters (an encoded map of dimension to
	 * categories) give the first steps, drill dimensions first. A step with categories is fixed;
	 * the first one without them is left open for the user and ends the list.
	 */
	public StoryboardTemplate open(String storyboard, String period, String drill, String filters, boolean embedded) {
		storyboard(storyboard);
		this.embedded = embedded;
		this.timetag = new Timetag(period);
		Map<String, List<String>> filterMap = ParametersHelper.filtersToMap(filters);
		List<String> dimensions = new ArrayList<>(ParametersHelper.toList(drill));
		filterMap.keySet().stream().filter(d -> !dimensions.contains(d)).forEach(dimensions::add);
		for (String dimension : dimensions) {
			List<String> categories = new ArrayList<>(filterMap.getOrDefault(dimension, new ArrayList<>()));
			stepList.add(new Step(dimension, categories, !categories.isEmpty()));
			if (categories.isEmpty()) break;
		}
		refresh();
		return this;
	}

	@Override
	public void init() {
		super.init();
		indicatorSelector.onSelect(this::selectIndicator);
	}

	/**
	 * Rebuilds the page from the analysis so far, so a refresh keeps the indicator and the steps.
	 */
	@Override
	public void refresh() {
		super.refresh();
		if (storyboard == null) return;
		definition = box().storyboard(storyboard);
		translations = box().storyboardTranslations(storyboard, language());
		title.value(translate(definition.label()));
		title.visible(!embedded);
		if (timetag == null && definition.ledger() != null) timetag = box().ledgerRange(definition.ledger()).max;
		refreshIndicatorSelector();
		refreshSteps();
	}

	@Override
	public String translate(String word) {
		return translations != null && translations.containsKey(word) ? translations.get(word) : super.translate(word);
	}

	private void refreshIndicatorSelector() {
		indicatorSelector.clear();
		indicatorSelector.addAll(definition.indicators().keySet().stream().map(this::indicatorLabel).collect(toList()));
		if (indicator == null || !definition.indicators().containsKey(indicator))
			indicator = definition.indicators().keySet().stream().findFirst().orElse(null);
		if (indicator != null) indicatorSelector.selection(indicatorLabel(indicator));
	}

	private void selectIndicator(SelectionEvent event) {
		if (event.selection().isEmpty()) return;
		String label = event.selection().get(0);
		indicator = definition.indicators().keySet().stream().filter(i -> indicatorLabel(i).equals(label)).findFirst().orElse(indicator);
		// Only an open bar chart is drawn again; the others read the indicator when they open.
		stepList.forEach(s -> {
			s.display.indicator(indicator);
			if (s.display.categoriesSelectorBlock.isVisible()) s.display.categoriesSelectorBlock.show();
		});
	}

	/**
	 * Steps whose dimension the ledger lacks are left out. A step still open ends the list;
	 * otherwise a new step follows while dimensions are left. Without a period (no ledger, or no
	 * data in it) there are no steps.
	 */
	private void refreshSteps() {
		List<Step> analysis = new ArrayList<>(stepList);
		stepList.clear();
		steps.clear();
		if (timetag == null) return;
		for (Step step : analysis) {
			if (!addStep(step)) continue;
			if (step.categories.isEmpty()) return;
		}
		addStep(new Step());
	}

	/**
	 * Adds the step's display over the facts the steps before it leave. False when it has no
	 * dimension to show: an unknown one, or none left to choose.
	 */
	private boolean addStep(Step step) {
		CubeDatasource source = sourceFor(filtersOf(stepList));
		List<Dimension> dimensions = dimensionsLeft(source);
		Dimension dimension = step.dimension != null ? source.findDimension(step.dimension) : null;
		if (dimension == null && (step.dimension != null || dimensions.isEmpty())) return false;
		step.dimension = dimension != null ? dimension.name() : null;
		StoryboardStepTemplate display = steps.add();
		step.display = display;
		stepList.add(step);
		display.source(source);
		display.indicator(indicator);
		display.indicatorLabelProvider(source::translate);
		display.dimensionLabelProvider(this::dimensionLabel);
		display.dimensions(dimensions);
		display.dimension(dimension);
		display.categories(step.categories);
		display.readonly(step.readonly);
		display.onSelect(d -> selectDimension(step, d));
		display.onFilter((d, categories) -> filter(step));
		display.onShowDetails((d, categories) -> showDetails(step, d, categories));
		display.refresh();
		return true;
	}

	/**
	 * A step that changes its dimension (or clears it) drops the steps after it.
	 */
	private void selectDimension(Step step, Dimension dimension) {
		removeStepsAfter(step);
		step.dimension = dimension != null ? dimension.name() : null;
		step.categories.clear();
		step.display.dimension(dimension);
		step.display.refresh();
	}

	/**
	 * Continuing closes the step's bar chart and starts the next step over the new filter.
	 */
	private void filter(Step step) {
		removeStepsAfter(step);
		// Hidden first, so that the summary shows Edit rather than Continue.
		step.display.categoriesSelectorBlock.hide();
		step.display.refresh();
		addStep(new Step());
	}

	private void removeStepsAfter(Step step) {
		int index = stepList.indexOf(step);
		while (stepList.size() > index + 1) steps.remove(stepList.remove(stepList.size() - 1).display);
	}

	/**
	 * The facts of the steps up to this one, with the step's categories, as a microsite.
	 */
	private void showDetails(Step step, Dimension dimension, List<String> categories) {
		notifyUser(translate("Generating report. This operation may take time. Please wait..."), UserMessage.Type.Loading);
		List<Filter> filters = new ArrayList<>(filtersOf(stepList.subList(0, stepList.indexOf(step))));
		filters.add(new GroupFilter(dimension.name(), categories));
		CubeDatasource source = sourceFor(filters);
		// The microsite's path uses the current day, as the cube's details do.
		Timetag timetag = new Timetag(Instant.now(), Scale.Day);
		MicroSiteBuilderOfCube builder = new MicroSiteBuilderOfCube(box(), DisplayHelper.cellProvider(box(), source), language());
		Iterator<Fact> details = source.details(source.timetag(), new Section(CubeDatasource.NoSelection), null, source.filters());
		String result = builder.build(timetag, source.name(), source.title(), source.description(null, null), source.itemColumns(), details);
		notifyUser(translate("Report generated"), UserMessage.Type.Success);
		String url = box().configuration().url();
		openSite.site(url + (url.endsWith("/") ? "" : "/") + "drills/" + timetag + "/" + result + "/");
		openSite.launch();
	}

	private CubeDatasource sourceFor(List<Filter> filters) {
		CubeDatasource source = new CubeDatasource(box(), session(), definition.ledger(), TimetagHelper.scaleFrom(timetag));
		source.timetag(timetag);
		source.filters(filters);
		return source;
	}

	private List<Filter> filtersOf(List<Step> steps) {
		return steps.stream().map(s -> (Filter) new GroupFilter(s.dimension, s.categories)).collect(toList());
	}

	/**
	 * The storyboard's dimensions, in its order, that the ledger has and no step uses yet.
	 */
	private List<Dimension> dimensionsLeft(CubeDatasource source) {
		Set<String> used = stepList.stream().map(s -> s.dimension).collect(toSet());
		return definition.dimensions().keySet().stream()
				.map(source::findDimension)
				.filter(Objects::nonNull)
				.filter(d -> !used.contains(d.name()))
				.collect(toList());
	}

	private String indicatorLabel(String indicator) {
		return translate(definition.indicators().getOrDefault(indicator, indicator));
	}

	private String dimensionLabel(String dimension) {
		return translate(definition.dimensions().getOrDefault(dimension, dimension));
	}

	/**
	 * One step of the analysis: its dimension (null until chosen) and its categories, which the
	 * step's display changes in place. A fixed step comes from the caller and cannot be changed.
	 */
	private static class Step {
		private String dimension;
		private final List<String> categories;
		private final boolean readonly;
		private StoryboardStepTemplate display;

		Step() {
			this(null, new ArrayList<>(), false);
		}

		Step(String dimension, List<String> categories, boolean readonly) {
			this.dimension = dimension;
			this.categories = categories;
			this.readonly = readonly;
		}
	}
}
