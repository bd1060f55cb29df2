/*
 * Adds a CatalogStampTask to an operation stamp inside a mold block. The task function is stored
 * here, while label, internal value, layout and height are read and written through the
 * Mold.Block.Stamp layer that sync$ captures from the same node. load$ and set$ let OperationStamp
 * handle its properties first and then fill in task, and variables$ extends the parent's map with
 * it.
 */
package io.mitenix.sumus.graph.taskoperation.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampTask;
import io.mitenix.sumus.graph.operation.mold.block.OperationStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskOperationStamp extends OperationStamp implements Terminal {
	protected CatalogStampTask task;
	/**
	 * Null until sync$ gets a Mold.Block.Stamp; all the stamp accessors below go through it.
	 */
	protected Mold.Block.Stamp _stamp;

	public TaskOperationStamp(Node node) {
		super(node);
	}

	/**
	 * Forwards the record and username to the function stored by task(CatalogStampTask), load$ or
	 * set$.
	 */
	public void task(Record selectedRecord, String username) {
		this.task.task(selectedRecord, username);
	}

	@Override
	public String label() {
		return this._stamp.label();
	}

	@Override
	public Object internalValue(Record record, String username) {
		return this._stamp.internalValue(record, username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	@Override
	public int height() {
		return this._stamp.height();
	}

	public TaskOperationStamp task(CatalogStampTask value) {
		this.task = FunctionLoader.load(value, this, CatalogStampTask.class);
		return this;
	}
	public TaskOperationStamp label(String value) {
		this._stamp.label(value);
		return this;
	}
	public TaskOperationStamp layout(Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}
	public TaskOperationStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	protected Map<String,List<?>> variables$() {
		Map<String,List<?>> map = new LinkedHashMap<>(super.variables$());
		// An unset task becomes an empty list and a set one a mutable one-element list, placed
		// after the parent's entries in insertion order.
		map.put("task", task != null ? new ArrayList<>(Collections.singletonList(task)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String property, List<?> values) {
		super.load$(property, values);
		if(property.equalsIgnoreCase("task")) task = (CatalogStampTask) FunctionLoader.load(values, this, CatalogStampTask.class).get(0);
	}

	@Override
	protected void set$(String property, List<?> values) {
		super.set$(property, values);
		// Here a single function object is run through FunctionLoader, whereas load$ converts a
		// whole list and keeps its first element.
		if(property.equalsIgnoreCase("task")) task = (CatalogStampTask) FunctionLoader.load(values.get(0), this, CatalogStampTask.class);
	}

	@Override
	protected void sync$(Layer representation) {
		super.sync$(representation);
		if(representation instanceof Mold.Block.Stamp) _stamp = (Mold.Block.Stamp) representation;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
