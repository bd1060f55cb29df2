/*
 * Turns a menu item into a view of a catalog by forwarding the catalog target and the filter test
 * to the node's CatalogView layer. sync$ captures that layer, and every forwarding call needs it
 * to have run. The class adds no variables of its own, so variables$, load$ and set$ only defer to
 * the parent.
 */
package io.mitenix.sumus.graph.menuitem;

import io.mitenix.sumus.graph.AbstractMenuItem;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.CatalogView;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuItemCatalogView extends AbstractMenuItem implements Terminal {
	protected CatalogView _catalogView;

	public MenuItemCatalogView(Node node) {
		super(node);
	}

	public Catalog for$() {
		return this._catalogView.for$();
	}

	public boolean filter(Element context, Record target, Record item) {
		// The whole filter decision comes from the CatalogView layer; a null _catalogView throws
		// NullPointerException.
		return this._catalogView.filter(context, target, item);
	}

	public MenuItemCatalogView for$(Catalog value) {
		// Writes to the layer and returns this menu item for chaining.
		this._catalogView.for$(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Only a CatalogView layer replaces _catalogView.
		if (layer instanceof CatalogView) _catalogView = (CatalogView) layer;
	}

	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}
}
