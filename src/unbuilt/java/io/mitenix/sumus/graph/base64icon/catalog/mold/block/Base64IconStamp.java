/*
 * Adds a per-record icon to a catalog mold block stamp, as a graph node layer built on an icon
 * stamp. The icon comes from a text-value function that is passed through FunctionLoader, with
 * this node as owner, before it is stored. Label, layout, height and internalValue delegate to
 * _stamp, the block's Stamp layer. sync$ assigns _stamp only when the node syncs a layer of that
 * type, so those calls need that sync to have happened first. The node machinery reads and writes
 * the icon through variables$, load$ and set$, each of which calls the superclass first and then
 * handles the name "icon".
 */
package io.mitenix.sumus.graph.base64icon.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Record;
import io.mitenix.tara.magritte.Node;

public class Base64IconStamp extends io.mitenix.sumus.graph.icon.catalog.mold.block.IconStamp implements io.mitenix.tara.magritte.tags.Terminal {
	protected io.mitenix.sumus.graph.functions.CatalogStampTextValue icon;
	protected io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp _stamp;

	public Base64IconStamp(Node node) {
		super(node);
	}


	/**
	 * Runs the loaded function on the record; icon is null until it is set or loaded.
	 */
	public String icon(Record record)  {
		return this.icon.value(record);
	}

	public String label() {
		return (String)this._stamp.label();
	}

	public Object internalValue(Record record, User user)  {
		return this._stamp.internalValue(record, user);
	}

	public io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp.Layout layout() {
		return (io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp.Layout)this._stamp.layout();
	}

	public int height() {
		return (int)this._stamp.height();
	}

	public Base64IconStamp icon(io.mitenix.sumus.graph.functions.CatalogStampTextValue value) {
		this.icon = ((io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this,io.mitenix.sumus.graph.functions.CatalogStampTextValue.class));
		return this;
	}

	public Base64IconStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	public Base64IconStamp layout(io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	public Base64IconStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		// An unset icon is exported as an empty list, not as a list holding null.
		map.put("icon", icon != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(icon)) : java.util.Collections.emptyList());
		return map;
	}

	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// The name match ignores case, and only the first loaded function is kept.
		if (name.equalsIgnoreCase("icon")) icon = ((io.mitenix.sumus.graph.functions.CatalogStampTextValue) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this,io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0));
	}

	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("icon")) icon = ((io.mitenix.sumus.graph.functions.CatalogStampTextValue) ((io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this,io.mitenix.sumus.graph.functions.CatalogStampTextValue.class))));
	}

	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		// Layers of any other type leave _stamp as it was.
		if (layer instanceof io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp) this._stamp = ((io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp) layer);
	}

	public io.mitenix.sumus.graph.SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
