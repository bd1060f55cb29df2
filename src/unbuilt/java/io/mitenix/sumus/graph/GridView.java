/*
 * Wraps a node as a mold view with an integer width and an optional tab facet. Width comes in
 * through load$, which reads it via IntegerLoader, or through set$, and goes out through
 * variables$ under the key "width".
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.tab.TabGridView;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GridView extends MoldView implements Terminal {
	/**
	 * Zero until loaded or set; variables$ always exports it, even when it is zero.
	 */
	protected int width;

	public GridView(Node node) {
		super(node);
	}

	public int width() {
		return this.width;
	}

	public GridView width(int value) {
		this.width = value;
		return this;
	}

	public TabGridView asTab() {
		return (TabGridView) a$(TabGridView.class);
	}

	public TabGridView asTab(String label) {
		TabGridView newElement = (TabGridView) core$().addFacet(TabGridView.class);
		newElement.core$().set(newElement, "label", Collections.singletonList(label));
		return newElement;
	}

	public boolean isTab() {
		return core$().is(TabGridView.class);
	}

	public void removeTab() {
		core$().removeFacet(TabGridView.class);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Only the first value IntegerLoader returns is kept, and the name matches regardless of
		// case.
		if (name.equalsIgnoreCase("width")) this.width = (Integer) IntegerLoader.load(values, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Unlike load$, the value is cast as it stands, so the first element must already be a
		// non-null Integer.
		if (name.equalsIgnoreCase("width")) this.width = (Integer) values.get(0);
	}

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
