/*
 * ShapeStamp is a terminal layer holding two plain strings, suffix and defaultStyle, plus a style
 * given as a CatalogStampTextValue function that yields a String for each Record. Like the other
 * stamp kinds, it delegates label, layout, height and internalValue to a Catalog.Mold.Block.Stamp
 * layer captured in sync$, so those calls need that sync to have happened first. Values arrive by
 * name through load$, which runs raw values through StringLoader or FunctionLoader, or through
 * set$, which takes values that are already typed. variables$ reports all three properties in a
 * fixed order, and Create is a small inner holder for an optional name.
 */
package io.mitenix.sumus.graph.shape.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShapeStamp extends Layer implements Terminal {
	protected String suffix;
	protected String defaultStyle;
	protected CatalogStampTextValue style;
	protected Catalog.Mold.Block.Stamp _stamp;

	public ShapeStamp(Node node) {
		super(node);
	}

	public java.lang.String suffix() {
		return suffix;
	}

	public java.lang.String defaultStyle() {
		return defaultStyle;
	}

	/**
	 * Throws NullPointerException when no style function has been set, and otherwise returns
	 * whatever the function yields for this record.
	 */
	public java.lang.String style(Record record) {
		return this.style.value(record);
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

	public ShapeStamp suffix(java.lang.String value) {
		suffix = value;
		return this;
	}

	public ShapeStamp defaultStyle(java.lang.String value) {
		defaultStyle = value;
		return this;
	}

	public ShapeStamp style(CatalogStampTextValue value) {
		this.style = (CatalogStampTextValue) FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public ShapeStamp label(String value) {
		this._stamp.label(value);
		return (ShapeStamp) this;
	}

	public ShapeStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return (ShapeStamp) this;
	}

	public ShapeStamp height(int value) {
		this._stamp.height(value);
		return (ShapeStamp) this;
	}

	protected Map<String, List<?>> variables$() {
		// Starts from an empty map instead of the superclass variables, so only these three keys
		// are reported.
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>();
		// Unlike style, a null suffix or defaultStyle still produces a one-element list holding
		// null, because singletonList accepts null.
		map.put("suffix", new ArrayList(Collections.singletonList(suffix)));
		map.put("defaultStyle", new ArrayList(Collections.singletonList(defaultStyle)));
		map.put("style", this.style != null ? new ArrayList(Collections.singletonList(this.style)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names match ignoring case, so "SUFFIX" also sets suffix, and at most one branch runs per
		// call. An empty values list makes get(0) throw.
		if (name.equalsIgnoreCase("suffix")) this.suffix = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("defaultStyle")) this.defaultStyle = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("style")) this.style = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The value is cast directly here instead of going through StringLoader as in load$, so a
		// non-String element throws ClassCastException.
		if (name.equalsIgnoreCase("suffix")) this.suffix = (java.lang.String) values.get(0);
		else if (name.equalsIgnoreCase("defaultStyle")) this.defaultStyle = (java.lang.String) values.get(0);
		else if (name.equalsIgnoreCase("style")) this.style = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
	}

	public Create create() {
		// Gives a holder whose name is null, while create(name) stores the given name.
		return new Create(null);
	}

	public Create create(java.lang.String name) {
		return new Create(name);
	}

	/**
	 * Because it is a non-static inner class, each Create is bound to the ShapeStamp that made it.
	 */
	public class Create {
		protected final String name;

		public Create(java.lang.String name) {
			this.name = name;
		}
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
