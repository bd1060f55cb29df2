/*
 * Describes a stamp that links a record to another catalog. It holds a title function, a target
 * Catalog and a filter function, evaluated per record or per source and target record pair. Label,
 * internal value, layout and height delegate to the Mold.Block.Stamp layer captured in sync$.
 * variables$, load$ and set$ map the three slots by name; function slots go through
 * FunctionLoader, while the catalog slot is resolved as a node.
 */
package io.mitenix.sumus.graph.cataloglink.mold.block;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogLinkFilter;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalogLinkStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue title;
	protected Catalog catalog;
	protected CatalogLinkFilter filter;
	/**
	 * Assigned only in sync$; the delegating methods throw NullPointerException while it is still
	 * null.
	 */
	protected Mold.Block.Stamp _stamp;

	public CatalogLinkStamp(Node node) {
		super(node);
	}

	public String title(Record record) {
		return title.value(record);
	}

	public Catalog catalog() {
		return this.catalog;
	}

	/**
	 * Tests a source and target record pair with the loaded filter function, so filter must have
	 * been set or loaded first.
	 */
	public boolean filter(Record source, Record target) {
		return filter.filter(source, target);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(Record record, String username) {
		return _stamp.internalValue(record, username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	public CatalogLinkStamp title(CatalogStampTextValue value) {
		this.title = (CatalogStampTextValue) FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public CatalogLinkStamp catalog(Catalog value) {
		// Unlike title and filter, the catalog is stored as given, with no loader involved.
		this.catalog = value;
		return this;
	}

	public CatalogLinkStamp filter(CatalogLinkFilter value) {
		this.filter = (CatalogLinkFilter) FunctionLoader.load(value, this, CatalogLinkFilter.class);
		return this;
	}

	public CatalogLinkStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	public CatalogLinkStamp layout(Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	public CatalogLinkStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables$());
		map.put("title", this.title != null ? new ArrayList(Collections.singletonList(this.title)) : Collections.emptyList());
		// Each slot becomes a one-element list or an empty list, added in title, catalog, filter
		// order after the superclass entries.
		map.put("catalog", this.catalog != null ? new ArrayList(Collections.singletonList(this.catalog)) : Collections.emptyList());
		map.put("filter", this.filter != null ? new ArrayList(Collections.singletonList(this.filter)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The chain compares names case-insensitively and stops at the first match. Catalog values
		// go through NodeLoader and the other two through FunctionLoader, and only the first
		// loaded item is kept.
		if (name.equalsIgnoreCase("title")) this.title = (CatalogStampTextValue) FunctionLoader.load((List) values, this, CatalogStampTextValue.class).get(0); else if (name.equalsIgnoreCase("catalog")) this.catalog = (Catalog) NodeLoader.load((List) values, Catalog.class, this).get(0); else if (name.equalsIgnoreCase("filter")) this.filter = (CatalogLinkFilter) FunctionLoader.load((List) values, this, CatalogLinkFilter.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// For catalog, a null first value clears the field; otherwise the layer's core id is
		// looked up in this node's graph and viewed as a Catalog. Every branch reads
		// values.get(0), so values must not be empty.
		if (name.equalsIgnoreCase("title")) this.title = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class); else if (name.equalsIgnoreCase("catalog")) this.catalog = values.get(0) != null ? (Catalog) core$().graph().load(((Layer) values.get(0)).core$().id()).as(Catalog.class) : null; else if (name.equalsIgnoreCase("filter")) this.filter = (CatalogLinkFilter) FunctionLoader.load(values.get(0), this, CatalogLinkFilter.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp) _stamp = (Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
