/*
 * A ShapeStamp subtype whose label, internalValue, layout and height all read and write through
 * the Catalog.Mold.Block.Stamp layer captured in sync$. It declares no variables of its own, so
 * variables$, load$ and set$ only defer to ShapeStamp. create returns an inner builder tied to
 * this instance.
 */
package io.mitenix.sumus.graph.operation.catalog.mold.block;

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

public class OperationStamp extends ShapeStamp implements Terminal {
	protected Catalog.Mold.Block.Stamp _stamp;

	public OperationStamp(Node node) {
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

	public OperationStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	public OperationStamp layout(Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	public OperationStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// Returns a new LinkedHashMap copy, so subclasses can add their own entries without
		// touching the map ShapeStamp returned.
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
		// Other layer types leave _stamp as it was, so the delegating methods keep their earlier
		// target.
		if (value instanceof io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp) this._stamp = (Catalog.Mold.Block.Stamp) value;
	}

	public OperationStamp.Create create() {
		// Passes null as the name and leaves its handling to ShapeStamp.Create.
		return new OperationStamp.Create(null);
	}

	public OperationStamp.Create create(String name) {
		return new OperationStamp.Create(name);
	}

	/**
	 * Because this is an inner class, each builder keeps a reference to the OperationStamp that
	 * created it. It adds nothing beyond ShapeStamp.Create.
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
