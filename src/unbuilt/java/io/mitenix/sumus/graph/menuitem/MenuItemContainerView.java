/*
 * Turns a menu item into a view of a container by forwarding the container target to the node's
 * ContainerView layer. sync$ captures that layer, and both for$ methods need it to have run. No
 * variables are added, so variables$, load$ and set$ only defer to the parent.
 */
package io.mitenix.sumus.graph.menuitem;

import io.mitenix.sumus.graph.AbstractMenuItem;
import io.mitenix.sumus.graph.Container;
import io.mitenix.sumus.graph.ContainerView;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuItemContainerView extends AbstractMenuItem implements Terminal {
	protected ContainerView _containerView;

	public MenuItemContainerView(Node node) {
		super(node);
	}

	public Container for$() {
		return this._containerView.for$();
	}

	public MenuItemContainerView for$(Container value) {
		// The container is stored on the layer, not here, and this menu item is returned for
		// chaining.
		this._containerView.for$(value);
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
		// Other layer types leave _containerView unchanged.
		if (layer instanceof ContainerView) _containerView = (ContainerView) layer;
	}

	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}
}
