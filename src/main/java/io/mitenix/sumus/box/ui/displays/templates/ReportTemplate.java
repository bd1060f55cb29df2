/*
 * Drives a report page: the fluent setters collect dashboard, report, period, scale, window and
 * node, and each refresh fetches the report node's content from the box, translates it and hands
 * it to a ReportRenderer held in reportDisplay. Nothing is rendered until dashboard, report,
 * period and node are all set. The renderer calls back into this template to open nodes, views and
 * linked reports, and its scale, window and period picks are relayed to the listeners registered
 * with the onSelect methods. When the scale is Day, a toolbar also lists one cube analysis per
 * report ledger and one entry per storyboard.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.core.Box;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.schemas.MicrositeParams;
import io.mitenix.sumus.box.schemas.ViewFilterParams;
import io.mitenix.sumus.box.schemas.ViewNodeParams;
import io.mitenix.sumus.box.schemas.ViewParams;
import io.mitenix.sumus.box.ui.displays.DisplayHelper;
import io.mitenix.sumus.box.ui.displays.ReportRenderer;
import io.mitenix.sumus.box.ui.displays.notifiers.ReportTemplateNotifier;
import io.mitenix.sumus.box.util.StringHelper;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Storyboard;
import io.mitenix.sumus.reporting.model.Scale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ReportTemplate extends AbstractReportTemplate<ReportTemplateNotifier, SumusBox> {

	private String dashboard;
	private String report;
	private Timetag period;
	private Scale scale;
	private String window;
	/**
	 * Node the report was opened on, used for content translation, while node follows later
	 * navigation.
	 */
	private String rootNode;
	private String node;
	/**
	 * Last raw, untranslated content fetched; refreshNode compares against it to skip an unforced
	 * redraw when nothing changed.
	 */
	private String nodeContent;
	private boolean admin;

	/**
	 * Optional callbacks; each notify method below returns without effect when its listener is
	 * unset.
	 */
	private Consumer<String> selectNodeListener;
	private Consumer<Scale> selectScaleListener;
	private Consumer<String> selectWindowListener;
	private Consumer<Timetag> selectPeriodListener;

	public ReportTemplate(Box box) {
		super((SumusBox) box);
	}

	public ReportTemplate dashboard(String dashboard) {
		this.dashboard = dashboard;
		return this;
	}

	public ReportTemplate report(String report) {
		this.report = report;
		return this;
	}

	/**
	 * A proxy gives no scale, so the period's own scale is taken when none is set.
	 */
	public ReportTemplate period(String period) {
		// The string form delegates to the Timetag overload, so the scale is derived from the
		// stored period only afterwards; a scale() call made later still overrides it.
		period(new Timetag(period));
		if (scale == null) scale = DisplayHelper.scaleOf(this.period);
		return this;
	}

	public ReportTemplate period(Timetag period) {
		this.period = period;
		return this;
	}
	
	public ReportTemplate scale(Scale scale) {
		this.scale = scale;
		return this;
	}

	public ReportTemplate window(String window) {
		this.window = window;
		return this;
	}

	public ReportTemplate rootNode(String node) {
		this.rootNode = node;
		// Resets the current node as well, whereas node() only fills rootNode while it is still
		// empty, e.g. node("a") then node("b") leaves rootNode "a" and node "b".
		this.node = node;
		return this;
	}

	public ReportTemplate node(String node) {
		this.node = node;
		if (rootNode == null) rootNode = node;
		return this;
	}

	public ReportTemplate admin(String value) {
		// Any string other than "true", ignoring case, gives false, null included.
		return admin(Boolean.parseBoolean(value));
	}

	public ReportTemplate admin(boolean value) {
		this.admin = value;
		return this;
	}

	public void open(String report) {
		this.report = report;
		// refresh forces a full redraw of the newly named report.
		refresh();
	}

	public ReportTemplate onSelectNode(Consumer<String> listener) {
		this.selectNodeListener = listener;
		return this;
	}

	public ReportTemplate onSelectScale(Consumer<Scale> listener) {
		this.selectScaleListener = listener;
		return this;
	}

	public ReportTemplate onSelectWindow(Consumer<String> listener) {
		this.selectWindowListener = listener;
		return this;
	}

	public ReportTemplate onSelectPeriod(Consumer<Timetag> listener) {
		this.selectPeriodListener = listener;
		return this;
	}

	@Override
	public void didMount() {
		super.didMount();
		// The renderer is installed before the first refreshReport so refreshNode finds it in
		// place.
		reportDisplay.display(initReportRenderer());
		refreshReport(true);
	}

	@Override
	public void init() {
		super.init();
		// The display is looked up at click time, so printing uses whichever renderer is installed
		// then.
		printPage.onExecute(e -> ((ReportRenderer) reportDisplay.display()).printPage());
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshReport(true);
	}

	private ReportRenderer initReportRenderer() {
		ReportRenderer result = new ReportRenderer((SumusBox) box());
		// A replacement renderer keeps the id of the one already shown; only the first gets a
		// random id.
		result.id(reportDisplay.display() != null ? reportDisplay.display().id() : UUID.randomUUID().toString());
		// Node opens change this template's state and refresh it, view and report opens only
		// return content strings, and the select callbacks are passed straight to the listeners.
		result.onOpenNode(this::openNode);
		result.onOpenView(this::openView);
		result.onOpenViewNode(this::openView);
		result.onOpenViewFilter(this::openView);
		result.onOpenReport(this::openReport);
		result.onSelectScale(this::notifyScaleSelected);
		result.onSelectWindow(this::notifyWindowSelected);
		result.onSelectPeriod(this::notifyPeriodSelected);
		return result;
	}

	private void openNode(String node) {
		// rootNode is left unchanged, and the listener is told before the redraw starts.
		this.node = node;
		notifyNodeSelected(node);
		refresh();
	}

	private String openView(ViewParams params) {
		// View and filter requests use the current node; only ViewNodeParams may name another.
		return viewContent(params.view(), params.period(), node);
	}
	
	private String openView(ViewNodeParams params) {
		String node = params.node() != null ? params.node() : this.node;
		return viewContent(params.view(), params.period(), node);
	}
	
	private String openView(ViewFilterParams params) {
		return viewContent(params.view(), params.period(), node);
	}

	private String openReport(String report) {
		// Linked reports are built with this template's dashboard, period and node and translated
		// the same way as the open report.
		return StringHelper.translateContent(reportNodeContent(report), admin, rootNode, translator());
	}

	private void refreshReport(boolean force) {
		// Any missing required field makes the refresh a no-op; scale and window may still be
		// null.
		if (dashboard == null || report == null || period == null || node == null) return;
		refreshNode(force);
		refreshToolbar();
	}

	private void refreshNode(boolean force) {
		String nodeContent = reportNodeContent();
		// An unforced refresh with identical content leaves the page as is; every call in this
		// class passes true.
		if (!force && this.nodeContent != null && this.nodeContent.equals(nodeContent)) return;
		this.nodeContent = nodeContent;
		// An empty string, which reportNodeContent gives for an unknown report, shows
		// noReportBlock instead.
		boolean existsReport = this.nodeContent != null && !this.nodeContent.isEmpty();
		noReportBlock.visible(!existsReport);
		// reportBlock stays hidden and loadingBlock visible while the renderer rebuilds, and they
		// are swapped back once it finishes.
		reportBlock.hide();
		if (!existsReport) return;
		loadingBlock.show();
		ReportRenderer renderer = reportRenderer();
		if (renderer == null) return;
		renderer.dashboard(dashboard);
		renderer.content(StringHelper.translateContent(this.nodeContent, admin, rootNode, translator()));
		renderer.refresh();
		loadingBlock.hide();
		reportBlock.show();
	}

	private ReportRenderer reportRenderer() {
		// Creates the renderer when a refresh runs before didMount has installed one.
		if (reportDisplay.display() == null) reportDisplay.display(initReportRenderer());
		return (ReportRenderer) reportDisplay.display();
	}

	private void refreshToolbar() {
		Dashboard dashboard = ((SumusBox) box()).dashboard(this.dashboard);
		refreshAnalyzeList(dashboard);
		refreshStoryboardList(dashboard);
	}

	private void refreshAnalyzeList(Dashboard dashboard) {
		Dashboard.Report report = dashboard.report(this.report);
		// An unknown report yields an empty list, which hides the block below.
		List<String> ledgers = report != null ? new ArrayList<>(report.ledgers()) : Collections.emptyList();

		// The block shows only for Day scale with at least one ledger; for other scales the old
		// entries are not cleared, only hidden.
		analyzeListBlock.visible(scale == Scale.Day && !ledgers.isEmpty());
		if (scale != Scale.Day) return;

		analyzeList.clear();
		ledgers.forEach(l -> fill(l, analyzeList.add()));
	}

	private void fill(String ledger, CubeAnalyzeTemplate display) {
		// Each analysis gets the report's dashboard, period and node, and its microsite requests
		// open through the renderer.
		display.dashboard(dashboard);
		display.cube(ledger);
		display.period(period);
		display.node(node);
		display.onOpenMicrosite(this::openMicrosite);
		display.refresh();
	}

	private void refreshStoryboardList(Dashboard dashboard) {
		Dashboard.Report report = dashboard.report(this.report);
		List<Storyboard> definitions = report != null ? report.storyboards() : Collections.emptyList();

		storyboardListBlock.visible(scale == Scale.Day && !definitions.isEmpty());
		if (scale != Scale.Day) return;

		storyboardList.clear();
		definitions.forEach(d -> fill(d, storyboardList.add()));
	}

	private void fill(Storyboard definition, StoryboardEntryTemplate display) {
		display.dashboard(dashboard);
		display.storyboard(definition);
		display.period(period);
		display.node(node);
		display.refresh();
	}

	private void openMicrosite(MicrositeParams params) {
		((ReportRenderer) reportDisplay.display()).openMicrosite(params);
	}

	private Function<String, String> translator() {
		Map<String, String> translations = ledgerTranslations();
		// Dashboard translations are added after ledger ones, so on a shared word the dashboard's
		// entry wins; a word with no entry translates to itself.
		translations.putAll(((SumusBox) box()).dashboardTranslations(dashboard, language()));
		return word -> translations.getOrDefault(word, word);
	}

	private Map<String, String> ledgerTranslations() {
		Dashboard.Report report = ((SumusBox) box()).dashboard(this.dashboard).report(this.report);
		if (report == null) return new HashMap<>();
		// Per-ledger maps are merged pairwise, keeping the earlier ledger's text on a duplicate
		// key, e.g. ledgers A then B both defining "sales" keep A's.
		return report.ledgers()
				.stream()
				.map(l -> ((SumusBox) box()).ledgerTranslations(l, language()))
				.reduce((map1, map2) -> Stream.concat(map1.entrySet().stream(), map2.entrySet().stream())
						.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
								(translation1, translation2) -> translation1)))
				.orElse(new HashMap<>());
	}

	private String reportNodeContent() {
		return reportNodeContent(this.report);
	}

	private String reportNodeContent(String reportName) {
		Dashboard dashboard = ((SumusBox) box()).dashboard(this.dashboard);
		Dashboard.Report report = dashboard.report(reportName);
		// An unknown report gives empty content, which refreshNode treats as no report.
		if (report == null) return "";
		// Realtime wins if either the dashboard or the report is realtime, building from period
		// and node only; singleton reports use just the node; all others also pass scale and
		// window.
		if (dashboard.isRealtime() || report.isRealtime())
			return ((SumusBox) box()).realtimeBuilder().build(this.dashboard, reportName, period, node);
		else if (report.isSingleton())
			return ((SumusBox) box()).singletonReportNode(this.dashboard, reportName, node);
		else
			return ((SumusBox) box()).reportNode(this.dashboard, reportName, period, scale, window, node);
	}

	private String viewContent(String view, String period, String node) {
		// View periods arrive as strings and are parsed into a Timetag here.
		return ((SumusBox) box()).viewNode(dashboard, view, new Timetag(period), node);
	}

	private void notifyNodeSelected(String node) {
		if (selectNodeListener == null) return;
		selectNodeListener.accept(node);
	}

	private void notifyScaleSelected(Scale scale) {
		if (selectScaleListener == null) return;
		selectScaleListener.accept(scale);
	}

	private void notifyWindowSelected(String window) {
		if (selectWindowListener == null) return;
		selectWindowListener.accept(window);
	}

	private void notifyPeriodSelected(Timetag period) {
		// A null period is never forwarded, unlike the other notifiers, which pass null through.
		if (selectPeriodListener == null || period == null) return;
		selectPeriodListener.accept(period);
	}

}
