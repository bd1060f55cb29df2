/*
 * Lets a tab collection node also act as a catalog view collection: sync$ captures the node's
 * CatalogViewCollection layer, and filter forwards each catalog test to it. The variables$, load$
 * and set$ overrides only hand off to AbstractTabCollection and add no properties of their own.
 */
package io.mitenix.sumus.graph.tabcollection;

import io.mitenix.sumus.graph.AbstractTabCollection;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.CatalogViewCollection;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabCollectionCatalogViewCollection extends AbstractTabCollection implements Terminal {
	/**
	 * Null until sync$ receives a CatalogViewCollection representation, so filter works only after
	 * that has happened.
	 */
	protected CatalogViewCollection _catalogViewCollection;

	public TabCollectionCatalogViewCollection(Node node) {
		super(node);
	}

	public boolean filter(Catalog element) {
		return this._catalogViewCollection.filter(element);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	protected void load$(String property, List<?> values) {
		super.load$(property, values);
	}

	@Override
	protected void set$(String property, List<?> values) {
		super.set$(property, values);
	}

	@Override
	protected void sync$(Layer representation) {
		super.sync$(representation);
		if(representation instanceof CatalogViewCollection) _catalogViewCollection = (CatalogViewCollection) representation;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
