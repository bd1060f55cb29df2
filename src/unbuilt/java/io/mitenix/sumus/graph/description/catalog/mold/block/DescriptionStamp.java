/*
 * Adds a per-record description text to a catalog stamp. The description is a
 * CatalogStampTextValue function loaded through FunctionLoader and evaluated for each Record,
 * while label, layout, height and internalValue forward to the Stamp layer captured in sync$.
 * variables$, load$ and set$ expose and restore the description under the case-insensitive key
 * "description", next to whatever the superclass handles.
 */
package io.mitenix.sumus.graph.description.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DescriptionStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue description;
	protected Catalog.Mold.Block.Stamp _stamp;

	public DescriptionStamp(Node node) {
		super(node);
	}

	/**
	 * Throws NullPointerException if no description function has been set or loaded yet.
	 */
	public String description(Record record) {
		return description.value(record);
	}

	public String label() {
		return _stamp.label();
	}

	public Object internalValue(Record record, User user) {
		return _stamp.internalValue(record, user);
	}

	public Catalog.Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public int height() {
		return _stamp.height();
	}

	public DescriptionStamp description(CatalogStampTextValue value) {
		// Loads the given function through FunctionLoader, bound to this layer, and returns this
		// for chaining.
		this.description = (CatalogStampTextValue) FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public DescriptionStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	public DescriptionStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	public DescriptionStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// When no description is set, an empty list is exported instead of null.
		map.put("description", this.description != null ? new ArrayList<>(Collections.singletonList(this.description)) : Collections.emptyList());
		return map;
	}

	protected void load$(String variable, List<?> values) {
		super.load$(variable, values);
		// Only the first loaded function is kept; an empty values list makes get(0) throw
		// IndexOutOfBoundsException.
		if (variable.equalsIgnoreCase("description")) this.description = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
	}

	protected void set$(String variable, List<?> values) {
		super.set$(variable, values);
		// Loads only values.get(0), so an empty list throws IndexOutOfBoundsException here as
		// well.
		if (variable.equalsIgnoreCase("description")) this.description = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Until a Stamp layer is synced, _stamp stays null and the forwarding accessors throw
		// NullPointerException.
		if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
