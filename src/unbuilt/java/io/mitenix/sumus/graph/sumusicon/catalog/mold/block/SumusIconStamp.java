/*
 * SumusIconStamp adds a String-valued icon to an IconStamp, held as a CatalogStampTextValue
 * function and evaluated against each Record, where ResourceIconStamp's icon yields a URL instead.
 * Label, layout, height and internalValue, with their fluent setters, delegate to a
 * Catalog.Mold.Block.Stamp layer that sync$ captures. The icon arrives through load$, set$ or the
 * fluent icon setter, and variables$ appends "icon" after the superclass entries.
 */
package io.mitenix.sumus.graph.sumusicon.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.icon.catalog.mold.block.IconStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SumusIconStamp extends IconStamp implements Terminal {
	protected CatalogStampTextValue icon;
	/**
	 * Null until sync$ sees a Stamp layer. The label, layout, height and internalValue accessors
	 * and their setters throw NullPointerException before then.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;

	public SumusIconStamp(Node node) {
		super(node);
	}

	/**
	 * Throws NullPointerException if no icon function has been set, and otherwise returns the
	 * function's result for this record.
	 */
	public java.lang.String icon(Record record) {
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

	public SumusIconStamp icon(CatalogStampTextValue value) {
		this.icon = (CatalogStampTextValue) FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public SumusIconStamp label(String value) {
		// Changes the shared Stamp layer itself, not a copy held by this object.
		this._stamp.label(value);
		return (SumusIconStamp) this;
	}

	public SumusIconStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return (SumusIconStamp) this;
	}

	public SumusIconStamp height(int value) {
		this._stamp.height(value);
		return (SumusIconStamp) this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables$());
		// An unset icon becomes an empty list rather than a list holding null.
		map.put("icon", this.icon != null ? new ArrayList(Collections.singletonList(this.icon)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Keeps the first loaded function only, and an empty values list makes get(0) throw.
		if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("icon")) this.icon = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Layers of any other type are ignored, which leaves an earlier _stamp in place.
		if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
