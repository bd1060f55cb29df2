/*
 * Wraps a node as a mold view with no properties of its own, adding only a tab facet that can be
 * queried, added with a label, or removed. Its load$ and set$ defer entirely to MoldView, and
 * variables$ returns a fresh copy of the parent's map.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.tab.TabCustomView;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomView extends MoldView implements Terminal {
	public CustomView(Node node) {
		super(node);
	}

	public TabCustomView asTab() {
		return (TabCustomView) a$(TabCustomView.class);
	}

	public TabCustomView asTab(String label) {
		// The label is stored on the newly added facet as a one-element list under "label".
		TabCustomView newElement = (TabCustomView) core$().addFacet(TabCustomView.class);
		newElement.core$().set(newElement, "label", Collections.singletonList(label));
		return newElement;
	}

	public boolean isTab() {
		return core$().is(TabCustomView.class);
	}

	public void removeTab() {
		core$().removeFacet(TabCustomView.class);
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

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
