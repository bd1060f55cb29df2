/*
 * Holds the settings of a toolbar export operation: an icon name, a from/to instant pair and an
 * export function. The title is read and written through the Toolbar.Operation layer of the same
 * node. sync$ stores that layer in _operation, which title() and title(String) require. Properties
 * move by name through variables$, load$ and set$, and names are compared without regard to case.
 */
package io.mitenix.sumus.graph.export.toolbar;

import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationExport;
import io.mitenix.sumus.graph.functions.Resource;
import io.mitenix.tara.magritte.loaders.InstantLoader;

import java.time.Instant;

public class ExportOperation extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {

	protected java.lang.String sumusIcon;
	protected Instant from;
	protected Instant to;
	protected OperationExport execute;

	/**
	 * Set only by sync$ when the synced layer is a Toolbar.Operation, and title calls depend on
	 * it.
	 */
	protected Toolbar.Operation _operation;

	public ExportOperation(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public java.lang.String sumusIcon() {
		return this.sumusIcon;
	}

	public Instant from() {
		return this.from;
	}

	public Instant to() {
		return this.to;
	}

	/**
	 * Passes the from and to given as arguments to the export function, not the stored fields. The
	 * function must have been set first.
	 */
	public Resource execute(io.mitenix.sumus.graph.Element context, Instant from, Instant to) {
		return this.execute.export(context,from,to);
	}

	public java.lang.String title() {
		return this._operation.title();
	}

	public ExportOperation sumusIcon(java.lang.String value) {
		this.sumusIcon = value;
		return this;
	}

	public ExportOperation from(Instant value) {
		this.from = value;
		return this;
	}

	public ExportOperation to(Instant value) {
		this.to = value;
		return this;
	}

	public ExportOperation execute(OperationExport value) {
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, OperationExport.class);
		return this;
	}

	public ExportOperation title(java.lang.String value) {
		this._operation.title(value);
		return this;
	}

	@Override
	protected java.util.Map<String,java.util.List<?>> variables$() {
		// Starts from an empty map, so only these four entries appear. sumusIcon, from and to are
		// always wrapped, so a null value becomes [null], while a null execute becomes an empty
		// list.
		java.util.Map<String,java.util.List<?>> map = new java.util.LinkedHashMap<>();
		map.put("sumusIcon", new java.util.ArrayList(java.util.Collections.singletonList(sumusIcon)));
		map.put("from", new java.util.ArrayList(java.util.Collections.singletonList(from)));
		map.put("to", new java.util.ArrayList(java.util.Collections.singletonList(to)));
		map.put("execute", execute != null ? new java.util.ArrayList(java.util.Collections.singletonList(execute)) : java.util.Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(java.lang.String name, java.util.List<?> values) {
		// Converts raw stored values through StringLoader, InstantLoader or FunctionLoader and
		// keeps only the first result of each.
		super.load$(name, values);
		if (name.equalsIgnoreCase("sumusIcon"))
			sumusIcon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("from"))
			from = InstantLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("to"))
			to = InstantLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("execute"))
			execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, OperationExport.class).get(0);
	}

	@Override
	protected void set$(java.lang.String name, java.util.List<?> values) {
		super.set$(name, values);
		// Expects values that are already typed and casts the first one directly; only execute
		// goes through FunctionLoader.
		if (name.equalsIgnoreCase("sumusIcon"))
			this.sumusIcon = (java.lang.String)values.get(0);
		else if (name.equalsIgnoreCase("from"))
			this.from = (Instant)values.get(0);
		else if (name.equalsIgnoreCase("to"))
			this.to = (Instant)values.get(0);
		else if (name.equalsIgnoreCase("execute"))
			this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.OperationExport.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if (layer instanceof Toolbar.Operation)
			this._operation = (Toolbar.Operation) layer;
	}

	@SuppressWarnings("unchecked")
	public SumusGraph graph() {
		return (SumusGraph)core$().graph().as(SumusGraph.class);
	}
}
