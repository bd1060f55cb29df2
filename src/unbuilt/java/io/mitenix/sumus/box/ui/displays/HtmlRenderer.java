/*
 * Connects a dashboard's front end to caller-supplied callbacks and builds microsites from cube
 * data. Front-end events for nodes, views, scales and windows go to the listeners registered
 * through the chained on… setters, and only the view result is sent back through the notifier. A
 * listener must be registered before its event arrives, because each event calls its listener with
 * no null check. openMicrosite reads a cube over a time range, drills into one dimension, applies
 * group filters, builds the microsite and sends its URL to the front end.
 */
package io.mitenix.sumus.box.ui.displays;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.model.datasource.Filter;
import io.mitenix.alexandria.ui.model.datasource.filters.GroupFilter;
import io.mitenix.alexandria.ui.model.dynamictable.Section;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.schemas.MicrositeFilter;
import io.mitenix.sumus.box.schemas.MicrositeParams;
import io.mitenix.sumus.box.schemas.ViewContent;
import io.mitenix.sumus.box.schemas.ViewParams;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.datasources.MicroSiteBuilderOfCube;
import io.mitenix.sumus.box.ui.displays.notifiers.HtmlRendererNotifier;
import io.mitenix.sumus.box.util.TimetagHelper;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.reporting.model.Scale;

import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class HtmlRenderer extends AbstractHtmlRenderer<SumusBox> {

	/**
	 * Used only to find the navigation dimension when a microsite request has no filters, so it
	 * must be set before such a request.
	 */
	private String dashboard;
	/**
	 * Sent to the front end on every refresh.
	 */
	private String content;
	private Consumer<String> openNodeListener;
	private Function<ViewParams, String> openViewListener;
	private Consumer<Scale> selectScaleListener;
	private Consumer<String> selectWindowListener;

	public HtmlRenderer(SumusBox box) {
		super(box);
	}

	public HtmlRenderer dashboard(String dashboard) {
		this.dashboard = dashboard;
		return this;
	}

	public HtmlRenderer content(String content) {
		this.content = content;
		return this;
	}

	public HtmlRenderer onOpenNode(Consumer<String> listener) {
		this.openNodeListener = listener;
		return this;
	}

	public HtmlRenderer onOpenView(Function<ViewParams, String> listener) {
		this.openViewListener = listener;
		return this;
	}

	public HtmlRenderer onSelectScale(Consumer<Scale> listener) {
		this.selectScaleListener = listener;
		return this;
	}

	public HtmlRenderer onSelectWindow(Consumer<String> listener) {
		this.selectWindowListener = listener;
		return this;
	}

	public void printPage() {
		notifier.printPage();
	}

	@Override
	public void refresh() {
		// The superclass refresh runs first, and then the stored content is pushed.
		super.refresh();
		notifier.refresh(this.content);
	}

	public void refreshEvents() {
		notifier.refreshEvents();
	}

	public void openNode(String area) {
		this.openNodeListener.accept(area);
	}

	public void openView(ViewParams params) {
		// The listener turns the params into a content string, which is wrapped with the view and
		// period from those same params before it is sent.
		notifier.gotoView(contentOf(openViewListener.apply(params), params));
	}

	private ViewContent contentOf(String content, ViewParams params) {
		return new ViewContent().content(content).view(params.view()).period(params.period());
	}

	public void selectScale(String scale) {
		// Scale.valueOf is case-sensitive and throws IllegalArgumentException for any name that is
		// not a constant.
		selectScaleListener.accept(Scale.valueOf(scale));
	}

	public void selectWindow(String window) {
		this.selectWindowListener.accept(window);
	}

	public void openMicrosite(MicrositeParams params) {
		// The front end is told that generation has started before the build runs.
		notifier.generatingMicrosite();
		Timetag timetag = new Timetag(params.from());
		// The scale comes from the start timetag, and the end of the range is set on the next
		// lines.
		CubeDatasource source = new CubeDatasource(box(), session(), params.cube(), TimetagHelper.scaleFrom(timetag), timetag);
		source.timetag(timetag);
		source.toTimetag(new Timetag(params.to()));
		// The dimension is resolved first because both the section and the drill use its
		// translated name.
		Dimension dimension = dimensionFrom(source, params);
		List<Filter> filters = filtersOf(params.filters());
		Section section = new Section(source.translate(dimension.name()));
		source.drill(source.translate(dimension.name()));
		source.filters(filters);
		// A null or empty label falls back to the cube title, and the description falls back the
		// same way.
		String label = params.label() != null && !params.label().isEmpty() ? params.label() : source.title();
		String description = params.description() != null && !params.description().isEmpty() ? params.description() : source.description(null, null);
		MicroSiteBuilderOfCube builder = new MicroSiteBuilderOfCube(box(), DisplayHelper.cellProvider(box(), source), language());
		Iterator<Fact> details = source.details(source.timetag(), section, null, filters);
		String result = builder.build(timetag, label, description, source.itemColumns(), details);
		String url = box().configuration().url();
		// Adds a slash only when needed, so both "app" and "app/" become
		// "app/drills/<timetag>/<result>/".
		notifier.gotoMicrosite(url + (url.endsWith("/") ? "" : "/") + "drills/" + timetag + "/" + result + "/");
	}

	private Dimension dimensionFrom(CubeDatasource source, MicrositeParams params) {
		// The first filter's dimension wins, and any later filters do not affect this choice.
		return params.filters().size() > 0 ? source.findDimension(params.filters().get(0).dimension()) : source.findDimension(box().dashboardDefinition(dashboard).navigation());
	}

	@SuppressWarnings("unused")
	private List<String> dimensionValuesFrom(MicrositeParams params) {
		MicrositeFilter filter = params.filters().size() > 0 ? params.filters().get(0) : null;
		if (filter != null && filter.values().size() > 0) return filter.values();
		return List.of(session().preference("territory"));
	}

	private List<Filter> filtersOf(List<MicrositeFilter> filters) {
		// Builds one GroupFilter for each microsite filter and keeps their order, so an empty list
		// gives no filters.
		return filters.stream().map(this::filterOf).collect(Collectors.toList());
	}

	private Filter filterOf(MicrositeFilter filter) {
		return new GroupFilter(filter.dimension(), filter.values());
	}


	private String language() {
		// Falls back to "en" when there is no session.
		return session() != null ? session().discoverLanguage() : "en";
	}
}
