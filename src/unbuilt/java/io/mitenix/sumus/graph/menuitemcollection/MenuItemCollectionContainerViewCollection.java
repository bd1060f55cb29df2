/*
 * Exposes a menu item collection node that also carries a container view collection layer, and
 * passes source and container reads and writes through to that layer. sync$ stores the layer
 * reference, so every accessor here needs an earlier sync$ with that layer, or it meets a null
 * field.
 */
package io.mitenix.sumus.graph.menuitemcollection;

import io.mitenix.sumus.graph.AbstractMenuItemCollection;
import io.mitenix.sumus.graph.Container;
import io.mitenix.sumus.graph.ContainerViewCollection;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuItemCollectionContainerViewCollection extends AbstractMenuItemCollection implements Terminal {

	protected ContainerViewCollection _containerViewCollection;

	public MenuItemCollectionContainerViewCollection(Node node) {
		super(node);
	}

	public List<Container> source() {
		return _containerViewCollection.source();
	}

	public Container withContainer() {
		return _containerViewCollection.withContainer();
	}

	/**
	 * Writes the container on the synced layer, then returns this wrapper rather than the layer,
	 * so chained calls stay on the menu item collection.
	 */
	public MenuItemCollectionContainerViewCollection withContainer(Container value) {
		_containerViewCollection.withContainer(value);
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Copies the base variables into a new LinkedHashMap, which keeps their order. The copy
		// adds no entries of its own.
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
		// Runs the base sync first, then keeps the layer only if it is a ContainerViewCollection.
		// Other layer types leave the field unchanged.
		if(layer instanceof ContainerViewCollection) _containerViewCollection = (ContainerViewCollection) layer;
	}

	public SumusGraph graph() {
		return (SumusGraph)(core$().graph().as(SumusGraph.class));
	}

}
