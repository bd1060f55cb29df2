/*
 * Adds a list of concept types to a shape stamp and forwards label, layout, height and record
 * values to a Catalog.Mold.Block.Stamp layer. The types list is filled through load$ or set$ and
 * reported back by variables$. The forwarding accessors rely on sync$ having bound that layer
 * first.
 */
package io.mitenix.sumus.graph.children.catalog.mold.block;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.ConceptLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.List;

public class ChildrenStamp extends ShapeStamp implements Terminal {
	protected List<Concept> types = new java.util.ArrayList<>();
	/**
	 * Assigned only by sync$ when the synced layer is a Catalog.Mold.Block.Stamp; until then every
	 * forwarding getter and setter throws NullPointerException.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;

	public ChildrenStamp(Node node) {
		super(node);
	}

	/**
	 * Read-only view of the current list; types(List) swaps in the caller's list without copying
	 * it.
	 */
	public List<Concept> types() {
		return java.util.Collections.unmodifiableList(types);
	}

	public String label() {
		return _stamp.label();
	}

	public Object internalValue(Record record) {
		return _stamp.internalValue(record);
	}

	public Catalog.Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public int height() {
		return _stamp.height();
	}

	public ChildrenStamp types(List<Concept> value) {
		this.types = value;
		return this;
	}

	public ChildrenStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	public ChildrenStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	public ChildrenStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Starting from a copy of the parent's map keeps the parent's entries first in insertion
		// order, with "types" added last.
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("types", types);
		return map;
	}

	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// The parent handler runs first for every name, and the match is case-insensitive, so
		// "TYPES" also loads.
		if (name.equalsIgnoreCase("types")) this.types = ConceptLoader.load((List) values, this);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Unlike load$, values are taken as Concept instances already and copied into a fresh
		// list.
		if (name.equalsIgnoreCase("types")) this.types = new ArrayList<>((List<Concept>) (List) values);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
	}

	public ChildrenStamp.Create create() {
		return new ChildrenStamp.Create(null);
	}

	public ChildrenStamp.Create create(String name) {
		return new ChildrenStamp.Create(name);
	}

	public ChildrenStamp.Clear clear() {
		return new ChildrenStamp.Clear();
	}

	public class Create extends ShapeStamp.Create {
		public Create(String name) {
			super(name);
		}
	}

	public class Clear extends ShapeStamp.Clear {
		public Clear() {
			super();
		}
	}

	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
