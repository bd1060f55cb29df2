/*
 * Gives a shape stamp node a per-record description. description(record) evaluates the loaded text
 * function, while label, internal value, layout and height are forwarded to the Mold.Block.Stamp
 * layer that sync$ captures. The fluent setters return this for chaining. variables$, load$ and
 * set$ expose and fill the description slot by name after the superclass has handled its own
 * names.
 */
package io.mitenix.sumus.graph.description.mold.block;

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

public class DescriptionStamp extends ShapeStamp implements Terminal {
	protected CatalogStampTextValue description;
	/**
	 * Set only by sync$ when the layer is a Mold.Block.Stamp; before that the forwarding methods
	 * throw NullPointerException.
	 */
	protected Mold.Block.Stamp _stamp;

	public DescriptionStamp(Node node) {
		super(node);
	}

	public String description(Record record) {
		// Throws NullPointerException if no description function has been set or loaded.
		return description.value(record);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(Record record, String username) {
		return _stamp.internalValue(record, username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	public DescriptionStamp description(CatalogStampTextValue value) {
		this.description = (CatalogStampTextValue) FunctionLoader.load(value, this, CatalogStampTextValue.class);
		return this;
	}

	public DescriptionStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	public DescriptionStamp layout(Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	public DescriptionStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables$());
		map.put("description", this.description != null ? new ArrayList(Collections.singletonList(this.description)) : Collections.emptyList());
		// A mutable one-element list when a description is set, otherwise an empty list, added
		// after the superclass entries.
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("description")) this.description = (CatalogStampTextValue) FunctionLoader.load((List) values, this, CatalogStampTextValue.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The name match ignores case, and only the first value is read, so values must not be
		// empty.
		if (name.equalsIgnoreCase("description")) this.description = (CatalogStampTextValue) FunctionLoader.load(values.get(0), this, CatalogStampTextValue.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp) _stamp = (Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		// Views the graph this node belongs to as a SumusGraph.
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
