/*
 * Holds the icon name of a toolbar operation. Its title is kept on the Toolbar.Operation layer
 * captured by sync$, so title reads and writes need that sync to have happened first. The icon is
 * filled through load$ via StringLoader, through set$ by a direct cast, or through the fluent
 * setter, and variables$ reports it.
 */
package io.mitenix.sumus.graph.groupingselection.toolbar;

import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.tara.magritte.tags.Terminal;

public class GroupingSelectionOperation extends io.mitenix.tara.magritte.Layer implements Terminal {
	protected String sumusIcon;
	protected Toolbar.Operation _operation;

	public GroupingSelectionOperation(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public String sumusIcon() {
		return this.sumusIcon;
	}

	public String title() {
		return this._operation.title();
	}

	public GroupingSelectionOperation sumusIcon(String value) {
		this.sumusIcon = value;
		return this;
	}

	public GroupingSelectionOperation title(String value) {
		this._operation.title(value);
		return this;
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Lists only sumusIcon, as a one-element list even when the icon is null.
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
		map.put("sumusIcon", new java.util.ArrayList<>(java.util.Collections.singletonList(this.sumusIcon)));
		return map;
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("sumusIcon")) this.sumusIcon =  (java.lang.String)io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Name matching ignores case. The first value must already be a String, and an empty list
		// throws IndexOutOfBoundsException.
		if (name.equalsIgnoreCase("sumusIcon")) this.sumusIcon =  (java.lang.String)values.get(0);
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
