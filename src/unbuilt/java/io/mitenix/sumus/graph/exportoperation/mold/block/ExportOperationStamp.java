/*
 * Describes an export action shown as a stamp, on top of OperationStamp: its own title, a list of
 * option strings, a from/to instant pair and an export function called for each record. Label,
 * internal value, layout and height are forwarded to the Mold.Block.Stamp layer of the same node.
 * sync$ stores that layer in _stamp, so those calls need sync$ to have run. Properties move by
 * name through variables$, load$ and set$, and names are matched without regard to case.
 */
package io.mitenix.sumus.graph.exportoperation.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampExport;
import io.mitenix.sumus.graph.functions.Resource;
import io.mitenix.sumus.graph.operation.mold.block.OperationStamp;
import io.mitenix.tara.magritte.loaders.InstantLoader;

import java.time.Instant;
import java.util.ArrayList;

public class ExportOperationStamp extends OperationStamp implements io.mitenix.tara.magritte.tags.Terminal {

	/**
	 * Held here directly, unlike label, which goes through _stamp.
	 */
	protected java.lang.String title;
	/**
	 * Starts as an empty list rather than null, so options() and its overloads work before
	 * anything is loaded.
	 */
	protected java.util.List<java.lang.String> options = new ArrayList<java.lang.String>();
	protected Instant from;
	protected Instant to;
	protected CatalogStampExport execute;

	protected Mold.Block.Stamp _stamp;

	public ExportOperationStamp(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public java.lang.String title() {
		return this.title;
	}

	public java.util.List<java.lang.String> options() {
		// Returns the field itself, so changes made by callers alter the stored options.
		return this.options;
	}

	public java.lang.String options(int index) {
		// Throws IndexOutOfBoundsException when index is outside 0 to size-1.
		return this.options.get(index);
	}

	public java.util.List<java.lang.String> options(java.util.function.Predicate<java.lang.String> filter) {
		// Builds a new list of the matching options in their stored order. For example, options
		// [csv, pdf] with s -> s.startsWith("c") give [csv].
		return options().stream().filter(filter).collect(java.util.stream.Collectors.toList());
	}

	public Instant from() {
		return this.from;
	}

	public Instant to() {
		return this.to;
	}

	public Resource execute(io.mitenix.sumus.graph.Record record, Instant from, Instant to, java.lang.String option, java.lang.String username) {
		// Forwards the record, range, chosen option and user name unchanged. The stored from and
		// to are not used here, and execute must have been set.
		return this.execute.export(record,from,to,option,username);
	}

	@Override
	public java.lang.String label() {
		return this._stamp.label();
	}

	@Override
	public java.lang.Object internalValue(io.mitenix.sumus.graph.Record record, java.lang.String username) {
		return this._stamp.internalValue(record,username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return this._stamp.layout();
	}

	@Override
	public int height() {
		return this._stamp.height();
	}

	public ExportOperationStamp title(java.lang.String value) {
		this.title = value;
		return this;
	}

	public ExportOperationStamp from(Instant value) {
		this.from = value;
		return this;
	}

	public ExportOperationStamp to(Instant value) {
		this.to = value;
		return this;
	}

	public ExportOperationStamp execute(CatalogStampExport value) {
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, CatalogStampExport.class);
		return this;
	}

	@Override
	public ExportOperationStamp label(java.lang.String value) {
		this._stamp.label(value);
		return this;
	}

	@Override
	public ExportOperationStamp layout(Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	@Override
	public ExportOperationStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	@Override
	protected java.util.Map<String,java.util.List<?>> variables$() {
		java.util.Map<String,java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("title", new java.util.ArrayList(java.util.Collections.singletonList(title)));
		// Options go in as the stored list itself, not wrapped, so the map entry shares it with
		// the field. A null title, from or to becomes [null].
		map.put("options", options);
		map.put("from", new java.util.ArrayList(java.util.Collections.singletonList(from)));
		map.put("to", new java.util.ArrayList(java.util.Collections.singletonList(to)));
		map.put("execute", execute != null ? new java.util.ArrayList(java.util.Collections.singletonList(execute)) : java.util.Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(java.lang.String name, java.util.List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("title"))
			title = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("options"))
			options = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		else if (name.equalsIgnoreCase("from"))
			from = InstantLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("to"))
			to = InstantLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("execute"))
			execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogStampExport.class).get(0);
	}

	@Override
	protected void set$(java.lang.String name, java.util.List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("title"))
			this.title = (java.lang.String)values.get(0);
		else if (name.equalsIgnoreCase("options"))
			this.options = new java.util.ArrayList(values);
		else if (name.equalsIgnoreCase("from"))
			this.from = (Instant)values.get(0);
		else if (name.equalsIgnoreCase("to"))
			this.to = (Instant)values.get(0);
		else if (name.equalsIgnoreCase("execute"))
			this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.CatalogStampExport.class);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp)
			this._stamp = (Mold.Block.Stamp) layer;
	}

	@Override
	@SuppressWarnings("unchecked")
	public SumusGraph graph() {
		return (SumusGraph)core$().graph().as(SumusGraph.class);
	}
}
