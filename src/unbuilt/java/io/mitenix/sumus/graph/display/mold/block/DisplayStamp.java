/*
 * Adds a stamp view to ShapeStamp. sync$ keeps the node's Mold.Block.Stamp layer in _stamp, and
 * the label, value, layout and height accessors and fluent setters all read and write through it.
 * It declares no variables of its own, so the load, set and variable hooks pass straight to
 * ShapeStamp.
 */
package io.mitenix.sumus.graph.display.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DisplayStamp extends ShapeStamp implements Terminal {
	/**
	 * Null until sync$ receives a Mold.Block.Stamp layer; each accessor and setter below calls it,
	 * so it must be set first.
	 */
	protected Mold.Block.Stamp _stamp;

	public DisplayStamp(Node node) {
		super(node);
	}

	public String label() {
		return _stamp.label();
	}

	public Object internalValue(Record self, String user) {
		return _stamp.internalValue(self,user);
	}

	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public int height() {
		return _stamp.height();
	}

	public DisplayStamp label(String label) {
		_stamp.label(label);
		return this;
	}

	public DisplayStamp layout(Mold.Block.Stamp.Layout layout) {
		_stamp.layout(layout);
		return this;
	}

	public DisplayStamp height(int height) {
		_stamp.height(height);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// A fresh LinkedHashMap copy of the inherited variables, so changes to the returned map do
		// not reach the map that super returned.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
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
		if (layer instanceof Mold.Block.Stamp)_stamp = (Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
