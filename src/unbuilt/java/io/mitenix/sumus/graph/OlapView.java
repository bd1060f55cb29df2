/*
 * A view type that references one Olap and can carry a TabOlapView facet. The Olap reference lives
 * in a field and moves in and out of the graph through variables$, load$ and set$ under the name
 * "olap", the same pattern MoldView uses for its mold.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.tab.TabOlapView;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OlapView extends View implements Terminal {
	protected Olap olap;

	public OlapView(Node node) {
		super(node);
	}

	public Olap olap() {
		return this.olap;
	}

	public OlapView olap(Olap olap) {
		this.olap = olap;
		return this;
	}

	public TabOlapView asTab() {
		// Returns whatever a$ gives for the tab facet without adding it; asTab(label) is the form
		// that adds the facet and writes its label.
		return ((TabOlapView) a$(TabOlapView.class));
	}

	public TabOlapView asTab(String label) {
		// Adds the facet on every call, unlike the lookup form, then stores the label as a
		// one-element list.
		TabOlapView newElement = ((TabOlapView) core$().addFacet(TabOlapView.class));
		newElement.core$().set(newElement, "label", java.util.Collections.singletonList(label));
		return newElement;
	}

	public boolean isTab() {
		// isTab and removeTab act on the node's facets through core$, independent of the olap
		// field.
		return core$().is(TabOlapView.class);
	}

	public void removeTab() {
		core$().removeFacet(TabOlapView.class);
	}


	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// An unset olap is written as an empty list, a set one as a one-element mutable list.
		map.put("olap", this.olap != null ? new ArrayList<>(java.util.Collections.singletonList(olap)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name,values);
		if (name.equalsIgnoreCase("olap")) {
			this.olap = NodeLoader.load(values, Olap.class, this).get(0);
		}
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name,values);
		if (name.equalsIgnoreCase("olap")) {
			// Null clears the reference; otherwise the node is reloaded from the graph by id, so
			// the field holds the Olap view of that node.
			this.olap = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Olap.class) : null;
		}
	}

	@Override
	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}

}
