/*
 * Shows one storyboard as a titled entry and, when its analyze action opens, loads that storyboard
 * into a dialog scoped to the dashboard's navigation and the current node. The setters must be
 * called before refresh, since the title and translations come from the storyboard definition.
 */
package io.mitenix.sumus.box.ui.displays.templates;

import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.core.Box;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.util.StringHelper;
import io.mitenix.sumus.reporting.Storyboard;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StoryboardEntryTemplate extends AbstractStoryboardEntryTemplate<SumusBox> {
	private String dashboard;
	private Storyboard storyboardDefinition;
	private Timetag period;
	private String node;

	public StoryboardEntryTemplate(Box box) {
		super((SumusBox) box);
	}

	public void dashboard(String dashboard) {
		this.dashboard = dashboard;
	}

	public void storyboard(Storyboard definition) {
		this.storyboardDefinition = definition;
	}

	public void period(Timetag period) {
		this.period = period;
	}

	public void node(String node) {
		this.node = node;
	}

	@Override
	public void init() {
		super.init();
		analyze.onOpen(e -> refreshStoryboardDialog());
	}

	@Override
	public void refresh() {
		super.refresh();
		storyboardTitle.value(translate(storyboardDefinition.label()));
	}

	@Override
	public String translate(String word) {
		// Storyboard-specific translations take precedence; words they lack fall back to the
		// template's general translation.
		Map<String, String> translations = box().storyboardTranslations(storyboardDefinition.name(), language());
		return translations.containsKey(word) ?
				translations.get(word) :
				super.translate(word);
	}

	private void refreshStoryboardDialog() {
		String navigation = box().dashboard(dashboard).navigation();
		// With a navigation name, the node becomes its only filter value, e.g. navigation "area"
		// and node "north" give {"area":["north"]}; without one there are no filters.
		Map<String, List<String>> filters = navigation != null ? Collections.singletonMap(navigation, Collections.singletonList(node)) : Collections.emptyMap();
		storyboardDialog.title(translate(storyboardDefinition.label()));
		// The navigation list and filters are JSON strings passed through StringHelper.encode; the
		// period is passed as its string value.
		storyboardStamp.open(storyboardDefinition.name(), period.value(),
				StringHelper.encode(Json.toString(navigation != null ? List.of(navigation) : Collections.emptyList())),
				StringHelper.encode(Json.toString(filters)),
				true);
		storyboardStamp.refresh();
	}
}
