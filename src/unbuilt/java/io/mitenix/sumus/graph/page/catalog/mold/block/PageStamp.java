/*
 * A ShapeStamp subtype that adds no fields of its own. It routes label, internalValue, layout and
 * height through the Catalog.Mold.Block.Stamp layer that sync$ captures. The variable and loading
 * hooks simply defer to ShapeStamp, and create hands out an inner builder bound to this stamp.
 */
package io.mitenix.sumus.graph.page.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PageStamp extends ShapeStamp implements Terminal {
	/**
	 * This field stays null until sync$ receives a stamp layer, and every delegating accessor and
	 * setter dereferences it.
	 */
	protected Catalog.Mold.Block.Stamp _stamp;

	public PageStamp(Node node) {
		super(node);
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

	public PageStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	public PageStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	public PageStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// Copying the parent map keeps ShapeStamp's entries in their order and lets callers modify
		// the result freely.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	protected void load$(String element, java.util.List<?> values) {
		super.load$(element, values);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	protected void sync$(Layer value) {
		super.sync$(value);
		// super.sync$ runs first, so ShapeStamp can capture its own layers before this check.
		if (value instanceof Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) value;
	}

	public PageStamp.Create create() {
		// The no-argument form is the same as create(null).
		return new PageStamp.Create(null);
	}

	public PageStamp.Create create(String name) {
		return new PageStamp.Create(name);
	}

	/**
	 * An inner class, so each builder instance is tied to the PageStamp that created it.
	 */
	public class Create extends ShapeStamp.Create {

		public Create(String name) {
			super(name);
		}
	}

	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
