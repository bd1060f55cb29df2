/*
 * Defines a terminal stamp layer that adds a per-record title text function to ShapeStamp. Label,
 * layout, height and internal value are not stored here but forwarded to a
 * Catalog.Mold.Block.Stamp layer captured in sync$. The title function is set through the fluent
 * setter, load$ or set$, each passing it through FunctionLoader, and variables$ reports it back.
 */
package io.mitenix.sumus.graph.title.catalog.mold.block;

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

public class TitleStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue title;
	/**
	 * Sibling layer that receives the label, layout, height and internalValue calls; assigned only
	 * in sync$.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;

	public TitleStamp(Node node) {
		super(node);
	}

	/**
	 * Evaluates the title function against the given record, so title must have been set first.
	 */
	public String title(Record o) {
		return title.value(o);
	}

	public String label() {
		return this._stamp.label();
	}

	@Override
	public Object internalValue(Record record, User user) {
		return this._stamp.internalValue(record, user);
	}

	@Override
	public Catalog.Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	@Override
	public int height() {
		return this._stamp.height();
	}

	public TitleStamp title(CatalogStampTextValue title) {
		// Binds the given function to this node through FunctionLoader instead of storing it as
		// passed.
		this.title = (CatalogStampTextValue) FunctionLoader.load(title, this, CatalogStampTextValue.class);
		return this;
	}

	@Override
	public TitleStamp label(String label) {
		this._stamp.label(label);
		return this;
	}

	@Override
	public TitleStamp layout(Catalog.Mold.Block.Stamp.Layout layout) {
		this._stamp.layout(layout);
		return this;
	}

	@Override
	public TitleStamp height(int height) {
		this._stamp.height(height);
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Copies the parent's variables in their order, then adds title as a one-element list, or
		// an empty list when unset.
		final Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("title", this.title != null ? new ArrayList<>(Collections.singletonList(title)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Keeps only the first loaded function.
		if (name.equalsIgnoreCase("title")) this.title = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("title")) this.title = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	@Override
	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Only a Catalog.Mold.Block.Stamp layer is kept, so the delegating methods depend on such
		// a layer having been synced.
		if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
	}

	@Override
	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
