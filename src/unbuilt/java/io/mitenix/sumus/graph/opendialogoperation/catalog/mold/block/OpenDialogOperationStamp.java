/*
 * An operation stamp that adds a page-path function and passes label, internalValue, layout and
 * height through to the Catalog.Mold.Block.Stamp layer captured in sync$. The path function is
 * loaded through FunctionLoader both from the fluent setter and from set$ and load$. Until sync$
 * has seen the stamp layer, the delegating methods throw NullPointerException.
 */
package io.mitenix.sumus.graph.opendialogoperation.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampPagePath;
import io.mitenix.sumus.graph.operation.catalog.mold.block.OperationStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenDialogOperationStamp extends OperationStamp implements Terminal {
	protected CatalogStampPagePath path;
	/**
	 * This field hides OperationStamp's field of the same name. sync$ fills both, because
	 * super.sync$ sets the parent's copy before this class sets its own.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;

	public OpenDialogOperationStamp(Node node) {
		super(node);
	}

	/**
	 * Passes the name straight to the loaded function, so it throws NullPointerException if no
	 * path was ever set.
	 */
	public String path(String name) {
		return this.path.path(name);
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

	public OpenDialogOperationStamp path(CatalogStampPagePath value) {
		// The value is run through FunctionLoader with this layer and the interface type before it
		// is stored, instead of being kept as given.
		this.path = FunctionLoader.load(value, this, CatalogStampPagePath.class);
		return this;
	}

	public OpenDialogOperationStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	public OpenDialogOperationStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	public OpenDialogOperationStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// The superclass entries are copied first, so they come before path in iteration order,
		// and adding path leaves the parent's map unchanged.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// A null path gives an empty list here rather than a list holding null.
		map.put("path", path != null ? new ArrayList<>(java.util.Collections.singletonList(path)) : java.util.Collections.emptyList());
		return map;
	}

	protected void load$(String element, java.util.List<?> values) {
		super.load$(element, values);
		if (element.equalsIgnoreCase("path")) this.path = ((java.util.List<io.mitenix.sumus.graph.functions.CatalogStampPagePath>) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.CatalogStampPagePath.class)).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The raw value goes through the same FunctionLoader step as the fluent setter, so both
		// paths store a loaded function.
		if (name.equalsIgnoreCase("path")) this.path = FunctionLoader.load(values.get(0), this, CatalogStampPagePath.class);
	}

	protected void sync$(Layer value) {
		super.sync$(value);
		if (value instanceof io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) value;
	}

	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
