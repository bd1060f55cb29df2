/*
 * Drives a dashboard screen made of a report selector, a period slider with previous and next
 * buttons, scale and window selectors, and a report stamp that renders the chosen report. The
 * shown state lives in the dashboard, report, period, scale, window and node fields. Each user
 * action updates one field and then pushes every field to the stamp through refreshReportStamp.
 * The periods on offer come from the dashboard's archived .zip files, parsed into timetags at the
 * selected scale. init wires the listeners, and didMount runs the first refresh, which reads the
 * dashboard set through dashboard or open.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.displays.components.slider.Ordinal;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.displays.DisplayHelper;
import io.mitenix.sumus.box.ui.displays.notifiers.DashboardTemplateNotifier;
import io.mitenix.sumus.box.util.Formatters;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.model.Period;
import io.mitenix.sumus.reporting.model.Scale;

import java.io.File;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DashboardTemplate extends AbstractDashboardTemplate<DashboardTemplateNotifier, SumusBox> {
	private String title;
	private String dashboard;
	private String report;
	private Timetag period;
	private Scale scale;
	private String window;
	private String rootNode;
	private String node;
	private boolean admin;
	/**
	 * Caps how many single steps findPrevious and findNext take over gaps with no archive before
	 * they jump to the first or last archived period.
	 */
	private final static Integer SearchPeriodLimit = 60;

	public DashboardTemplate(SumusBox box) {
		super(box);
	}

	public void title(String title) {
		this.title = title;
	}

	/**
	 * The order matters: defaultPeriod reads report, so the first report is chosen before the
	 * period and scale are derived from its files.
	 */
	public void dashboard(String dashboard) {
		this.dashboard = dashboard;
		this.report = firstReport();
		this.period = defaultPeriod();
		this.scale = defaultScale();
	}

	/**
	 * The root node and the shown node start equal, and the stamp can later move node through
	 * onSelectNode while rootNode stays.
	 */
	public void rootNode(String node) {
		this.rootNode = node;
		this.node = node;
	}

	public void admin(String value) {
		// Null or any text other than a case-insensitive "true" gives false.
		this.admin = Boolean.parseBoolean(value);
	}

	public void open(String dashboard, String report, Timetag period, String node) {
		this.dashboard = dashboard;
		this.report = report;
		this.period = period != null ? period : defaultPeriod();
		// A null period falls back to now at the report's file scale; otherwise the scale is
		// derived from the given period.
		this.scale = period != null ? DisplayHelper.scaleOf(period) : defaultScale();
		this.window = null;
		// defaultNode reads dashboard, report, period, scale and window, so those fields are
		// assigned before it is called.
		this.rootNode = node != null? node : defaultNode();
		this.node = node != null? node : defaultNode();
		// The selector holds translated labels, so the report key is translated first, and keys
		// without a translation are used as they are.
		reportSelector.select(box().dashboardTranslations(dashboard, language()).getOrDefault(report, report));
	}

	@Override
	public void didMount() {
		super.didMount();
		refresh();
	}

	@Override
	public void init() {
		super.init();
		initReportSelector();
		initPeriodSlider();
		initReportStamp();
		// The listeners receive translated labels, and an empty selection passes null, which
		// updateScale and updateWindow ignore.
		scaleSelector.onSelect(e -> updateScale(!e.selection().isEmpty() ? e.selection().get(0) : null));
		windowSelector.onSelect(e -> updateWindow(!e.selection().isEmpty() ? e.selection().get(0) : null));
	}

	@Override
	public void refresh() {
		super.refresh();
		// The report selector is rebuilt first because the period, slider, scale and window steps
		// all depend on the report; the stamp comes last so it gets the final state.
		refreshReportSelector();
		refreshPeriod(selectedPeriod());
		refreshPeriodSlider();
		refreshPeriodScale();
		refreshPeriodWindow();
		refreshReportStamp();
	}

	private void initReportSelector() {
		reportSelector.onSelect(e -> {
			List<String> selection = e.selection();
			// An empty selection is ignored, so the current report stays open.
			if (selection.isEmpty()) return;
			openReport(selectedReport());
		});
	}

	private void openReport(String selectedReport) {
		if (selectedReport == null) return;
		this.report = selectedReport;
		// A report with no window choices drops any window left over from the previous report.
		if (windows().isEmpty()) window = null;
		refreshPeriodSlider();
		refreshPeriodScale();
		refreshPeriodWindow();
		refreshReportStamp();
	}

	private void initPeriodSlider() {
		previousPeriod.onExecute(e -> previousPeriod());
		nextPeriod.onExecute(e -> nextPeriod());
		// The slider reports an Instant, which updatePeriod turns into a timetag at the current
		// scale.
		periodSelector.onChange(e -> updatePeriod((Instant) e.value()));
	}

	private void initReportStamp() {
		reportStamp.onSelectNode(node -> this.node = node);
		reportStamp.onSelectScale(s -> {
			updateScale(s.name());
			// Stamp events carry the scale enum while the selector holds translated labels, hence
			// the translate call.
			scaleSelector.selection(translate(s.name()));
		});
		reportStamp.onSelectWindow(s -> {
			updateWindow(s);
			windowSelector.selection(translate(s));
		});
		reportStamp.onSelectPeriod(p -> {
			// Periods asked for by the stamp are capped at now at the report's scale, so the
			// slider never moves past the present period.
			Timetag period = limitPeriod(p);
			updatePeriod(period);
			periodSelector.value(Formatters.instantOf(period));
		});
	}

	private void refreshReportSelector() {
		reportSelector.clear();
		Map<String, String> translations = box().dashboardTranslations(this.dashboard, language());
		Map<Optional<String>, List<String>> groups = groupedReports();
		groups.entrySet().forEach(g -> addReportGroup(g, translations));
		Dashboard dashboard = box().dashboard(this.dashboard);
		// With no reports, the message is shown and the period controls are hidden.
		noReportsMessage.visible(dashboard.reports().isEmpty());
		periodBlock.visible(!dashboard.reports().isEmpty());
		// Keeps the current report selected when one is set; otherwise it selects the dashboard's
		// first report without storing it in report.
		if (this.report != null) reportSelector.selection(translations.getOrDefault(this.report, this.report));
		else if (!groups.isEmpty()) {
			String report = firstReport();
			report = translations.getOrDefault(report, report);
			reportSelector.selection(report);
		}
	}

	private void addReportGroup(Map.Entry<Optional<String>, List<String>> group, Map<String, String> translations) {
		List<String> reports = group.getValue();
		// Reports without a group get no subheader. Groups keep their first-seen order because
		// groupedReports builds a LinkedHashMap.
		if (group.getKey().isPresent()) reportSelector.addSubHeader(group.getKey().get());
		reports.forEach(r -> reportSelector.add(r));
	}

	private void refreshPeriodSlider() {
		periodSelector.views(Collections.singletonList(DisplayHelper.viewOf(selectedScale())));
		periodSelector.pattern(translate(DisplayHelper.pattern(selectedScale())));
		// The upper bound is recomputed on each call as one day after the current instant.
		periodSelector.max(Instant.now().plus(1, ChronoUnit.DAYS));
	}

	private void refreshPeriodScale() {
		scaleSelector.clear();
		List<String> options = scales();
		scaleSelector.addAll(options);
		// The scale choice is shown only when there are at least two options.
		scaleSelectorBlock.visible(options.size() > 1);
		if (options.isEmpty()) return;
		Scale scale = selectedScale();
		scaleSelector.select(scale != null ? translate(scale.name()) : options.get(0));
	}

	private void refreshPeriodWindow() {
		windowSelector.clear();
		List<String> options = windows();
		windowSelector.addAll(options);
		windowSelectorBlock.visible(options.size() > 1);
		if (options.isEmpty()) return;
		String window = selectedWindow();
		windowSelector.select(window != null ? translate(window) : options.get(0));
	}

	private void refreshReportStamp() {
		reportStamp.dashboard(dashboard);
		reportStamp.report(report);
		reportStamp.period(period);
		reportStamp.scale(scale);
		reportStamp.window(window);
		reportStamp.rootNode(rootNode);
		reportStamp.node(node);
		reportStamp.admin(admin);
		// Every field is pushed before the refresh, so the stamp renders one consistent state.
		reportStamp.refresh();
	}

	private String selectedReport() {
		String selected = !reportSelector.selection().isEmpty() ? reportSelector.selection().get(0) : null;
		Map<String, String> translations = box().dashboardTranslations(dashboard, language());
		// Maps the selected label back to its report key by translating each report name and
		// comparing. Returns null when nothing matches, such as for an empty selection.
		return box().reportNames(dashboard).stream().filter(r -> translations.getOrDefault(r, r).equals(selected)).findFirst().orElse(null);
	}

	private void updatePeriod(Instant period) {
		// Skips the update when the instant falls in the period already shown; for example, two
		// instants on the same day at day scale give equal timetags.
		if (this.period != null && this.period.equals(new Timetag(period, scale()))) return;
		updatePeriod(new Timetag(period, scale()));
	}

	private void previousPeriod() {
		// With no period yet, previous jumps to the earliest archived period.
		updatePeriod(period != null ? findPrevious(period) : firstPeriod());
		periodSelector.value(Formatters.instantOf(period));
	}

	private Timetag findPrevious(Timetag period) {
		Timetag result = period.previous();
		List<Timetag> timetags = sliderTimetags();
		int index = 0;
		// Walks back one period at a time until it reaches a period that has an archive. From week
		// 10, with archives only for weeks 7 and 12, it checks weeks 9 and 8 and returns week 7.
		// After 60 misses it returns the earliest period.
		while (index < SearchPeriodLimit && !timetags.contains(result)) {
			result = result.previous();
			index++;
		}
		return index == SearchPeriodLimit ? firstPeriod() : result;
	}

	private void nextPeriod() {
		updatePeriod(period != null ? findNext(period) : lastPeriod());
		periodSelector.value(Formatters.instantOf(period));
	}

	private Timetag findNext(Timetag period) {
		Timetag result = period.next();
		List<Timetag> timetags = sliderTimetags();
		int index = 0;
		// Mirrors findPrevious going forward, with the latest archived period as the fallback.
		while (index < SearchPeriodLimit && !timetags.contains(result)) {
			result = result.next();
			index++;
		}
		return index == SearchPeriodLimit ? lastPeriod() : result;
	}

	private Timetag firstPeriod() {
		List<Timetag> timetags = sliderTimetags();
		// Null when the report has no archives at the selected scale.
		return !timetags.isEmpty() ? timetags.get(0) : null;
	}

	private Timetag lastPeriod() {
		List<Timetag> timetags = sliderTimetags();
		return !timetags.isEmpty() ? timetags.get(timetags.size() - 1) : null;
	}

	private Timetag limitPeriod(Timetag period) {
		Timetag defaultPeriod = defaultPeriod();
		return period.isAfter(defaultPeriod) ? defaultPeriod : period;
	}

	private void updatePeriod(long value) {
		List<Timetag> timetags = sliderTimetags();
		// value is an index into the slider timetags, so it must lie within the list.
		Timetag timetag = timetags.get((int) value);
		if (period != null && period.equals(timetag)) return;
		updatePeriod(timetag);
		periodSelector.value(Formatters.instantOf(timetag));
	}

	private void updatePeriod(Timetag period) {
		// Common path for every period change: store the period, update the stamp, then set which
		// arrow buttons can be used.
		this.period = period;
		refreshReportStamp();
		refreshPeriodToolbar();
	}

	private void refreshPeriodToolbar() {
		Timetag now = new Timetag(Instant.now(), scale());
		List<Timetag> timetags = sliderTimetags();
		// With archives for days 1 to 5, previous is disabled for any period before day 2 and next
		// for any period after day 4, so each button stops at the edge. With no archives, the
		// limits sit one period on either side of now.
		Timetag beforeLimit = !timetags.isEmpty() ? timetags.get(0).next() : now.next();
		previousPeriod.readonly(period == null || period.isBefore(beforeLimit));
		Timetag afterLimit = !timetags.isEmpty() ? timetags.get(timetags.size() - 1).previous() : now.previous();
		nextPeriod.readonly(period == null || period.isAfter(afterLimit));
	}

	private void updateScale(String scale) {
		if (scale == null) return;
		// The value is a translated label, and choosing the scale already shown again does
		// nothing.
		if (this.scale != null && translate(this.scale.name()).equals(scale)) return;
		Dashboard.Report report = loadReport();
		if (report == null) return;
		// Matches case-insensitively against the loaded report's translated scale names; an
		// unknown label leaves scale null and ends here.
		this.scale = report.scales().stream().filter(s -> translate(s.name()).equalsIgnoreCase(translate(scale))).findFirst().orElse(null);
		if (this.scale == null) return;
		// Keeps the period's instant and rebuilds the timetag at the new scale before the slider
		// and stamp are refreshed.
		this.period = new Timetag(period.datetime(), DisplayHelper.timetagScaleOf(this.scale));
		refreshPeriod(this.period);
		refreshPeriodSlider();
		refreshReportStamp();
	}

	private void updateWindow(String window) {
		if (window == null) return;
		if (this.window != null && this.window.equals(window)) return;
		// The stored window is the untranslated value whose translation matches the label,
		// ignoring case.
		this.window = windows().stream().filter(s -> translate(s).equalsIgnoreCase(window)).findFirst().orElse(null);
		if (this.window == null) return;
		refreshReportStamp();
	}

	private Timetag selectedPeriod() {
		// Prefers the stored period, then the slider's value at the current scale, and otherwise
		// null.
		return period != null ? period : periodSelector != null ? periodValue(periodSelector.value()) : null;
	}

	private Scale selectedScale() {
		// The stored scale is kept only while the loaded report still offers it. Otherwise the
		// selector's label is mapped back, and Day is the default.
		if (scale != null && scales().contains(translate(scale.name()))) return scale;
		return scaleSelector != null && !scaleSelector.selection().isEmpty() ? periodScale(scaleSelector.selection().get(0)) : Scale.Day;
	}

	private String selectedWindow() {
		if (window != null && windows().contains(translate(window))) return window;
		return !windowSelector.selection().isEmpty() ? windowSelector.selection().get(0) : null;
	}


	private List<String> scales() {
		Dashboard.Report report = loadReport();
		if (report == null) return Collections.emptyList();
		return report.scales().stream().map(s -> translate(s.name())).collect(Collectors.toList());
	}

	private List<String> windows() {
		Dashboard.Report report = loadReport();
		if (report == null) return Collections.emptyList();
		// Each report scale becomes a Period, and only those at the selected scale supply windows.
		List<Period> periods = report.scales().stream().map(Period::new).filter(p -> p.scale() == selectedScale()).collect(Collectors.toList());
		// A single period with a single window leaves nothing to choose, so the list is empty and
		// the window selector stays hidden.
		if (periods.size() == 1 && periods.get(0).isSingle()) return Collections.emptyList();
		return periods.stream().map(p -> String.valueOf(p.window())).collect(Collectors.toList());
	}

	private Timetag periodValue(Instant value) {
		// A null slider value stands for the current instant.
		return new Timetag(value != null ? value : Instant.now(), scale());
	}

	private Scale periodScale(String scale) {
		Dashboard.Report report = loadReport();
		if (report == null) return Scale.Day;
		// Returns null rather than Day when the report exists but has no scale with that label.
		return report.scales().stream().filter(s -> translate(s.name()).equals(scale)).findFirst().orElse(null);
	}

	private io.mitenix.alexandria.Scale scale() {
		// Takes the timetag scale from the first archived timetag at the selected scale, or Day
		// when there is none.
		List<Timetag> timetags = timetags(selectedScale());
		return !timetags.isEmpty() ? timetags.get(0).scale() : io.mitenix.alexandria.Scale.Day;
	}

	private long posOf(Timetag selectedPeriod) {
		List<Timetag> timetags = sliderTimetags();
		for (int i = 0; i < timetags.size(); i++) {
			if (timetags.get(i).equals(selectedPeriod)) return i;
		}
		return -1L;
	}

	private Ordinal ordinal() {
		// The formatter turns a slider index into the date label of that timetag. An index past
		// the end, or no selected report, gives an empty label.
		return new Ordinal() {
			@Override
			public String name() {
				return "period";
			}

			@Override
			public String label() {
				return DashboardTemplate.this.translate("Period");
			}

			@Override
			public int step() {
				return 1;
			}

			@Override
			public Formatter formatter(String language) {
				return value -> {
					String type = selectedReport();
					if (type == null) return "";
					List<Timetag> timetags = sliderTimetags();
					return value < timetags.size() ? Formatters.date(timetags.get((int) value), DashboardTemplate.this.language(), translator()) : "";
				};
			}

			private Function<String, String> translator() {
				return text -> DashboardTemplate.this.translate(text);
			}
		};
	}

	private List<Timetag> sliderTimetags() {
		List<Timetag> timetags = timetags(selectedScale());
		// Reverses the list built by timetags so that index 0 is the earliest period, as
		// firstPeriod and the toolbar limits expect.
		Collections.reverse(timetags);
		return timetags;
	}

	private List<Timetag> timetags(Scale scale) {
		if (report == null) return Collections.emptyList();
		List<File> periodList = box().archetype().datamarts().dashboards().getDashboardPeriods(dashboard, report);
		// Only .zip archives count. Each name is parsed into a timetag at the requested scale, and
		// names of other scales or names that fail to parse become null and are dropped, as are
		// duplicates.
		return periodList.stream()
				.filter(f -> f.getName().endsWith(".zip"))
				.map(f -> timetagFrom(timetagOf(f), scale))
				.filter(Objects::nonNull)
				.distinct()
				.sorted((o1, o2) -> o2.compare(o1))
				.collect(Collectors.toList());
	}

	private String timetagOf(File file) {
		String name = file.getName();
		// A name with a dash gives the text before its first dash; otherwise it gives the text
		// before the first dot. For example, "abc-1.zip" and "abc.zip" both give "abc".
		if (name.contains("-")) return name.split("-")[0];
		return name.substring(0, name.indexOf("."));
	}

	private Timetag timetagFrom(String value, Scale scale) {
		try {
			// Values that contain W are ISO week tags and are accepted only at Week scale. Other
			// values never match Week, and they must have the timetag scale that matches the
			// report scale.
			if (value.contains("W")) return scale == Scale.Week ? weekTimetagFrom(value) : null;
			if (scale == Scale.Week) return null;
			Timetag timetag = new Timetag(value);
			return timetag.scale() == DisplayHelper.timetagScaleOf(scale) ? timetag : null;
		} catch (Throwable e) {
			// A parse failure yields null, so one bad file name cannot break the whole list.
			return null;
		}
	}

	// Turns a "yyyyWww" value into a day timetag for the Monday of that ISO week
	private static Timetag weekTimetagFrom(String timetag) {
		int year = Integer.parseInt(timetag.split("W")[0]);
		int week = Integer.parseInt(timetag.split("W")[1]);
		// January 4 always falls in ISO week 1, so setting the week number on it and moving back
		// to Monday lands on the Monday of the wanted week.
		LocalDate desiredDate = LocalDate.of(year, 1, 4)
				.with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, week)
				.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		return new Timetag(desiredDate, io.mitenix.alexandria.Scale.Day);
	}

	public static void main(String[] args) {
		// Prints the timetag computed for one sample week value.
		System.out.println(weekTimetagFrom("2022W13"));
	}

	private Dashboard.Report loadReport() {
		// Looks the report up by its untranslated name and gives null when the dashboard has none
		// with that name.
		return box().dashboard(dashboard).reports().stream().filter(r -> r.name().equals(report)).findFirst().orElse(null);
	}

	private Timetag defaultPeriod() {
		return new Timetag(Instant.now(), reportScale(report));
	}

	private Scale defaultScale() {
		return DisplayHelper.scaleOf(defaultPeriod());
	}

	private String defaultNode() {
		return box().defaultReportNodeName(this.dashboard, this.report, this.period, this.scale, this.window);
	}

	private void refreshPeriod(Timetag period) {
		if (period == null) return;
		periodSelector.value(Formatters.instantOf(period));
		refreshPeriodToolbar();
	}

	private io.mitenix.alexandria.Scale reportScale(String report) {
		if (report == null) return io.mitenix.alexandria.Scale.Day;
		// The scale comes from the lexicographically first report file, parsed up to its first
		// dot. A missing report or file, or a parse failure, gives Day.
		File file = box().reportFiles(dashboard, report).stream().sorted().findFirst().orElse(null);
		if (file == null) return io.mitenix.alexandria.Scale.Day;
		try {
			String filename = file.getName();
			return new Timetag(filename.substring(0, filename.indexOf("."))).scale();
		} catch (Throwable e) {
			return io.mitenix.alexandria.Scale.Day;
		}
	}

	private String firstReport() {
		List<String> reports = box().reportNames(dashboard);
		if (reports.isEmpty()) return null;
		// reportNames serves only as the emptiness check; the returned name is that of the
		// dashboard's first report.
		return box().dashboard(dashboard).reports().get(0).name();
	}

	private Map<Optional<String>, List<String>> groupedReports() {
		Dashboard dashboard = box().dashboard(this.dashboard);
		Map<Optional<String>, List<Dashboard.Report>> map = new LinkedHashMap<>();
		for (Dashboard.Report report : dashboard.reports()) {
			// Ungrouped reports gather under Optional.empty.
			Optional<String> group = Optional.ofNullable(report.group());
			map.putIfAbsent(group, new ArrayList<>());
			map.get(group).add(report);
		}
		return translate(map);
	}

	private Map<Optional<String>, List<String>> translate(Map<Optional<String>, List<Dashboard.Report>> reports) {
		Map<String, String> translations = box().dashboardTranslations(dashboard, language());
		// Translates group and report names into a LinkedHashMap, keeping their order. If two
		// groups translate to the same label, the first group's list is kept.
		return reports.entrySet().stream().collect(Collectors.toMap(
				e -> e.getKey().isPresent() ? Optional.ofNullable(translations.getOrDefault(e.getKey().get(), e.getKey().get())) : e.getKey(),
				e -> e.getValue().stream().map(c -> translations.getOrDefault(c.name(), c.name())).collect(Collectors.toList()),
				(a, b) -> a,
				LinkedHashMap::new));
	}

}
