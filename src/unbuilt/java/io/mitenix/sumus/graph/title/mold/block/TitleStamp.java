/*
 * A terminal title stamp that hands its label, internal value, layout and height to the
 * Mold.Block.Stamp layer bound in sync$, and keeps only its own title function, which turns a
 * record into text. The title function is loaded through FunctionLoader, both from the builder
 * call and from name-keyed value lists, and is reported back through variables$. The delegating
 * methods rely on sync$ having bound a Mold.Block.Stamp layer first, because _stamp is assigned
 * nowhere else.
 */
package io.mitenix.sumus.graph.title.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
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
	protected Mold.Block.Stamp _stamp;

	public TitleStamp(Node node) {
		super(node);
	}

	/**
	 * Evaluates the loaded title function against the given record to produce the title text.
	 */
	public String title(io.mitenix.sumus.graph.Record record) {
		return title.value(record);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(io.mitenix.sumus.graph.Record record, String username) {
		return _stamp.internalValue(record, username);
	}

	@Override
	public io.mitenix.sumus.graph.Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	public TitleStamp title(CatalogStampTextValue value) {
		this.title = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
		return this;
	}

	@Override
	public TitleStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	@Override
	public TitleStamp layout(io.mitenix.sumus.graph.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	@Override
	public TitleStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	@Override
	protected java.util.Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// An absent title maps to an empty list, so the "title" key is present in every map this
		// returns.
		map.put("title", this.title != null ? new ArrayList<>(Collections.singletonList(this.title)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The superclass sees every name first; the title is matched here without regard to case.
		if (name.equalsIgnoreCase("title")) {
			title = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class).get(0);
		}
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("title")) {
			// Unlike load$, set$ passes only the first raw value to the loader.
			title = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampTextValue.class);
		}
	}

	@Override
	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Layers of any other type leave _stamp as it was.
		if (layer instanceof Mold.Block.Stamp) this._stamp = (Mold.Block.Stamp) layer;

	}

	@Override
	public SumusGraph graph() {
		// Returns the core node's graph viewed as a SumusGraph.
		return core$().graph().as(SumusGraph.class);
	}

}
