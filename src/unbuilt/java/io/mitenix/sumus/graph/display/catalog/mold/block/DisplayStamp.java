/*
 * Adapts a node's stamp facet for display. It adds no properties of its own and forwards label,
 * internal value, layout and height, both reads and writes, to the Catalog.Mold.Block.Stamp layer
 * it was synchronized with. sync$ must have received that layer before any accessor runs, because
 * every delegating method dereferences _stamp. The setters return this so calls can be chained.
 */
package io.mitenix.sumus.graph.display.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DisplayStamp extends ShapeStamp implements io.mitenix.tara.magritte.tags.Terminal {
	/**
	 * Null until sync$ is given a layer that is a Catalog.Mold.Block.Stamp; only sync$ assigns it.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;

	
	public DisplayStamp(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(Record record, User user) {
		return _stamp.internalValue(record,user);
	}

	@Override
	public Catalog.Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	@Override
	public DisplayStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	@Override
	public DisplayStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	@Override
	public DisplayStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Copies the parent's variables into a new insertion-ordered map and adds no entries, so
		// this layer reports exactly what its parent does.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}
	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if(layer instanceof Catalog.Mold.Block.Stamp) _stamp = (Catalog.Mold.Block.Stamp)layer;
	}

	@Override
	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}

}
