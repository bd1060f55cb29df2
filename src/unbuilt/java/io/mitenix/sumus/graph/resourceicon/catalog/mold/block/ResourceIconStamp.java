/*
 * ResourceIconStamp adds a URL-valued icon to an IconStamp, held as a CatalogStampResourceValue
 * function that is evaluated against each Record. The label, layout, height and internalValue
 * accessors and their fluent setters all delegate to a Catalog.Mold.Block.Stamp layer, which sync$
 * stores in _stamp when it receives that layer. Calling any of them before that sync throws a
 * NullPointerException. The icon enters through load$ (a list of raw values), set$ (a single
 * value) or the fluent icon setter, and variables$ reports it back under the key "icon".
 */
package io.mitenix.sumus.graph.resourceicon.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampResourceValue;
import io.mitenix.sumus.graph.icon.catalog.mold.block.IconStamp;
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

public class ResourceIconStamp extends IconStamp implements Terminal {
	protected CatalogStampResourceValue icon;
	/**
	 * Holds the Stamp layer captured by sync$, and stays null until sync$ receives a layer of that
	 * type.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;

	public ResourceIconStamp(Node node) {
		super(node);
	}

	/**
	 * Evaluates the configured function against the given record, so the icon must have been set
	 * first or this throws NullPointerException.
	 */
	public URL icon(Record record) {
		return this.icon.value(record);
	}

	public java.lang.String label() {
		return this._stamp.label();
	}

	public java.lang.Object internalValue(Record record, User user) {
		return this._stamp.internalValue(record, user);
	}

	public Catalog.Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	public int height() {
		return this._stamp.height();
	}

	public ResourceIconStamp icon(CatalogStampResourceValue value) {
		this.icon = (CatalogStampResourceValue) FunctionLoader.load(value, this, CatalogStampResourceValue.class);
		return this;
	}

	public ResourceIconStamp label(String value) {
		// Writes through to the shared Stamp layer, so every reader of that layer sees the change,
		// not just this object.
		this._stamp.label(value);
		return (ResourceIconStamp) this;
	}

	public ResourceIconStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return (ResourceIconStamp) this;
	}

	public ResourceIconStamp height(int value) {
		this._stamp.height(value);
		return (ResourceIconStamp) this;
	}

	protected Map<String, List<?>> variables$() {
		// Copies the superclass variables first, and the LinkedHashMap keeps their order with
		// "icon" placed after them.
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables$());
		// An unset icon is reported as an empty list, not as a list holding null.
		map.put("icon", this.icon != null ? new ArrayList(Collections.singletonList(this.icon)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Only the first loaded function is kept, and an empty values list makes get(0) throw.
		if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampResourceValue) FunctionLoader.load(values, this, CatalogStampResourceValue.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampResourceValue) FunctionLoader.load(values.get(0), this, CatalogStampResourceValue.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
