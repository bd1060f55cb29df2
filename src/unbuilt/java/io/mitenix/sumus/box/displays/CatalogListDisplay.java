/*
 * Catalog picker variant: on init it sends the whole catalog list to the client, and selecting a
 * catalog only reports it back instead of attaching a child display.
 */
package io.mitenix.sumus.box.displays;

import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.displays.builders.ItemBuilder;
import io.mitenix.sumus.box.displays.notifiers.CatalogListDisplayNotifier;
import io.mitenix.sumus.graph.Catalog;

public class CatalogListDisplay extends CatalogContainerDisplay<CatalogListDisplayNotifier> {

	public CatalogListDisplay(SumusBox box) {
		super(box);
	}

	@Override
	protected void init() {
		super.init();
		sendCatalogList();
	}

	private void sendCatalogList() {
		notifier.refreshCatalogList(ItemBuilder.buildCatalogList(catalogs()));
	}

	@Override
	public void selectCatalog(String value) {
		notifier.refreshSelected(ItemBuilder.build(catalogOf(value)));
	}

	@Override
	protected void refreshLoading(boolean withMessage) {

	}

	@Override
	protected void refreshLoaded() {

	}

	/**
	 * Matches on name or label and returns the first hit, or null when nothing matches.
	 */
	private Catalog catalogOf(String key) {
		return catalogs().stream().filter(c -> c.name$().equals(key) || c.label().equals(key)).findFirst().orElse(null);
	}

}
