/*
 * Builds a shape stamp whose code text is computed per record by a CatalogStampTextValue function,
 * on top of ShapeStamp's suffix and style. As in the parent, label, internal value, layout and
 * height are forwarded to the Mold.Block.Stamp layer that sync$ stores in _stamp. variables$,
 * load$ and set$ add the code slot after ShapeStamp has handled its own names.
 */
package io.mitenix.sumus.graph.snippet.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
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

public class SnippetStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue code;
	/**
	 * This field shadows ShapeStamp's _stamp. sync$ fills both because it calls the parent first.
	 */
	protected Mold.Block.Stamp _stamp;

	public SnippetStamp(Node node) {
		super(node);
	}

	/**
	 * Throws NullPointerException when no code function has been set or loaded.
	 */
	public String code(Record element) {
		return this.code.value(element);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(Record element, String username) {
		return _stamp.internalValue(element, username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	public SnippetStamp code(CatalogStampTextValue value) {
		this.code = FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	@Override
	public SnippetStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	@Override
	public SnippetStamp layout(Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	@Override
	public SnippetStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Listed after suffix, defaultStyle and style from the parent. An unset code function is
		// reported as an empty list.
		map.put("code", code != null ? new ArrayList<>(Collections.singletonList(this.code)) : Collections.emptyList());
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void load$(String variable, List<?> values) {
		super.load$(variable, values);
		if (variable.equalsIgnoreCase("code"))
			this.code = FunctionLoader.load((List<String>) values, this, CatalogStampTextValue.class).get(0);
	}

	@Override
	protected void set$(String variable, List<?> values) {
		super.set$(variable, values);
		// Matched case-insensitively. Only values.get(0) is used, so an empty list throws
		// IndexOutOfBoundsException.
		if (variable.equalsIgnoreCase("code"))
			this.code = FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	@Override
	protected void sync$(Layer shared) {
		super.sync$(shared);
		if (shared instanceof Mold.Block.Stamp)
			this._stamp = (Mold.Block.Stamp) shared;
	}

	@Override
	public io.mitenix.sumus.graph.SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
