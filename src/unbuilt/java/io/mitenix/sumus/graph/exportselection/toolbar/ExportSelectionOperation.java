/*
 * Holds the settings of a toolbar operation that exports a selection of records: an icon name, a
 * time range and an export function. Values arrive through load$, which converts raw values with
 * the library loaders, or through set$ and the fluent setters. The title lives on the
 * Toolbar.Operation layer that sync$ captures, so title reads and writes need that sync to have
 * happened first. variables$ reports the current values by name.
 */
package io.mitenix.sumus.graph.exportselection.toolbar;

import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationExportSelection;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;

public class ExportSelectionOperation extends io.mitenix.tara.magritte.Layer implements Terminal {
	protected String sumusIcon;
	protected Instant from;
	protected Instant to;
	protected OperationExportSelection execute;
	/**
	 * Assigned only by sync$ when it receives a Toolbar.Operation layer, and null until then.
	 */
	protected Toolbar.Operation _operation;

	public ExportSelectionOperation(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public String sumusIcon() {
		return this.sumusIcon;
	}

	public Instant from() {
		return this.from;
	}

	public Instant to() {
		return this.to;
	}

	/**
	 * The from and to passed on are these parameters, not the stored fields, so a caller who wants
	 * the configured range must pass from() and to() itself. This throws NullPointerException if
	 * no export function was set.
	 */
	public io.mitenix.sumus.graph.functions.Resource execute(io.mitenix.sumus.graph.Element element, java.time.Instant from, java.time.Instant to, java.util.List<io.mitenix.sumus.graph.Record> selection) {
		return this.execute.export(element,from,to,selection);
	}

	public String title() {
		return this._operation.title();
	}

	public ExportSelectionOperation sumusIcon(String value) {
		this.sumusIcon = value;
		return this;
	}

	public ExportSelectionOperation from(Instant value) {
		this.from = value;
		return this;
	}

	public ExportSelectionOperation to(Instant value) {
		this.to = value;
		return this;
	}

	public ExportSelectionOperation execute(OperationExportSelection value) {
		// What gets stored is the object FunctionLoader returns for this value with this layer,
		// and set$ applies the same step to its first value.
		this.execute = (OperationExportSelection) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, OperationExportSelection.class);
		return this;
	}

	public ExportSelectionOperation title(String value) {
		this._operation.title(value);
		return this;
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		// The LinkedHashMap keeps names in insertion order. The plain fields are always
		// one-element lists, even when null, but execute becomes an empty list when unset, so a
		// fresh layer yields sumusIcon [null], from [null], to [null], execute [].
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
		map.put("sumusIcon", new java.util.ArrayList<>(java.util.Collections.singletonList(this.sumusIcon)));
		map.put("from", new java.util.ArrayList<>(java.util.Collections.singletonList(this.from)));
		map.put("to", new java.util.ArrayList<>(java.util.Collections.singletonList(this.to)));
		map.put("execute", this.execute != null? new java.util.ArrayList<>(java.util.Collections.singletonList(this.execute)) : java.util.Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		// The superclass sees the name first. Matching then ignores case, so "FROM" sets from, and
		// each loader gets the whole list with only its first result kept.
		super.load$(name, values);
		if (name.equalsIgnoreCase("sumusIcon")) this.sumusIcon =  (java.lang.String)io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("from")) this.from =  (java.time.Instant)io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("to")) this.to =  (java.time.Instant)io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("execute")) this.execute =  (io.mitenix.sumus.graph.functions.OperationExportSelection)io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, OperationExportSelection.class).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Unlike load$, plain fields cast values.get(0) directly with no conversion, so it must
		// already be a String or Instant. An empty list throws IndexOutOfBoundsException.
		if (name.equalsIgnoreCase("sumusIcon")) this.sumusIcon =  (java.lang.String)values.get(0);
		else if (name.equalsIgnoreCase("from")) this.from =  (java.time.Instant)values.get(0);
		else if (name.equalsIgnoreCase("to")) this.to =  (java.time.Instant)values.get(0);
		else if (name.equalsIgnoreCase("execute")) this.execute =  (io.mitenix.sumus.graph.functions.OperationExportSelection)io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, OperationExportSelection.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if (layer instanceof Toolbar.Operation) this._operation = (io.mitenix.sumus.graph.Toolbar.Operation) layer;
	}

	public SumusGraph graph() {
		return ((SumusGraph)core$().graph().as(SumusGraph.class));
	}
}
