/*
 * Holds the width, height and path of an open-dialog toolbar operation as a terminal layer. The
 * title and icon are not kept here but live in a Toolbar.Operation layer that sync$ links. The
 * fluent setters return this layer so calls can be chained. variables$, load$ and set$ read and
 * write the three own values by name: load$ converts raw values through loaders, and set$ takes
 * values that already have their types.
 */
package io.mitenix.sumus.graph.opendialog.toolbar;

import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenDialogOperation extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
	protected int width;
	protected int height;
	protected String path;
	/**
	 * This field is null until sync$ receives a Toolbar.Operation, so title and sumusIcon and
	 * their setters throw NullPointerException if called before that.
	 */
	protected Toolbar.Operation _operation;

	public OpenDialogOperation(Node node) {
		super(node);
	}

	public int width() {
		return this.width;
	}

	public int height() {
		return this.height;
	}

	public String path() {
		return this.path;
	}

	public String title() {
		return _operation.title();
	}

	public String sumusIcon() {
		return _operation.sumusIcon();
	}

	public OpenDialogOperation width(int value) {
		this.width = value;
		return (OpenDialogOperation) this;
	}

	public OpenDialogOperation height(int value) {
		this.height = value;
		return (OpenDialogOperation) this;
	}

	public OpenDialogOperation path(String value) {
		this.path = value;
		return (OpenDialogOperation) this;
	}

	public OpenDialogOperation title(String value) {
		this._operation.title(value);
		return (OpenDialogOperation) this;
	}

	public OpenDialogOperation sumusIcon(String value) {
		this._operation.sumusIcon(value);
		return (OpenDialogOperation) this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// The LinkedHashMap keeps the order width, height, path. A null path gives a list that
		// holds one null element, not an empty list.
		map.put("width", new ArrayList(Collections.singletonList(width)));
		map.put("height", new ArrayList(Collections.singletonList(height)));
		map.put("path", new ArrayList(Collections.singletonList(path)));
		return map;
	}

	protected void load$(String name, List<?> values) {
		// The superclass handles its own names first. Names here match without regard to case, so
		// "Width" also sets width. Only the first value is used, and unknown names are ignored.
		super.load$(name, values);
		if (name.equalsIgnoreCase("width")) this.width = (int) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("height")) this.height = (int) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("path")) this.path = (String) StringLoader.load(values, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The first value is cast as it is, so it must already be an Integer, or a String for
		// path. Any other type throws ClassCastException.
		if (name.equalsIgnoreCase("width")) this.width = (int) values.get(0);
			else if (name.equalsIgnoreCase("height")) this.height = (int) values.get(0);
			else if (name.equalsIgnoreCase("path")) this.path = (String) values.get(0);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Layers of other types are ignored, and a later Toolbar.Operation replaces the one kept
		// before.
		if (layer instanceof Toolbar.Operation) this._operation = (Toolbar.Operation) layer;
	}

	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
