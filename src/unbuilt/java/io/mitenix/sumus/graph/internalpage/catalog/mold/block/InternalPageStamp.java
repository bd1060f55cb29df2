/*
 * Adds a page-path function to a page stamp, and forwards label, layout, height and internal value
 * to the Catalog.Mold.Block.Stamp layer that sync$ captures. The delegating accessors and setters
 * read `_stamp`, so sync$ must have stored it before they are called. The path function is
 * attached through FunctionLoader by three routes: the fluent setter, load$ for a frame named
 * path, or set$. variables$ reports the function back as a list holding it, or as an empty list.
 */
package io.mitenix.sumus.graph.internalpage.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampPagePath;
import io.mitenix.sumus.graph.page.catalog.mold.block.PageStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InternalPageStamp extends PageStamp implements Terminal {
	/**
	 * Turns a value into a page path; it stays null until one of the three loading routes sets it,
	 * so path(String) needs it loaded first.
	 */
	protected CatalogStampPagePath path;
	protected Catalog.Mold.Block.Stamp _stamp;

	public InternalPageStamp(Node node) {
		super(node);
	}

	/**
	 * The result comes entirely from the loaded path function.
	 */
	public String path(String value) {
		return path.path(value);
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

	public InternalPageStamp path(CatalogStampPagePath path) {
		this.path = (CatalogStampPagePath) FunctionLoader.load(path, this, CatalogStampPagePath.class);
		return this;
	}

	public InternalPageStamp label(String label) {
		this._stamp.label(label);
		return this;
	}

	public InternalPageStamp layout(Catalog.Mold.Block.Stamp.Layout layout) {
		this._stamp.layout(layout);
		return this;
	}

	public InternalPageStamp height(int height) {
		this._stamp.height(height);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Gives a one-element mutable list when set, or an empty list otherwise, so the key is
		// always present after the parent's entries.
		map.put("path", this.path != null ? new ArrayList<>(Collections.singletonList(this.path)) : Collections.emptyList());
		return map;
	}

	protected void load$(String frameName, List<?> variables) {
		super.load$(frameName, variables);
		// Frame names match case-insensitively, so PATH or Path also load it, and only the first
		// loaded element is kept.
		if(frameName.equalsIgnoreCase("path")) path = (CatalogStampPagePath) FunctionLoader.load(variables, this, CatalogStampPagePath.class).get(0);
	}

	protected void set$(String variable, List<?> value) {
		super.set$(variable, value);
		if(variable.equalsIgnoreCase("path")) this.path = (CatalogStampPagePath) FunctionLoader.load(value.get(0), this, CatalogStampPagePath.class);
	}

	protected void sync$(Layer _source) {
		super.sync$(_source);
		// Only a Catalog.Mold.Block.Stamp source replaces `_stamp`; any other layer leaves it as
		// it was.
		if (_source instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) _source;
	}
	public SumusGraph graph() {
		return ((SumusGraph)core$().graph().as(SumusGraph.class));
	}

}
