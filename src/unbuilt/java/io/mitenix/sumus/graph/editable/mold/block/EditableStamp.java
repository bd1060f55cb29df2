/*
 * Presents an editable stamp by forwarding its display properties (label, layout, height, suffix,
 * styles) to a Mold.Block.Stamp layer on the same node, while keeping its own save handler. The
 * stamp layer is captured in sync$, so the node must be synced before any forwarding accessor or
 * fluent setter is used. The save handler can arrive three ways: the fluent
 * onSave(StampSaveEvent), load$ from stored values, or set$ with a runtime value. All three pass
 * it through FunctionLoader, and variables$ reports it back under the "onSave" key.
 */
package io.mitenix.sumus.graph.editable.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.StampSaveEvent;

import java.util.ArrayList;
import java.util.Collections;

public class EditableStamp extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
	protected StampSaveEvent onSave;
	/**
	 * Assigned only in sync$ when the synced component is a Mold.Block.Stamp; every forwarding
	 * method dereferences it, so a call before that sync throws NullPointerException.
	 */
	protected Mold.Block.Stamp _stamp;

	public EditableStamp(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	/**
	 * Delegates the save of a record's new value to the stored handler and returns its Refresh
	 * result; it needs a handler set by one of the three routes first.
	 */
	public StampSaveEvent.Refresh onSave(Record record, String value, String username) {
		return this.onSave.save(record, value, username);
	}

	public String label() {
		return this._stamp.label();
	}

	public Object internalValue(Record record, String username) {
		return this._stamp.internalValue(record, username);
	}

	public Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	public int height() {
		return this._stamp.height();
	}

	public String suffix() {
		return this._stamp.suffix();
	}

	public String defaultStyle() {
		return this._stamp.defaultStyle();
	}

	public String style(Record r) {
		return this._stamp.style(r);
	}

	public io.mitenix.sumus.graph.editable.mold.block.EditableStamp onSave(StampSaveEvent value) {
		// FunctionLoader binds the supplied function to this layer as a StampSaveEvent before
		// storing it; returning this lets the other fluent setters be chained after it.
		this.onSave = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, StampSaveEvent.class);
		return this;
	}

	public io.mitenix.sumus.graph.editable.mold.block.EditableStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	public io.mitenix.sumus.graph.editable.mold.block.EditableStamp layout(Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	public io.mitenix.sumus.graph.editable.mold.block.EditableStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	public io.mitenix.sumus.graph.editable.mold.block.EditableStamp suffix(String value) {
		this._stamp.suffix(value);
		return this;
	}

	public io.mitenix.sumus.graph.editable.mold.block.EditableStamp defaultStyle(String value) {
		this._stamp.defaultStyle(value);
		return this;
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
		// An unset handler yields an empty list rather than a missing key, so the map always
		// contains "onSave".
		map.put("onSave", this.onSave != null ? new ArrayList<>(Collections.singletonList(this.onSave)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String property, java.util.List<?> values) {
		super.load$(property, values);
		// The property name is matched ignoring case, and only the first loaded function is kept;
		// an empty values list throws IndexOutOfBoundsException.
		if (property.equalsIgnoreCase("onSave")) this.onSave = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, StampSaveEvent.class).get(0);
	}

	@Override
	protected void set$(String property, java.util.List<?> values) {
		super.set$(property, values);
		// Unlike load$, this loads just values.get(0) directly instead of loading the whole list.
		if (property.equalsIgnoreCase("onSave")) this.onSave = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, StampSaveEvent.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer component) {
		super.sync$(component);
		if (component instanceof Mold.Block.Stamp) this._stamp = (Mold.Block.Stamp) component;
	}

	public SumusGraph graph() {
		// Views the node's owning graph as a SumusGraph.
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}

}
