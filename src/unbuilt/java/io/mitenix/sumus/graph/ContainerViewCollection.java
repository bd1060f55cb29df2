/*
 * Wraps a node as a view over a list of containers produced by a ContainerSource function, plus an
 * optional single withContainer reference. Tab-collection and menu-item-collection facets are
 * added on request, and an existing one is returned instead. Both properties come in through load$
 * or set$ under their names. variables$ exports them after the parent's entries, source first and
 * withContainer second.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.ContainerSource;
import io.mitenix.sumus.graph.menuitemcollection.MenuItemCollectionContainerViewCollection;
import io.mitenix.sumus.graph.tabcollection.TabCollectionContainerViewCollection;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContainerViewCollection extends View implements Terminal {
	/**
	 * Function that yields the containers; source() calls it on each read, so the list is not
	 * cached and source must be set before source() is called.
	 */
	protected ContainerSource source;
	protected Container withContainer;

	public ContainerViewCollection(Node node) {
		super(node);
	}

	public List<Container> source() {
		return this.source.containers();
	}

	public Container withContainer() {
		return this.withContainer;
	}

	public ContainerViewCollection source(ContainerSource value) {
		// The given function is passed through FunctionLoader with this view as context before it
		// is stored.
		this.source = FunctionLoader.load(value, this, ContainerSource.class);
		return this;
	}

	public ContainerViewCollection withContainer(Container value) {
		this.withContainer = value;
		return this;
	}

	public TabCollectionContainerViewCollection asTabCollection() {
		Layer as = a$(TabCollectionContainerViewCollection.class);
		// Returns the facet a$ finds; only when a$ yields null is the facet added to the node's
		// core.
		return as != null ? (TabCollectionContainerViewCollection) as : (TabCollectionContainerViewCollection) core$().addFacet(TabCollectionContainerViewCollection.class);
	}

	public boolean isTabCollection() {
		return core$().is(TabCollectionContainerViewCollection.class);
	}

	public MenuItemCollectionContainerViewCollection asMenuItemCollection() {
		Layer as = a$(MenuItemCollectionContainerViewCollection.class);
		return as != null ? (MenuItemCollectionContainerViewCollection) as : (MenuItemCollectionContainerViewCollection) core$().addFacet(MenuItemCollectionContainerViewCollection.class);
	}

	public boolean isMenuItemCollection() {
		return core$().is(MenuItemCollectionContainerViewCollection.class);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Each property is exported as a one-element list, or as an empty list when null.
		map.put("source", this.source != null ? new ArrayList<>(Collections.singletonList(this.source)) : Collections.emptyList());
		map.put("withContainer", this.withContainer != null ? new ArrayList<>(Collections.singletonList(this.withContainer)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Loads the raw values as ContainerSource functions bound to this view and keeps the
		// first; the else-if makes the two names exclusive.
		if (name.equalsIgnoreCase("source")) this.source = FunctionLoader.load(values, this, ContainerSource.class).get(0);
		else if (name.equalsIgnoreCase("withContainer")) this.withContainer = (Container) NodeLoader.load(values, Container.class, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// At run time only the first value goes through FunctionLoader, while withContainer is
		// resolved again by id in this node's graph, with null clearing it.
		if (name.equalsIgnoreCase("source")) this.source = FunctionLoader.load(values.get(0), this, ContainerSource.class);
		else if (name.equalsIgnoreCase("withContainer")) this.withContainer = values.get(0) != null ? (Container) core$().graph().load(((Layer) values.get(0)).core$().id()).as(Container.class) : null;
	}

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
