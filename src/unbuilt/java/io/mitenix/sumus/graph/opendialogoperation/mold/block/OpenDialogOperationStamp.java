/*
 * Holds an open-dialog operation stamp: the width and height, plus an ItemExternalPath function
 * that works out a path for each item. It extends OperationStamp and passes label, layout and
 * internalValue to a Mold.Block.Stamp layer that sync$ links. Every way of setting path, whether
 * the setter, load$ or set$, goes through FunctionLoader with this layer and the ItemExternalPath
 * type. width and height are stored directly.
 */
package io.mitenix.sumus.graph.opendialogoperation.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.ItemExternalPath;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenDialogOperationStamp extends io.mitenix.sumus.graph.operation.mold.block.OperationStamp implements io.mitenix.tara.magritte.tags.Terminal {
	protected int width;
	protected int height;
	/**
	 * This field is null until it is set or loaded, and path(String) throws NullPointerException
	 * while it is null.
	 */
	protected ItemExternalPath path;
	protected Mold.Block.Stamp _stamp;

	public OpenDialogOperationStamp(Node node) {
		super(node);
	}

	public int width() {
		return this.width;
	}

	public int height() {
		return this.height;
	}

	public String path(String item) {
		return this.path.path(item);
	}

	public String label() {
		// The _stamp field is set only by sync$, so label, internalValue, layout and their setters
		// throw NullPointerException before sync$ has seen a Mold.Block.Stamp.
		return _stamp.label();
	}

	public Object internalValue(Record record, String username) {
		return _stamp.internalValue(record, username);
	}

	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	public OpenDialogOperationStamp width(int value) {
		this.width = value;
		return (OpenDialogOperationStamp) this;
	}

	public OpenDialogOperationStamp height(int value) {
		this.height = value;
		return (OpenDialogOperationStamp) this;
	}

	public OpenDialogOperationStamp path(ItemExternalPath value) {
		// The function is not stored as passed: FunctionLoader.load receives it together with this
		// layer, and whatever comes back is cast to ItemExternalPath and kept.
		this.path = (ItemExternalPath) FunctionLoader.load(value, this, ItemExternalPath.class);
		return (OpenDialogOperationStamp) this;
	}

	public OpenDialogOperationStamp label(String value) {
		this._stamp.label(value);
		return (OpenDialogOperationStamp) this;
	}

	public OpenDialogOperationStamp layout(Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return (OpenDialogOperationStamp) this;
	}

	protected Map<String, List<?>> variables$() {
		// The parent's entries are copied first and keep their order. Any parent key named width,
		// height or path is replaced here but keeps its first position.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("width", new ArrayList(Collections.singletonList(width)));
		map.put("height", new ArrayList(Collections.singletonList(height)));
		// Unlike width and height, a null path is exported as an empty list rather than a list
		// holding null.
		map.put("path", path != null ? new ArrayList(Collections.singletonList(path)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		// The superclass sees each name first. Names match without regard to case, and only the
		// first loaded value is kept. For path, the list form of FunctionLoader.load is used.
		super.load$(name, values);
		if (name.equalsIgnoreCase("width")) this.width = (int) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("height")) this.height = (int) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("path")) this.path = (ItemExternalPath) FunctionLoader.load(values, this, ItemExternalPath.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// width and height must already be Integers or the cast throws ClassCastException. path is
		// still passed through FunctionLoader, as the fluent setter does.
		if (name.equalsIgnoreCase("width")) this.width = (int) values.get(0);
			else if (name.equalsIgnoreCase("height")) this.height = (int) values.get(0);
			else if (name.equalsIgnoreCase("path")) this.path = (ItemExternalPath) FunctionLoader.load(values.get(0), this, ItemExternalPath.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Only a Mold.Block.Stamp layer is kept here, and a later one replaces the one held
		// before.
		if (layer instanceof Mold.Block.Stamp) this._stamp = (Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
