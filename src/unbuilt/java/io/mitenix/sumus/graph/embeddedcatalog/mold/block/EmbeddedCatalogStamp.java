/*
 * Adds a catalog reference and a catalog view filter to a shape stamp, and forwards label,
 * internal value, layout and height to the Mold.Block.Stamp layer of the same node. sync$ stores
 * that layer in _stamp, so the forwarding getters and setters need sync$ to have run first.
 * Property values move by name through variables$ for reading, load$ for converting stored values
 * and set$ for already typed values, and each matches names without regard to case.
 */
package io.mitenix.sumus.graph.embeddedcatalog.mold.block;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogViewFilter;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.loaders.NodeLoader;

public class EmbeddedCatalogStamp extends ShapeStamp implements io.mitenix.tara.magritte.tags.Terminal {

	protected Catalog catalog;
	protected CatalogViewFilter filter;

	/**
	 * Set only by sync$; every label, internalValue, layout and height call goes through this
	 * layer.
	 */
	protected Mold.Block.Stamp _stamp;

	public EmbeddedCatalogStamp(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public Catalog catalog() {
		return this.catalog;
	}

	/**
	 * Delegates to the filter function, which must have been set by filter(...), load$ or set$
	 * before this is called.
	 */
	public boolean filter(io.mitenix.sumus.graph.Element context, io.mitenix.sumus.graph.Record sourceRecord, io.mitenix.sumus.graph.Record targetRecord) {
		return this.filter.filter(context,sourceRecord,targetRecord);
	}

	@Override
	public java.lang.String label() {
		return this._stamp.label();
	}

	@Override
	public java.lang.Object internalValue(io.mitenix.sumus.graph.Record record, java.lang.String username) {
		return this._stamp.internalValue(record,username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	@Override
	public int height() {
		return this._stamp.height();
	}

	public EmbeddedCatalogStamp catalog(Catalog value) {
		this.catalog = value;
		return this;
	}

	public EmbeddedCatalogStamp filter(CatalogViewFilter value) {
		// The value is not stored as given but passed through FunctionLoader, bound to this layer.
		this.filter = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, CatalogViewFilter.class);
		return this;
	}

	@Override
	public EmbeddedCatalogStamp label(java.lang.String value) {
		this._stamp.label(value);
		return this;
	}

	@Override
	public EmbeddedCatalogStamp layout(Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	@Override
	public EmbeddedCatalogStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	@Override
	protected java.util.Map<String,java.util.List<?>> variables$() {
		// Copies the superclass entries first, and the LinkedHashMap keeps them ahead of catalog
		// and filter. A null field maps to an empty list and a set one to a one-element list, so a
		// set catalog gives catalog -> [catalog].
		java.util.Map<String,java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("catalog", catalog != null ? new java.util.ArrayList(java.util.Collections.singletonList(catalog)) : java.util.Collections.emptyList());
		map.put("filter", filter != null ? new java.util.ArrayList(java.util.Collections.singletonList(filter)) : java.util.Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(java.lang.String name, java.util.List<?> values) {
		super.load$(name, values);
		// Each branch keeps only the first converted value, so values must hold at least one
		// element for a matching name.
		if (name.equalsIgnoreCase("catalog"))
			catalog = NodeLoader.load(values, Catalog.class, this).get(0);
		else if (name.equalsIgnoreCase("filter"))
			filter = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogViewFilter.class).get(0);
	}

	@Override
	protected void set$(java.lang.String name, java.util.List<?> values) {
		super.set$(name, values);
		// A non-null catalog is looked up again in the graph by its node id and viewed as a
		// Catalog, so the field holds the graph's layer rather than the object passed in. A null
		// first value clears the field.
		if (name.equalsIgnoreCase("catalog"))
			this.catalog = values.get(0) != null? this.core$().graph().load(((io.mitenix.tara.magritte.Layer)values.get(0)).core$().id()).as(io.mitenix.sumus.graph.Catalog.class): null;
		else if (name.equalsIgnoreCase("filter"))
			this.filter = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogViewFilter.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp)
			this._stamp = (Mold.Block.Stamp) layer;
	}

	@Override
	@SuppressWarnings("unchecked")
	public SumusGraph graph() {
		return (SumusGraph)core$().graph().as(SumusGraph.class);
	}
}
