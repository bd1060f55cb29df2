/*
 * Shows one cube on a dashboard report and offers two actions. It can open a microsite for the
 * current period and node, or open an analysis dialog with an embedded cube stamp. The dashboard,
 * cube, period and node setters must all be called before either action runs, because both read
 * these fields when triggered. Each time the dialog opens, it rebuilds its title and cube stamp
 * from the current fields.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.core.Box;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.schemas.MicrositeFilter;
import io.mitenix.sumus.box.schemas.MicrositeParams;
import io.mitenix.sumus.box.util.StringHelper;
import io.mitenix.sumus.reporting.Dashboard;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class CubeAnalyzeTemplate extends AbstractCubeAnalyzeTemplate<SumusBox> {
	private String dashboard;
	private String cube;
	private Timetag period;
	private String node;
	private Consumer<MicrositeParams> openMicrositeListener;

	public CubeAnalyzeTemplate(Box box) {
		// The box must be a SumusBox; any other Box type fails with ClassCastException here.
		super((SumusBox) box);
	}

	public CubeAnalyzeTemplate dashboard(String dashboard) {
		this.dashboard = dashboard;
		return this;
	}

	public CubeAnalyzeTemplate cube(String cube) {
		this.cube = cube;
		return this;
	}

	public CubeAnalyzeTemplate period(Timetag period) {
		this.period = period;
		return this;
	}

	public CubeAnalyzeTemplate node(String node) {
		this.node = node;
		return this;
	}

	public CubeAnalyzeTemplate onOpenMicrosite(Consumer<MicrositeParams> listener) {
		this.openMicrositeListener = listener;
		return this;
	}

	@Override
	public void init() {
		super.init();
		view.onExecute(e -> openMicrosite());
		// The dialog content is rebuilt on every open instead of once in init, so it reflects the
		// fields at that moment.
		analyze.onOpen(e -> refreshCubeDialog());
	}

	@Override
	public void refresh() {
		super.refresh();
		cubeTitle.value(translate(cube));
	}

	private void openMicrosite() {
		final Dashboard dashboard = box().dashboard(this.dashboard);
		final MicrositeParams params = new MicrositeParams();
		params.cube(cube);
		// The same period value is used for both from and to, so the microsite covers a single
		// period.
		params.from(period.value());
		params.to(period.value());
		// The node filter is added only when the dashboard has a navigation dimension; otherwise
		// no filters are set.
		if (dashboard.navigation() != null)
			params.filters(Collections.singletonList(new MicrositeFilter().dimension(dashboard.navigation()).values(Collections.singletonList(node))));
		openMicrositeListener.accept(params);
	}

	private void refreshCubeDialog() {
		final String navigation = box().dashboard(dashboard).navigation();
		// For example, navigation region and node north give the map region to [north]; without
		// navigation the map is empty. The map is serialized to JSON and then encoded before it is
		// passed to the cube stamp.
		final Map<String, List<String>> filters = navigation != null ? Collections.singletonMap(navigation, Collections.singletonList(node)) : Collections.emptyMap();
		cubeDialog.title(title());
		cubeStamp.open(cube, period.value(), navigation, StringHelper.encode(Json.toString(filters)), true);
		cubeStamp.refresh();
	}

	private String title() {
		final Map<String, String> translations = box().dashboardTranslations(dashboard, language());
		// Falls back to the raw cube name when no translation exists, so cube sales gives the
		// translated "Analyze by" followed by sales.
		return translate("Analyze by") + " " + translations.getOrDefault(cube, cube);
	}
}
