/*
 * Pairs a catalog toolbar operation with a function that acts on a list of selected records, plus
 * a refresh mode that adds a Selection choice to None and Catalog. The node's
 * Catalog.Toolbar.Operation layer, captured by sync$, supplies and stores the title and icon.
 * load$ fills refresh and execute from raw model values, set$ fills them from typed ones, and
 * variables$ reports them back in that order.
 */
package io.mitenix.sumus.graph.taskselection.catalog.toolbar;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogTaskSelection;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskSelectionOperation extends io.mitenix.tara.magritte.Layer implements Terminal {
	protected Refresh refresh;
	protected CatalogTaskSelection execute;
	/**
	 * Null until sync$ sees an Operation layer on the node; reading and writing the title and icon
	 * both depend on it.
	 */
	protected io.mitenix.sumus.graph.Catalog.Toolbar.Operation _operation;

	public enum Refresh {
		None, Catalog, Selection
	}

	public TaskSelectionOperation(Node node) {
		super(node);
	}

	public Refresh refresh() {
		return this.refresh;
	}

	/**
	 * Forwards the selection list unchanged with the catalog and option; no check is made for a
	 * null or empty selection.
	 */
	public void execute(io.mitenix.sumus.graph.Catalog catalog, String option, List<Record> selection) {
		execute.execute(catalog, option, selection);
	}

	public String title() {
		return this._operation.title();
	}

	public String sumusIcon() {
		return this._operation.sumusIcon();
	}

	public TaskSelectionOperation refresh(Refresh value) {
		this.refresh = value;
		return this;
	}

	public TaskSelectionOperation execute(CatalogTaskSelection value) {
		// Keeps the FunctionLoader wrapping tied to this layer, not the raw argument.
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, CatalogTaskSelection.class);
		return this;
	}

	public TaskSelectionOperation title(String value) {
		this._operation.title(value);
		return this;
	}

	public TaskSelectionOperation sumusIcon(String value) {
		this._operation.sumusIcon(value);
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("refresh", new ArrayList<>(Collections.singletonList(this.refresh)));
		// execute is reported as an empty list when absent, whereas refresh is always a
		// one-element list, even when it is null.
		map.put("execute", this.execute != null ? new ArrayList<>(Collections.singletonList(this.execute)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Only element 0 of each loaded list is used; any extra values are ignored.
		if (name.equalsIgnoreCase("refresh")) this.refresh = (Refresh) io.mitenix.tara.magritte.loaders.WordLoader.load(values, Refresh.class, this).get(0);
		else if (name.equalsIgnoreCase("execute")) this.execute = (CatalogTaskSelection) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogTaskSelection.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Expects a Refresh constant that is already built, while execute is still passed through
		// FunctionLoader.
		if (name.equalsIgnoreCase("refresh")) this.refresh = (Refresh) values.get(0);
		else if (name.equalsIgnoreCase("execute")) this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, CatalogTaskSelection.class);
	}

	@Override
	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof io.mitenix.sumus.graph.Catalog.Toolbar.Operation) this._operation = (io.mitenix.sumus.graph.Catalog.Toolbar.Operation) layer;
	}

	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
