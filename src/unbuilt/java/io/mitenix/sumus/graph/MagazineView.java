/*
 * Wraps a node as a mold view with an integer width and an optional tab facet that can be added
 * with a label, checked or removed. The width is filled by load$ through IntegerLoader or by set$
 * directly, and variables$ writes it back under "width" after the parent's entries.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.tab.TabMagazineView;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MagazineView extends MoldView implements Terminal {
	/**
	 * Zero until loaded or set; variables$ exports it unconditionally.
	 */
	protected int width;

	public MagazineView(Node node) {
		super(node);
	}

	public int width() {
		return this.width;
	}

	public MagazineView width(int value) {
		this.width = value;
		return this;
	}

	public TabMagazineView asTab() {
		return (TabMagazineView) a$(TabMagazineView.class);
	}

	public TabMagazineView asTab(String label) {
		TabMagazineView newElement = (TabMagazineView) core$().addFacet(TabMagazineView.class);
		newElement.core$().set(newElement, "label", Collections.singletonList(label));
		return newElement;
	}

	public boolean isTab() {
		return core$().is(TabMagazineView.class);
	}

	public void removeTab() {
		core$().removeFacet(TabMagazineView.class);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Only the first value from IntegerLoader is used; the name matches regardless of case.
		if (name.equalsIgnoreCase("width")) this.width = (Integer) IntegerLoader.load(values, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Casts the first element directly, so it must be a non-null Integer.
		if (name.equalsIgnoreCase("width")) this.width = (Integer) values.get(0);
	}

	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
