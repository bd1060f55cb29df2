/*
 * Extends a shape stamp with two per-record functions, one giving a text value and one giving a
 * color. Label, layout, height and internal value are delegated to the Mold.Block.Stamp layer that
 * sync$ captures, so they only work after that layer has been synced. Both functions pass through
 * FunctionLoader whether they are set fluently, by load$ or by set$, and variables$ adds them to
 * the superclass map.
 */
package io.mitenix.sumus.graph.highlight.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampColor;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.tags.Terminal;

public class HighlightStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue value;
	protected CatalogStampColor color;
	protected Mold.Block.Stamp _stamp;

	public HighlightStamp(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	/**
	 * Delegates to the value function, and throws NullPointerException if that function was never
	 * set.
	 */
	public String value(Record record) {
		return this.value.value(record);
	}

	/**
	 * Color works the same way: it delegates to the color function, which must have been set.
	 */
	public String color(Record record) {
		return this.color.color(record);
	}

	@Override
	public String label() {
		return this._stamp.label();
	}

	@Override
	public Object internalValue(Record record, String user) {
		return this._stamp.internalValue(record, user);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	@Override
	public int height() {
		return this._stamp.height();
	}

	public HighlightStamp value(CatalogStampTextValue value) {
		this.value =  (io.mitenix.sumus.graph.functions.CatalogStampTextValue)io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public HighlightStamp color(CatalogStampColor value) {
		this.color =  (io.mitenix.sumus.graph.functions.CatalogStampColor)io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, CatalogStampColor.class);
		return this;
	}

	@Override
	public HighlightStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	@Override
	public HighlightStamp layout(Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	@Override
	public HighlightStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Starts from a copy of the superclass entries so shape-stamp variables stay listed. Each
		// function becomes an empty list when unset and a one-element list otherwise, so value set
		// and color unset gives value [function], color [].
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("value", this.value != null? new java.util.ArrayList<>(java.util.Collections.singletonList(this.value)) : java.util.Collections.emptyList());
		map.put("color", this.color != null? new java.util.ArrayList<>(java.util.Collections.singletonList(this.color)) : java.util.Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// Runs after the superclass has handled the name. The name is matched ignoring case
		// against value, then color, and only the first result of the loader is kept.
		if (name.equalsIgnoreCase("value")) this.value =  (io.mitenix.sumus.graph.functions.CatalogStampTextValue)io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
		else if (name.equalsIgnoreCase("color")) this.color =  (io.mitenix.sumus.graph.functions.CatalogStampColor)io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogStampColor.class).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Unlike load$, only the first value goes through FunctionLoader, not the whole list, and
		// an empty list throws IndexOutOfBoundsException.
		if (name.equalsIgnoreCase("value")) this.value =  (io.mitenix.sumus.graph.functions.CatalogStampTextValue)io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
		else if (name.equalsIgnoreCase("color")) this.color =  (io.mitenix.sumus.graph.functions.CatalogStampColor)io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, CatalogStampColor.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp) this._stamp = (io.mitenix.sumus.graph.Mold.Block.Stamp) layer;
	}

	@Override
	public SumusGraph graph() {
		return ((SumusGraph)core$().graph().as(SumusGraph.class));
	}
}
