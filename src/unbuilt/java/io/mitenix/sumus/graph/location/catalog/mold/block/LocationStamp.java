/*
 * Extends a shape stamp with two per-record functions, one giving well-known-text geometry and one
 * giving an icon URL. Label, layout, height and internal value go to the Catalog.Mold.Block.Stamp
 * layer that sync$ captures. Each function can be set by the fluent setter, by load$ matching a
 * frame name, or by set$ matching a variable name, and each route binds it to this stamp through
 * FunctionLoader. variables$ exposes both under the keys wkt and icon.
 */
package io.mitenix.sumus.graph.location.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampResourceValue;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;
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
	/**
	 * Gives the WKT string for a record; wkt(Record) needs this loaded first, because it is null
	 * until then.
	 */
	protected CatalogStampTextValue wkt;
	/**
	 * Gives a URL per record; the Icon_0 function written for this stamp type returns null for any
	 * record.
	 */
	protected CatalogStampResourceValue icon;
	protected Catalog.Mold.Block.Stamp _stamp;

	public LocationStamp(Node node) {
		super(node);
	}

	public String wkt(Record record) {
		return this.wkt.value(record);
	}

	public URL icon(Record record) {
		return this.icon.value(record);
	}

	public String label() {
		return this._stamp.label();
	}

	public Object internalValue(Record record, User user) {
		return this._stamp.internalValue(record, user);
	}

	public Catalog.Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	public int height() {
		return this._stamp.height();
	}

	public LocationStamp wkt(CatalogStampTextValue wkt) {
		this.wkt = (CatalogStampTextValue) FunctionLoader.load(wkt, this, CatalogStampTextValue.class);
		return this;
	}

	public LocationStamp icon(CatalogStampResourceValue icon) {
		this.icon = (CatalogStampResourceValue) FunctionLoader.load(icon, this, CatalogStampResourceValue.class);
		return this;
	}

	public LocationStamp label(String label) {
		this._stamp.label(label);
		return this;
	}

	public LocationStamp layout(Catalog.Mold.Block.Stamp.Layout layout) {
		this._stamp.layout(layout);
		return this;
	}

	public LocationStamp height(int height) {
		this._stamp.height(height);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Each key maps to a one-element mutable list or to an empty list, placed after the
		// parent's entries because the map is an ordered copy.
		map.put("wkt", this.wkt != null ? new ArrayList<>(Collections.singletonList(this.wkt)) : Collections.emptyList());
		map.put("icon", this.icon != null ? new ArrayList<>(Collections.singletonList(this.icon)) : Collections.emptyList());
		return map;
	}

	protected void load$(String frameName, List<?> variables) {
		super.load$(frameName, variables);
		// Matching is case-insensitive, and the else-if means one frame loads at most one of the
		// two functions, keeping only its first element.
		if(frameName.equalsIgnoreCase("wkt")) this.wkt = (CatalogStampTextValue) FunctionLoader.load(variables, this, CatalogStampTextValue.class).get(0);
		else if(frameName.equalsIgnoreCase("icon")) this.icon = (CatalogStampResourceValue) FunctionLoader.load(variables, this, CatalogStampResourceValue.class).get(0);
	}

	protected void set$(String variable, List<?> value) {
		super.set$(variable, value);
		// Only value.get(0) is used, so an empty list throws IndexOutOfBoundsException here.
		if(variable.equalsIgnoreCase("wkt")) this.wkt = (CatalogStampTextValue) FunctionLoader.load(value.get(0), this, CatalogStampTextValue.class);
		else if(variable.equalsIgnoreCase("icon")) this.icon = (CatalogStampResourceValue) FunctionLoader.load(value.get(0), this, CatalogStampResourceValue.class);
	}

	protected void sync$(Layer _source) {
		super.sync$(_source);
		// Other layer types leave `_stamp` unchanged.
		if (_source instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) _source;
	}
	public SumusGraph graph() {
		return ((SumusGraph)core$().graph().as(SumusGraph.class));
	}

}
