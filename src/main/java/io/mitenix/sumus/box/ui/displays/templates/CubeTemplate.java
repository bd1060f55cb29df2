/*
 * Shows one cube at a time: a name, which may be a selector label or a ledger key, is resolved to
 * a ledger, and a CubeDatasource built at the newest timetag of that ledger's range goes to the
 * viewer, the dialog, the period controls and the cube selector. The timetag editor, the slider
 * and the dialog send period changes to selectInstant or selectTimetag, which store the timetag
 * and push it to the other controls and the viewer. Most steps read the source installed on
 * cubeViewer, so period changes do nothing until a cube with a recorded range has been selected.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.ui.displays.components.TemporalSlider;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.ui.datasources.CubeDatasource;
import io.mitenix.sumus.box.ui.datasources.Range;
import io.mitenix.sumus.box.ui.displays.DisplayHelper;
import io.mitenix.sumus.box.ui.displays.notifiers.CubeTemplateNotifier;
import io.mitenix.sumus.box.util.Formatters;
import io.mitenix.sumus.box.util.ParametersHelper;
import io.mitenix.sumus.box.util.TimetagHelper;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CubeTemplate extends AbstractCubeTemplate<CubeTemplateNotifier, SumusBox> {
	/**
	 * Maps selector labels to ledger keys; init replaces it with the box's map, whose key order is
	 * the order labels appear in the selector.
	 */
	private Map<String, String> labelCubeMap = new TreeMap<>();
	/**
	 * May hold a label or a ledger key, since cubeKeyOf and cubeLabelOf accept both.
	 */
	private String cube;
	private Timetag timetag;
	private Boolean embedded;
	/**
	 * Once either proxy setter has run, refresh derives the selector's visibility from embedded.
	 */
	private boolean fromProxy = false;

	public CubeTemplate(SumusBox box) {
		super(box);
	}

	public void cube(String cube) {
		this.cube = cube;
		fromProxy = true;
	}

	public void embedded(String embedded) {
		this.embedded = embedded != null ? Boolean.parseBoolean(embedded) : null;
		fromProxy = true;
	}

	/**
	 * Runs after refresh so that the embedded argument decides the selector's visibility, even
	 * when proxy parameters set it during refresh.
	 */
	public CubeTemplate open(String cube, boolean embedded) {
		this.cube = cube;
		refresh();
		updateCubeSelectorVisibility(!embedded);
		return this;
	}

	/**
	 * selectCube must run first, because the drill lookup and selectTimetag both read the
	 * datasource it installs. The period then replaces the latest timetag that selectCube picked.
	 * A cube without a recorded range installs none, and opens with nothing to set.
	 */
	public CubeTemplate open(String cube, String period, String drill, String filters, boolean embedded) {
		selectCube(cube);
		if (cubeViewer.source() == null) return open(cube, embedded);
		if (drill != null) cubeDialog.drillSelector.select(cubeViewer.translate(cubeViewer.source().findDimension(drill).name()));
		selectTimetag(new Timetag(period));
		cubeViewer.applyFilters(ParametersHelper.filtersToMap(filters));
		updateCubeSelectorVisibility(!embedded);
		return this;
	}

	@Override
	public void init() {
		super.init();
		initPeriod();
		initCubeSelector();
		cubeDialog.onSelectTimetag(this::selectTimetag);
	}

	private void updateCubeSelectorVisibility(boolean isVisible) {
		cubeSelectorBlock.visible(isVisible);
		cubeSelector.selection(cubeLabelOf(cube));
	}

	@Override
	public void refresh() {
		if (cube == null) {
			hideLoading();
			return;
		}
		// A null embedded counts as false, so the selector stays visible.
		if (fromProxy) updateCubeSelectorVisibility(!Boolean.TRUE.equals(embedded));
		// Dialog and viewer stay hidden while the source is rebuilt; hideLoading shows them again
		// only if the box has ledgers.
		showLoading();
		selectCube(cube);
		hideLoading();

	}

	private void initPeriod() {
		timetagEditor.onChange(e -> selectInstant((Instant) e.value()));
		initSlider(navigationSelector);
	}

	private void selectCube(String cube) {
		String cubeKey = cubeKeyOf(cube);
		Range range = box().ledgerRange(cubeKey);
		noCubesMessage.visible(box().ledgers().isEmpty());
		// A ledger with no min or max installs nothing, so any earlier source stays on the viewer.
		if (range.min == null || range.max == null) return;
		// The source starts at the newest timetag of the range, and its scale comes from that
		// timetag.
		refresh(sourceFor(cubeKey, range.max));
		selectTimetag(range.max);
	}

	private CubeDatasource sourceFor(String name, Timetag timetag) {
		CubeDatasource datasource = new CubeDatasource(box(), session(), name, TimetagHelper.scaleFrom(timetag));
		datasource.timetag(timetag);
		return datasource;
	}

	/**
	 * The viewer registers its handlers on the dialog each time a cube is installed.
	 */
	private void refresh(CubeDatasource source) {
		cubeViewer.dialog(cubeDialog);
		cubeViewer.source(source);
		cubeDialog.source(source);
		refreshPeriod(source);
		refreshCubeSelector();
	}

	private void showLoading() {
		loading.visible(true);
		cubeDialog.visible(false);
		cubeViewer.visible(false);
	}

	private void hideLoading() {
		boolean ledgersFound = box().ledgers().size() > 0;
		loading.visible(false);
		cubeDialog.visible(ledgersFound);
		cubeViewer.visible(ledgersFound);
	}

	/**
	 * Fed by the timetag editor, so unlike selectTimetag it leaves the editor alone; the instant
	 * becomes a timetag at the current source's scale.
	 */
	private void selectInstant(Instant instant) {
		CubeDatasource source = cubeViewer.source();
		if (source == null) return;
		this.timetag = new Timetag(instant, source.scale());
		navigationSelector.value(Formatters.instantOf(timetag));
		cubeDialog.selectTimetag(timetag);
		notifyTimetagSelected();
	}

	public void selectTimetag(Timetag timetag) {
		CubeDatasource source = cubeViewer.source();
		this.timetag = timetag;
		// If the editor already shows this timetag at the source's scale, the slider, dialog and
		// viewer are not updated either; only the stored timetag changes.
		if (timetagEditor.value() != null && new Timetag(timetagEditor.value(), source.scale()).equals(timetag)) return;
		timetagEditor.value(Formatters.instantOf(this.timetag));
		navigationSelector.value(Formatters.instantOf(this.timetag));
		cubeDialog.selectTimetag(timetag);
		notifyTimetagSelected();
	}

	private void initSlider(TemporalSlider slider) {
		slider.onChange(e -> {
			CubeDatasource source = cubeViewer.source();
			if (source == null) return;
			selectTimetag(new Timetag((Instant) e.value(), source.scale()));
		});
		// Slider values are epoch milliseconds, each read as a UTC date-time and labeled at the
		// source's scale.
		slider.formatter(value -> {
			CubeDatasource source = cubeViewer.source();
			if (source == null) return null;
			return Timetag.of(LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneOffset.UTC), source.scale()).label();
		});
	}

	private void refreshPeriod(CubeDatasource source) {
		periodBlock.visible(box().ledgers().size() > 0);
		refreshSlider(source, navigationSelector);
		timetagEditor.pattern(DisplayHelper.pattern(source.scale()));
		timetagEditor.views(DisplayHelper.views(source.scale()));
		timetagEditor.value(Formatters.instantOf(navigationSelector.timetag()));
		timetagEditor.range(source.range().from(), rangeTo(source));
	}

	private void refreshSlider(CubeDatasource source, TemporalSlider slider) {
		Instant min = source.range().from();
		Instant max = rangeTo(source);
		slider.range(min, max);
		// A source without a timetag starts the slider at the end of its range.
		slider.value(source.timetag() != null ? Formatters.instantOf(source.timetag()) : max);
		slider.selectOrdinal(source.scale().name());
	}

	private Instant rangeTo(CubeDatasource source) {
		return source.range().to();
	}


	private void notifyTimetagSelected() {
		cubeViewer.updateTimetag(timetag);
	}

	private void initCubeSelector() {
		labelCubeMap = box().labelLedgerMap();
		// Only the first selected label is used and an empty selection is ignored; the cube field
		// is not changed, so a later refresh reloads the earlier cube.
		cubeSelector.onSelect(e -> {
			List<String> selection = e.selection();
			if (selection.isEmpty()) return;
			selectCube((String) e.selection().get(0));
		});
	}

	private void refreshCubeSelector() {
		cubeSelector.clear();
		Set<String> ledgerLabels = labelCubeMap.keySet();
		ledgerLabels.forEach(label -> cubeSelector.add(label));
		// The first label in map order is preselected only when nothing is selected after
		// refilling.
		if (cubeSelector.selection().isEmpty() && !ledgerLabels.isEmpty())
			cubeSelector.selection(ledgerLabels.iterator().next());
	}

	/**
	 * Falls back to the input, so keys pass through: with "Sales" mapped to "sales-ledger", both
	 * "Sales" and "sales-ledger" give "sales-ledger".
	 */
	private String cubeKeyOf(String cubeLabel) {
		return labelCubeMap.getOrDefault(cubeLabel, cubeLabel);
	}

	/**
	 * The reverse of cubeKeyOf: with the map above, "sales-ledger" gives "Sales", and an unknown
	 * "x" gives "x".
	 */
	private String cubeLabelOf(String cubeKey) {
		return labelCubeMap.entrySet().stream()// select values by "cubeKey"
						.filter(e -> e.getValue().equals(cubeKey))
						.findFirst()
						.map(Map.Entry::getKey)
						.orElse(cubeKey);
	}

}
