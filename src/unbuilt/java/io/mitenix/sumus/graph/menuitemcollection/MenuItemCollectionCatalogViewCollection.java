/*
 * Exposes a menu item collection node that also carries a catalog view collection layer, and hands
 * catalog filtering on to that layer. The layer reference is stored in sync$, so filter needs an
 * earlier sync$ call with that layer.
 */
package io.mitenix.sumus.graph.menuitemcollection;

import io.mitenix.sumus.graph.AbstractMenuItemCollection;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.CatalogViewCollection;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuItemCollectionCatalogViewCollection extends AbstractMenuItemCollection implements Terminal {

	protected CatalogViewCollection _catalogViewCollection;

	public MenuItemCollectionCatalogViewCollection(Node node) {
		super(node);
	}

	/**
	 * Returns the decision of the synced catalog view collection for the value. Until sync$ has
	 * seen that layer, the field is null and this call throws NullPointerException.
	 */
	public boolean filter(Catalog value) {
		return _catalogViewCollection.filter(value);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	protected void load$(String s, List<?> value) {
		super.load$(s, value);
	}

	@Override
	protected void set$(String s, List<?> value) {
		super.set$(s, value);
	}

	@Override
	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Runs the base sync first, then keeps the layer only if it is a CatalogViewCollection.
		// Any other layer type leaves the field as it was.
		if(layer instanceof CatalogViewCollection) _catalogViewCollection = (CatalogViewCollection) layer;
	}

	public SumusGraph graph() {
		return (SumusGraph)(core$().graph().as(SumusGraph.class));
	}

}
