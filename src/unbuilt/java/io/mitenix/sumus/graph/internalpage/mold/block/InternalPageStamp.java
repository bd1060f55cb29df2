/*
 * Adds an item-to-path function to a page stamp and forwards label, layout, height and
 * internal-value calls to the node's Mold.Block.Stamp layer. That layer is captured in sync$, so
 * the forwarding methods need it to have run first. The path function is set through
 * path(ItemExternalPath), load$ or set$, each routed through FunctionLoader bound to this stamp.
 * variables$ exposes it under "path".
 */
package io.mitenix.sumus.graph.internalpage.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.ItemExternalPath;
import io.mitenix.sumus.graph.page.mold.block.PageStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InternalPageStamp extends PageStamp implements Terminal {
	protected ItemExternalPath path;
	protected Mold.Block.Stamp _stamp;

	public InternalPageStamp(Node node) {
		super(node);
	}

	/**
	 * Takes the item as a String, not a Record, and hands it to the loaded path function; fails
	 * with NullPointerException if none is loaded.
	 */
	public String path(String item) {
		return path.path(item);
	}

	@Override
	public String label() {
		return this._stamp.label();
	}

	@Override
	public Object internalValue(Record item, String username) {
		return this._stamp.internalValue(item, username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	@Override
	public int height() {
		return this._stamp.height();
	}

	public InternalPageStamp path(ItemExternalPath path) {
		this.path = (ItemExternalPath) FunctionLoader.load(path, this, ItemExternalPath.class);
		return this;
	}

	@Override
	public InternalPageStamp label(String label) {
		// Writes through to the synced layer and returns this stamp so calls chain.
		_stamp.label(label);
		return this;
	}

	@Override
	public InternalPageStamp layout(Mold.Block.Stamp.Layout layout) {
		_stamp.layout(layout);
		return this;
	}

	@Override
	public InternalPageStamp height(int height) {
		_stamp.height(height);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// An unset path is listed as empty, a set one as a single-element list.
		map.put("path", this.path != null ? new ArrayList(Collections.singletonList(this.path)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("path")) this.path = (ItemExternalPath) FunctionLoader.load(values, this, ItemExternalPath.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Uses only the first value; an empty list throws IndexOutOfBoundsException here.
		if (name.equalsIgnoreCase("path")) this.path = (ItemExternalPath) FunctionLoader.load(values.get(0), this, ItemExternalPath.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp) _stamp = (Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}
}
