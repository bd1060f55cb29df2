/*
 * Wraps a node as a terminal operation stamp that keeps a reference to the node's Mold.Block.Stamp
 * layer and forwards reads and writes of label, layout, height and internal value to it. That
 * reference is captured in sync$, so sync$ has to run with a Mold.Block.Stamp layer before any
 * delegating accessor is called. There are no variables of its own: variables$, load$ and set$
 * only pass through to ShapeStamp.
 */
package io.mitenix.sumus.graph.operation.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.LinkedHashMap;
import java.util.List;

public class OperationStamp extends ShapeStamp implements io.mitenix.tara.magritte.tags.Terminal {
	/**
	 * Facet that every delegating accessor reads and writes; it stays null until sync$ receives a
	 * Mold.Block.Stamp.
	 */
	protected Mold.Block.Stamp _stamp;

	public OperationStamp(Node node) {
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

	/**
	 * Setters return this so calls can be chained, e.g. label("x").height(2).
	 */
	public OperationStamp label(String newLabel) {
		_stamp.label(newLabel);
		return this;
	}

	public OperationStamp layout(Mold.Block.Stamp.Layout newLayout) {
		_stamp.layout(newLayout);
		return this;
	}

	public OperationStamp height(int newHeight) {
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
