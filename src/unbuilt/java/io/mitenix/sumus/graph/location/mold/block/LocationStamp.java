/*
 * Gives a shape stamp two per-record functions, a wkt text value and an icon resource value, and
 * forwards label, layout, height and internal-value calls to the node's Mold.Block.Stamp layer.
 * That layer is captured in sync$, so the forwarding methods need it to have run first. Both
 * functions can be set by their own setters, by load$ or by set$, each routing them through
 * FunctionLoader bound to this stamp. variables$ reports both under "wkt" and "icon".
 */
package io.mitenix.sumus.graph.location.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampResourceValue;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue wkt;
	protected CatalogStampResourceValue icon;
	protected Mold.Block.Stamp _stamp;

	public LocationStamp(Node node) {
		super(node);
	}

	/**
	 * Evaluates the wkt function for one record; a null wkt field throws NullPointerException.
	 */
	public String wkt(Record item) {
		return wkt.value(item);
	}

	/**
	 * Evaluates the icon function for one record and returns its URL.
	 */
	public URL icon(Record item) {
		return icon.value(item);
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

	public LocationStamp wkt(CatalogStampTextValue wkt) {
		this.wkt = (CatalogStampTextValue) FunctionLoader.load(wkt, this, CatalogStampTextValue.class);
		return this;
	}

	public LocationStamp icon(CatalogStampResourceValue icon) {
		// Stored only after FunctionLoader binds it to this stamp.
		this.icon = (CatalogStampResourceValue) FunctionLoader.load(icon, this, CatalogStampResourceValue.class);
		return this;
	}

	@Override
	public LocationStamp label(String label) {
		_stamp.label(label);
		return this;
	}

	@Override
	public LocationStamp layout(Mold.Block.Stamp.Layout layout) {
		_stamp.layout(layout);
		return this;
	}

	@Override
	public LocationStamp height(int height) {
		_stamp.height(height);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("wkt", this.wkt != null ? new ArrayList(Collections.singletonList(this.wkt)) : Collections.emptyList());
		// Keys go in after the parent's, in the order wkt then icon, each as an empty list when
		// unset.
		map.put("icon", this.icon != null ? new ArrayList(Collections.singletonList(this.icon)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The names are matched case-insensitively, and the first function in the loaded list
		// wins.
		if (name.equalsIgnoreCase("wkt")) this.wkt = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
		else if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampResourceValue) FunctionLoader.load(values, this, CatalogStampResourceValue.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Reads only values.get(0), so an empty list throws IndexOutOfBoundsException.
		if (name.equalsIgnoreCase("wkt")) this.wkt = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
		else if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampResourceValue) FunctionLoader.load(values.get(0), this, CatalogStampResourceValue.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Non-stamp layers pass through without touching _stamp.
		if (layer instanceof Mold.Block.Stamp) _stamp = (Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}
}
