/*
 * Renders a report's content and passes client actions to listeners registered by the host, then
 * sends results back through the notifier. Open-view actions call a listener to produce content,
 * wrap it with the view, period and filters taken from the request, and send it to the client.
 * openMicrosite builds a cube datasource for the requested period, narrows it by drill dimension
 * and filters, writes a microsite from its detail facts and sends the client its URL. The listener
 * fields are called without null checks, so each action needs its listener registered first.
 */
package io.mitenix.sumus.box.ui.displays;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.ui.model.datasource.Filter;
import io.mitenix.alexandria.ui.model.datasource.filters.GroupFilter;
import io.mitenix.alexandria.ui.model.dynamictable.Section;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.schemas.MicrositeFilter;
import io.mitenix.sumus.box.schemas.MicrositeParams;
import io.mitenix.sumus.box.schemas.ViewContent;
import io.mitenix.sumus.box.schemas.ViewFilterContent;
import io.mitenix.sumus.box.schemas.ViewFilterParams;
import io.mitenix.sumus.box.schemas.ViewNodeContent;
import io.mitenix.sumus.box.schemas.ViewNodeParams;
import io.mitenix.sumus.box.schemas.ViewParams;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.datasources.MicroSiteBuilderOfCube;
import io.mitenix.sumus.box.ui.displays.notifiers.ReportRendererNotifier;
import io.mitenix.sumus.box.util.TimetagHelper;
import io.mitenix.sumus.engine.Dimension;
import io.mitenix.sumus.engine.Fact;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.Scale;

import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ReportRenderer extends AbstractReportRenderer<SumusBox> {
    private String dashboard;
    private String content;
    private Consumer<String> openNodeListener;
    private Function<ViewParams, String> openViewListener;
    private Function<ViewNodeParams, String> openViewNodeListener;
    private Function<ViewFilterParams, String> openViewFilterListener;
    private Function<String, String> openReportListener;
    private Consumer<Scale> selectScaleListener;
    private Consumer<String> selectWindowListener;
    private Consumer<Timetag> selectPeriodListener;

    public ReportRenderer(SumusBox box) {
        super(box);
    }

    @Override
    public void init() {
        super.init();
        // The client receives the configured base URL once, during init.
        notifier.refreshBaseUrl(box().configuration().url());
    }

    public ReportRenderer dashboard(String dashboard) {
        this.dashboard = dashboard;
        return this;
    }

    public ReportRenderer content(String value) {
        this.content = value;
        return this;
    }

    public ReportRenderer onOpenNode(Consumer<String> listener) {
        this.openNodeListener = listener;
        return this;
    }

    public ReportRenderer onOpenView(Function<ViewParams, String> listener) {
        this.openViewListener = listener;
        return this;
    }

    public ReportRenderer onOpenViewNode(Function<ViewNodeParams, String> listener) {
        this.openViewNodeListener = listener;
        return this;
    }

    public ReportRenderer onOpenViewFilter(Function<ViewFilterParams, String> listener) {
        this.openViewFilterListener = listener;
        return this;
    }

    public ReportRenderer onOpenReport(Function<String, String> listener) {
        this.openReportListener = listener;
        return this;
    }

    public ReportRenderer onSelectScale(Consumer<Scale> listener) {
        this.selectScaleListener = listener;
        return this;
    }

    public ReportRenderer onSelectWindow(Consumer<String> listener) {
        this.selectWindowListener = listener;
        return this;
    }

    public ReportRenderer onSelectPeriod(Consumer<Timetag> listener) {
        this.selectPeriodListener = listener;
        return this;
    }

    public void printPage() {
        notifier.printPage();
    }

    @Override
    public void refresh() {
        super.refresh();
        // The stored content string is sent as is on every refresh.
        notifier.refresh(content);
    }

    public void refreshEvents() {
        notifier.refreshEvents();
    }

    public void openNode(String area) {
        openNodeListener.accept(area);
    }

    public void openView(ViewParams params) {
        // The string the listener returns becomes the content, and the view and period are copied
        // from the request.
        notifier.gotoView(contentOf(openViewListener.apply(params), params));
    }

    public void openViewNode(ViewNodeParams params) {
        notifier.gotoViewNode(contentOf(openViewNodeListener.apply(params), params));
    }

    @Deprecated
    public void openViewFilter(ViewFilterParams params) {
        notifier.gotoViewFilter(contentOf(openViewFilterListener.apply(params), params));
    }

    public void openReport(String report) {
        notifier.gotoReport(openReportListener.apply(report));
    }

    private ViewContent contentOf(String content, ViewParams params) {
        return new ViewContent().content(content).view(params.view()).period(params.period());
    }

    private ViewNodeContent contentOf(String content, ViewNodeParams params) {
        // Node views also carry the node and its filters, so the client can restore the same drill
        // position.
        return new ViewNodeContent().content(content).view(params.view()).period(params.period())
                .node(params.node()).filters(params.filters());
    }

    private ViewFilterContent contentOf(String content, ViewFilterParams params) {
        return new ViewFilterContent().content(content).view(params.view()).period(params.period()).filters(params.filters());
    }

    public void selectScale(String scale) {
        // Scale.valueOf needs the exact constant name and throws IllegalArgumentException for any
        // other string.
        selectScaleListener.accept(Scale.valueOf(scale));
    }

    public void selectWindow(String value) {
        selectWindowListener.accept(value);
    }

    public void selectPeriod(String period) {
        selectPeriodListener.accept(Timetag.of(period));
    }

    public void openMicrosite(MicrositeParams params) {
        // The client is told a microsite is being generated before any work starts.
        notifier.generatingMicrosite();
        Timetag from = new Timetag(params.from());
        Timetag to = new Timetag(params.to());
        // The datasource scale is derived from the start timetag, and the range then runs from
        // "from" to "to".
        CubeDatasource source = new CubeDatasource(box(), session(), params.cube(), TimetagHelper.scaleFrom(from), from);
        source.timetag(from);
        source.toTimetag(to);
        // With no ledger the method logs a warning and returns, and no goto message follows. The
        // log shows the range only when "to" differs from "from".
        if (source.isEmptyLedger()) {
            Logger.warn("Ledger not found. " + params.cube() + " " + from + (!to.equals(from)? " - " + to : ""));
            return;
        }
        Dimension dimension = dimensionFrom(source, params);
        // The translated dimension name is used both as the drill and as the section label; it is
        // "" when no dimension is found.
        String dimensionName = dimension != null ? source.translate(dimension.name()) : "";
        if (dimension != null) source.drill(dimensionName);
        // Each request filter becomes a group filter on its dimension and values; the same list is
        // passed to details below.
        List<Filter> filters = filtersOf(params.filters());
		source.filters(filters);
		source.dateFilters(params.dateFilters());
		// The label and description fall back to the source's own title and description when they
		// are null or empty.
		String label = params.label() != null && !params.label().isEmpty() ? params.label() : source.title();
		String description = params.description() != null && !params.description().isEmpty() ? params.description() : source.description(null, null);
        MicroSiteBuilderOfCube builder = new MicroSiteBuilderOfCube(box(), DisplayHelper.cellProvider(box(), source), language());
        Section section = new Section(dimensionName);
        // Details are read for the datasource's current timetag, which is "from", within the
        // section named by the dimension.
        Iterator<Fact> details = source.details(source.timetag(), section, null, filters);
        String result = builder.build(from, source.name(), label, description, source.itemColumns(), details);
        String url = box().configuration().url();
        // The URL is the configured base, plus a slash if it lacks one, then
        // drills/<from>/<builder result>/.
        notifier.gotoMicrosite(url + (url.endsWith("/")? "" : "/") + "drills/" + from + "/" + result + "/");
    }

    private Dimension dimensionFrom(CubeDatasource source, MicrositeParams params) {
        // Only the first filter's dimension sets the drill; with no filters the dashboard's
        // navigation dimension is used, if it has one.
        if (!params.filters().isEmpty()) return source.findDimension(params.filters().get(0).dimension());
        Dashboard dashboard = box().dashboard(this.dashboard);
		// The dashboard is looked up by the name set through dashboard(), so that name must be set
		// before a microsite is opened without filters.
		return dashboard.navigation() != null ? source.findDimension(box().dashboard(this.dashboard).navigation()) : null;
    }

    private List<String> dimensionValuesFrom(MicrositeParams params) {
        MicrositeFilter filter = params.filters().isEmpty() ? null : params.filters().get(0);
        return filter != null && !filter.values().isEmpty() ? filter.values() : List.of(session().preference("territory"));
    }

    private List<Filter> filtersOf(List<MicrositeFilter> filters) {
        return filters.stream().map(this::filterOf).collect(Collectors.toList());
    }

    private Filter filterOf(MicrositeFilter filter) {
        return new GroupFilter(filter.dimension(), filter.values());
    }


    private String language() {
		// With no session, the language falls back to "en".
		return session() != null ? session().discoverLanguage() : "en";
	}
}
