/*
 * Describes a toolbar operation that runs a task. It holds its own refresh mode and an
 * OperationTask function, while title and icon live on the Toolbar.Operation layer that sync$
 * captures. load$ fills the fields from raw model values, set$ from already-typed values, and
 * variables$ reports both back. Calling execute hands the selected element, option and user to the
 * loaded function.
 */
package io.mitenix.sumus.graph.task.toolbar;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationTask;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskOperation extends Layer implements Terminal {
	protected Refresh refresh;
	protected OperationTask execute;
	protected Toolbar.Operation _operation;

	public static enum Refresh {
		None,
		Catalog
	}

	public TaskOperation(Node node) {
		super(node);
	}

	public Refresh refresh() {
		return this.refresh;
	}

	public void execute(Element selectedElement, String option, String user) {
		this.execute.execute(selectedElement, option, user);
	}

	public String title() {
		return this._operation.title();
	}

	public String sumusIcon() {
		return this._operation.sumusIcon();
	}

	public TaskOperation refresh(Refresh value) {
		this.refresh = value;
		return this;
	}
	public TaskOperation execute(OperationTask value) {
		// The function is passed through FunctionLoader with this layer as owner before it is
		// stored, the same path load$ and set$ use.
		this.execute = FunctionLoader.load(value, this, OperationTask.class);
		return this;
	}
	public TaskOperation title(String value) {
		this._operation.title(value);
		return this;
	}
	public TaskOperation sumusIcon(String value) {
		this._operation.sumusIcon(value);
		return this;
	}

	/**
	 * Builds a fresh map without the parent's entries. refresh is wrapped even when null, giving a
	 * one-element list that holds null, while an unset execute yields an empty list.
	 */
	protected Map<String,List<?>> variables$() {
		Map<String,List<?>> map = new LinkedHashMap<>();
		map.put("refresh", new ArrayList<>(Collections.singletonList(refresh)));
		map.put("execute", execute != null ? new ArrayList<>(Collections.singletonList(execute)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String property, List<?> values) {
		super.load$(property, values);
		// Property names match ignoring case. WordLoader turns the raw values into Refresh
		// constants and only the first is kept, so an empty list throws on get(0); set$ instead
		// casts values that are already Refresh.
		if(property.equalsIgnoreCase("refresh")) refresh = (Refresh) WordLoader.load(values, Refresh.class, this).get(0);
		else if(property.equalsIgnoreCase("execute")) execute = (OperationTask) FunctionLoader.load(values, this, OperationTask.class).get(0);
	}

	@Override
	protected void set$(String property, List<?> values) {
		super.set$(property, values);
		if(property.equalsIgnoreCase("refresh")) refresh = (Refresh) values.get(0);
		else if(property.equalsIgnoreCase("execute")) execute = (OperationTask) FunctionLoader.load(values.get(0), this, OperationTask.class);
	}

	@Override
	protected void sync$(Layer representation) {
		super.sync$(representation);
		if(representation instanceof Toolbar.Operation) _operation = (Toolbar.Operation) representation;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
