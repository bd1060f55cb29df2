/*
 * Binds a catalog toolbar operation to a task function and a refresh mode, stored as a layer on a
 * graph node. The title and icon are read and written through the Catalog.Toolbar.Operation layer
 * that sync$ captures, so sync$ must run before those accessors are used. load$ fills refresh and
 * execute from raw model values, set$ fills them from typed values, and variables$ reports them
 * back.
 */
package io.mitenix.sumus.graph.task.catalog.toolbar;

import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogTask;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskOperation extends io.mitenix.tara.magritte.Layer implements Terminal {
	protected Refresh refresh;
	protected CatalogTask execute;
	/**
	 * Assigned only in sync$; it stays null if the node carries no Operation layer, and then the
	 * title and icon accessors throw.
	 */
	protected io.mitenix.sumus.graph.Catalog.Toolbar.Operation _operation;

	public enum Refresh {
		None, Catalog
	}

	public TaskOperation(Node node) {
		super(node);
	}

	public Refresh refresh() {
		return this.refresh;
	}

	/**
	 * Calls whichever function load$, set$ or execute(CatalogTask) last stored; if none has been
	 * stored, the field is null.
	 */
	public void execute(io.mitenix.sumus.graph.Catalog catalog, String option) {
		execute.execute(catalog, option);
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

	public TaskOperation execute(CatalogTask value) {
		// Stores the FunctionLoader result bound to this layer rather than the argument itself.
		this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, CatalogTask.class);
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

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("refresh", new ArrayList<>(Collections.singletonList(this.refresh)));
		// A null refresh still yields a one-element list holding null, while a missing function
		// yields an empty list.
		map.put("execute", this.execute != null ? new ArrayList<>(Collections.singletonList(this.execute)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Only the first converted value is kept; WordLoader loads the raw values as Refresh
		// constants.
		if (name.equalsIgnoreCase("refresh")) this.refresh = (Refresh) io.mitenix.tara.magritte.loaders.WordLoader.load(values, Refresh.class, this).get(0);
		else if (name.equalsIgnoreCase("execute")) this.execute = (CatalogTask) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, CatalogTask.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Unlike load$, set$ needs values that are already a Refresh; anything else fails the
		// cast.
		if (name.equalsIgnoreCase("refresh")) this.refresh = (Refresh) values.get(0);
		else if (name.equalsIgnoreCase("execute")) this.execute = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, CatalogTask.class);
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
