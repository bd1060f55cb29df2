/*
 * Exposes a Layout layer's label, mode and element options through this node's own accessors; it
 * keeps no data of its own. Every accessor forwards to the Layout that sync$ records, so none of
 * them can be used before sync$ has received a Layout layer.
 */
package io.mitenix.sumus.graph.tab;

import io.mitenix.sumus.graph.ElementOption;
import io.mitenix.sumus.graph.Layout;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TabLayout extends Layer implements Terminal {
	/**
	 * Null until sync$ receives a Layout layer; every accessor below reads through it.
	 */
	protected Layout _layout;

	public TabLayout(Node node) {
		super(node);
	}

	public String label() {
		return _layout.label();
	}

	public Layout.Mode mode() {
		return _layout.mode();
	}

	public TabLayout label(String value) {
		_layout.label(value);
		return this;
	}

	public TabLayout mode(Layout.Mode value) {
		_layout.mode(value);
		return this;
	}

	public List<ElementOption> elementOptionList() {
		return _layout.elementOptionList();
	}

	public ElementOption elementOptionList(int index) {
		return _layout.elementOptionList().get(index);
	}

	protected List<Node> componentList$() {
		// Copying through a LinkedHashSet drops duplicate nodes while keeping the order in which
		// they first appear.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		// The map is fresh and empty because this layer contributes no variables of its own.
		Map<String, List<?>> map = new LinkedHashMap<>();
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
		// Only a Layout layer is kept; any other layer passed in leaves _layout unchanged.
		if (layer instanceof Layout) {
            this._layout = (Layout) layer;
        }
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Holds only the name that later created nodes would receive; a null name comes from the
	 * no-argument create().
	 */
	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}
	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
