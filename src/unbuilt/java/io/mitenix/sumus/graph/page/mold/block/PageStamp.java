/*
 * Gives a page node a terminal stamp view whose label, layout, height and per-record internal
 * value all live on the node's Mold.Block.Stamp layer, and each getter and setter here just
 * delegates to that layer. The layer is stored during sync$, which therefore has to run with a
 * Mold.Block.Stamp before the delegates are used. There are no page-specific variables, so
 * variables$ copies ShapeStamp's map unchanged and load$ and set$ defer to the superclass.
 */
package io.mitenix.sumus.graph.page.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.LinkedHashMap;
import java.util.List;

public class PageStamp extends ShapeStamp implements io.mitenix.tara.magritte.tags.Terminal {
	/**
	 * Set only by sync$, and only when the synced layer is a Mold.Block.Stamp; any other layer
	 * leaves it as it was.
	 */
	protected Mold.Block.Stamp _stamp;

	public PageStamp(Node node) {
		super(node);
	}

	public String label() {
		return _stamp.label();
	}

	public Object internalValue(Record record, String username) {
		return _stamp.internalValue(record, username);
	}

	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public int height() {
		return _stamp.height();
	}

	public PageStamp label(String newLabel) {
		_stamp.label(newLabel);
		return this;
	}

	public PageStamp layout(Mold.Block.Stamp.Layout newLayout) {
		_stamp.layout(newLayout);
		return this;
	}

	public PageStamp height(int newHeight) {
		_stamp.height(newHeight);
		return this;
	}

	protected java.util.Map<String, List<?>> variables$() {
		java.util.Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	protected void sync$(Layer mold) {
		super.sync$(mold);
		if (mold instanceof Mold.Block.Stamp) this._stamp = (Mold.Block.Stamp) mold;
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends ShapeStamp.Create {
		public Create(String name) {
			super(name);
		}
	}

	public SumusGraph graph() {
		return ((SumusGraph)core$().graph().as(SumusGraph.class));
	}
}
