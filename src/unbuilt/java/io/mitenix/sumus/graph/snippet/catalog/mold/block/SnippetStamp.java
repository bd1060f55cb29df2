/*
 * SnippetStamp extends ShapeStamp with a code property, a CatalogStampTextValue function that
 * yields a String for each Record. Each configuration hook first lets ShapeStamp handle suffix,
 * defaultStyle and style, then handles "code" itself, so variables$ lists the shape keys followed
 * by "code". Label, layout, height and internalValue delegate to a Catalog.Mold.Block.Stamp layer
 * captured in sync$, and they throw NullPointerException before that.
 */
package io.mitenix.sumus.graph.snippet.catalog.mold.block;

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

public class SnippetStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue code;
	/**
	 * Shadows ShapeStamp's field of the same name. sync$ fills both, since super.sync$ runs before
	 * the assignment here.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;

	public SnippetStamp(Node node) {
		super(node);
	}

	/**
	 * Needs code to have been set, otherwise this throws NullPointerException.
	 */
	public java.lang.String code(Record record) {
		return this.code.value(record);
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

	public SnippetStamp code(CatalogStampTextValue value) {
		// Goes through FunctionLoader.load with this layer, the same path that set$ uses.
		this.code = (CatalogStampTextValue) FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public SnippetStamp label(String value) {
		this._stamp.label(value);
		return (SnippetStamp) this;
	}

	public SnippetStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return (SnippetStamp) this;
	}

	public SnippetStamp height(int value) {
		this._stamp.height(value);
		return (SnippetStamp) this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables$());
		// An unset code is reported as an empty list, not as a list holding null.
		map.put("code", this.code != null ? new ArrayList(Collections.singletonList(this.code)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// load$ hands the whole list to the loader and keeps the first result, while set$ below
		// hands over only the first element. An empty list throws in both.
		if (name.equalsIgnoreCase("code")) this.code = (CatalogStampTextValue) FunctionLoader.load(values, this, CatalogStampTextValue.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("code")) this.code = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
