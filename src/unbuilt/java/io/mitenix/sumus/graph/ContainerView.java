/*
 * Wraps a graph node as a view bound to one Container through the "for" reference, and lets the
 * same node gain or drop tab and menu-item facets. Values come in through load$ when the node is
 * read and through set$ when changed at run time. They go out through variables$, and all three
 * use the key "for".
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.menuitem.MenuItemContainerView;
import io.mitenix.sumus.graph.tab.TabContainerView;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContainerView extends View implements Terminal {
	/**
	 * Referenced container; null until loaded or set, which variables$ exports as an empty list.
	 */
	protected Container for$;

	public ContainerView(Node node) {
		super(node);
	}

	public Container for$() {
		return this.for$;
	}

	public ContainerView for$(Container value) {
		this.for$ = value;
		return this;
	}

	public TabContainerView asTab() {
		return (TabContainerView) a$(TabContainerView.class);
	}

	public TabContainerView asTab(String label) {
		// Adds the tab facet to this node's core, then stores the label on the new facet as a
		// one-element list under "label".
		TabContainerView newElement = (TabContainerView) core$().addFacet(TabContainerView.class);
		newElement.core$().set(newElement, "label", Collections.singletonList(label));
		return newElement;
	}

	public boolean isTab() {
		return core$().is(TabContainerView.class);
	}

	public void removeTab() {
		core$().removeFacet(TabContainerView.class);
	}

	public MenuItemContainerView asMenuItem() {
		return (MenuItemContainerView) a$(MenuItemContainerView.class);
	}

	public MenuItemContainerView asMenuItem(String label) {
		MenuItemContainerView newElement = (MenuItemContainerView) core$().addFacet(MenuItemContainerView.class);
		newElement.core$().set(newElement, "label", Collections.singletonList(label));
		return newElement;
	}

	public boolean isMenuItem() {
		return core$().is(MenuItemContainerView.class);
	}

	public void removeMenuItem() {
		core$().removeFacet(MenuItemContainerView.class);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// A non-null reference goes out as a mutable one-element list; otherwise as an immutable
		// empty list.
		map.put("for", this.for$ != null ? new ArrayList<>(Collections.singletonList(this.for$)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names match regardless of case; only the first loaded value is kept, so values must hold
		// at least one entry.
		if (name.equalsIgnoreCase("for")) this.for$ = (Container) NodeLoader.load(values, Container.class, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Instead of keeping the passed layer, resolves it again by its id in this node's graph as
		// a Container; a null first value clears the reference.
		if (name.equalsIgnoreCase("for")) this.for$ = values.get(0) != null ? (Container) core$().graph().load(((Layer) values.get(0)).core$().id()).as(Container.class) : null;
	}

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
