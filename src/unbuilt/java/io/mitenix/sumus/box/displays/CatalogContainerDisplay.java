/*
 * Holds a list of catalogs and attaches a child display for a catalog only when it is selected.
 * The constructor registers one builder per catalog container layer class. init then builds a
 * display for every catalog in the list and indexes it by label, so catalogs(list) must be set
 * before init runs. selectCatalog looks up that prebuilt display by label, adds it as a child and
 * relays its loading state to the two abstract refresh hooks that subclasses implement.
 */
package io.mitenix.sumus.box.displays;

import io.mitenix.konos.server.activity.displays.DisplayNotifier;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.container.ContainerCatalog;
import io.mitenix.sumus.graph.entitycontainer.EntityContainerCatalog;
import io.mitenix.sumus.graph.eventcontainer.EventContainerCatalog;
import io.mitenix.sumus.graph.reportcontainer.ReportContainerCatalog;
import io.mitenix.tara.magritte.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class CatalogContainerDisplay<DN extends DisplayNotifier> extends SumusDisplay<DN> {
	private List<Catalog> catalogList = new ArrayList<>();
	/**
	 * Keyed by the concrete class returned by asContainer().getClass(); a class with no entry
	 * makes get return null, and apply then throws NullPointerException.
	 */
	private Map<Class<? extends Layer>, Function<Catalog, CatalogDisplay>> builders = new HashMap<>();
	/**
	 * Keyed by catalog label, so when two catalogs share a label only the display built last is
	 * kept.
	 */
	private Map<String, CatalogDisplay> displayMap = new HashMap<>();

	public CatalogContainerDisplay(SumusBox box) {
		super(box);
		// Registering here means the builders exist before init builds any display.
		registerBuilders();
	}

	@Override
	protected void init() {
		super.init();
		buildCatalogDisplays();
	}

	public List<Catalog> catalogs() {
		return catalogList;
	}

	public void catalogs(List<Catalog> catalogList) {
		this.catalogList = catalogList;
	}

	public void selectCatalog(String label) {
		// A catalog that is already a child display is left as it is, so repeated selections never
		// add a duplicate.
		long count = children(CatalogDisplay.class).stream().filter(c -> c.catalog.label().equals(label)).count();
		if (count > 0) return;
		refreshLoading(true);
		// Only labels of catalogs that were in the list when init ran have a display in this map.
		final CatalogDisplay display = displayMap.get(label);
		add(display);
		// The callback receives a boolean: true shows loading without a message, and false means
		// loading finished.
		display.onLoading(value -> {
			if ((boolean) value) refreshLoading(false);
			else refreshLoaded();
		});
		display.personifyOnce();
		refreshLoaded();
	}

	protected abstract void refreshLoading(boolean withMessage);

	protected abstract void refreshLoaded();

	private void buildCatalogDisplays() {
		catalogList.forEach(catalog -> {
			register(buildCatalogDisplay(catalog.asContainer().getClass()).forCatalog(catalog));
		});
	}

	private void register(CatalogDisplay display) {
		displayMap.put(display.catalog.label(), display);
	}

	protected CatalogBuilder buildCatalogDisplay(Class<? extends Layer> layer) {
		// Returns a deferred builder; the class lookup happens only when forCatalog is called.
		return catalog -> builders.get(layer).apply(catalog);
	}

	private void registerBuilders() {
		builders.put(EntityContainerCatalog.class, this::buildEntityCatalogDisplay);
		builders.put(EventContainerCatalog.class, this::buildEventCatalogDisplay);
		builders.put(ReportContainerCatalog.class, this::buildReportCatalogDisplay);
	}

	private CatalogDisplay buildEntityCatalogDisplay(Catalog catalog) {
		EntityCatalogDisplay display = new EntityCatalogDisplay(box);
		display.catalog((ContainerCatalog) catalog.a$(EntityContainerCatalog.class));
		return display;
	}

	private CatalogDisplay buildEventCatalogDisplay(Catalog catalog) {
		EventCatalogDisplay display = new EventCatalogDisplay(box);
		display.catalog((ContainerCatalog) catalog.a$(EventContainerCatalog.class));
		return display;
	}

	private CatalogDisplay buildReportCatalogDisplay(Catalog catalog) {
		ReportCatalogDisplay display = new ReportCatalogDisplay(box);
		display.catalog((ContainerCatalog) catalog.a$(ReportContainerCatalog.class));
		return display;
	}

	interface CatalogBuilder {
		CatalogDisplay forCatalog(Catalog catalog);
	}

}
