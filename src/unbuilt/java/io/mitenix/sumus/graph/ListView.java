/*
 * Wraps a node as a mold view that carries an integer width and can take, report or drop a tab
 * facet. Width is read through IntegerLoader in load$, taken directly in set$, and exported by
 * variables$ under "width".
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.tab.TabListView;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListView extends MoldView implements Terminal {
	/**
	 * Zero until loaded or set; exported as a one-element list even when zero.
	 */
	protected int width;

	public ListView(Node node) {
		super(node);
	}

	public int width() {
		return this.width;
	}

	public ListView width(int value) {
		this.width = value;
		return this;
	}

	public TabListView asTab() {
		return (TabListView) a$(TabListView.class);
	}

	public TabListView asTab(String label) {
		TabListView newElement = (TabListView) core$().addFacet(TabListView.class);
		newElement.core$().set(newElement, "label", Collections.singletonList(label));
		return newElement;
	}

	public boolean isTab() {
		return core$().is(TabListView.class);
	}

	public void removeTab() {
		core$().removeFacet(TabListView.class);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Keeps only the first loaded value; the name comparison ignores case.
		if (name.equalsIgnoreCase("width")) this.width = (Integer) IntegerLoader.load(values, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// No loader is applied here, so the first element must be a non-null Integer or the cast
		// and unboxing fail.
		if (name.equalsIgnoreCase("width")) this.width = (Integer) values.get(0);
	}

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
