/*
 * A toolbar operation layer that stores its own path string and passes title and sumusIcon through
 * to the Catalog.Toolbar.Operation layer captured in sync$. Those delegating accessors need sync$
 * to have run with that layer first; until then they throw NullPointerException. The path comes in
 * through load$ or set$, and variables$ reports it.
 */
package io.mitenix.sumus.graph.opendialog.catalog.toolbar;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenDialogOperation extends Layer implements Terminal {
	protected String path;
	protected Catalog.Toolbar.Operation _operation;

	public OpenDialogOperation(Node node) {
		super(node);
	}

	public String path() {
		return this.path;
	}

	/**
	 * Reads from the operation layer rather than from a field of this class.
	 */
	public String title() {
		return this._operation.title();
	}

	public String sumusIcon() {
		return this._operation.sumusIcon();
	}

	public OpenDialogOperation path(String value) {
		this.path = value;
		return this;
	}

	public OpenDialogOperation title(String value) {
		this._operation.title(value);
		return this;
	}

	public OpenDialogOperation sumusIcon(String value) {
		this._operation.sumusIcon(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// The path is always put, even when null, so the list can hold a single null element.
		map.put("path", new ArrayList<>(java.util.Collections.singletonList(path)));
		return map;
	}

	protected void load$(String element, java.util.List<?> values) {
		super.load$(element, values);
		// The element name is matched case-insensitively, and only the first value the
		// StringLoader returns is kept.
		if (element.equalsIgnoreCase("path")) this.path = ((java.util.List<String>) io.mitenix.tara.magritte.loaders.StringLoader.load(values, this)).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The first value is cast without any loader, so set$ callers must already pass a String.
		if (name.equalsIgnoreCase("path")) this.path = (String) values.get(0);
	}

	protected void sync$(Layer value) {
		super.sync$(value);
		if (value instanceof io.mitenix.sumus.graph.Catalog.Toolbar.Operation) this._operation = (Catalog.Toolbar.Operation) value;
	}

	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
