/*
 * Attaches a breadcrumbs tree to a shape stamp node. tree(record, username) evaluates the loaded
 * function to build a Tree for that record and user. Label, internal value, layout and height pass
 * straight through to the Mold.Block.Stamp layer picked up in sync$. The fluent setters return
 * this, and variables$, load$ and set$ let the node framework read and fill the tree slot by name
 * after the superclass has handled its own.
 */
package io.mitenix.sumus.graph.breadcrumbs.mold.block;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree;
import io.mitenix.sumus.graph.functions.Tree;
import io.mitenix.sumus.graph.shape.mold.block.ShapeStamp;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BreadcrumbsStamp extends ShapeStamp implements Terminal {
	protected CatalogStampBreadcrumbsTree tree;
	/**
	 * Null until sync$ sees a Mold.Block.Stamp layer, so the label, layout, height and
	 * internalValue methods must not run before that.
	 */
	protected Mold.Block.Stamp _stamp;

	public BreadcrumbsStamp(Node node) {
		super(node);
	}

	public Tree tree(Record record, String username) {
		return tree.value(record, username);
	}

	@Override
	public String label() {
		return _stamp.label();
	}

	@Override
	public Object internalValue(Record record, String username) {
		return _stamp.internalValue(record, username);
	}

	@Override
	public Mold.Block.Stamp.Layout layout() {
		return _stamp.layout();
	}

	@Override
	public int height() {
		return _stamp.height();
	}

	public BreadcrumbsStamp tree(CatalogStampBreadcrumbsTree value) {
		this.tree = (CatalogStampBreadcrumbsTree) FunctionLoader.load(value, this, CatalogStampBreadcrumbsTree.class);
		return this;
	}

	public BreadcrumbsStamp label(String value) {
		_stamp.label(value);
		return this;
	}

	public BreadcrumbsStamp layout(Mold.Block.Stamp.Layout value) {
		_stamp.layout(value);
		return this;
	}

	public BreadcrumbsStamp height(int value) {
		_stamp.height(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables$());
		map.put("tree", this.tree != null ? new ArrayList(Collections.singletonList(this.tree)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Name matching ignores case, so "Tree" also matches; only the first loaded function is
		// kept.
		if (name.equalsIgnoreCase("tree")) this.tree = (CatalogStampBreadcrumbsTree) FunctionLoader.load((List) values, this, CatalogStampBreadcrumbsTree.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Expects values to hold at least one element; an empty list makes get(0) throw.
		if (name.equalsIgnoreCase("tree")) this.tree = (CatalogStampBreadcrumbsTree) FunctionLoader.load(values.get(0), this, CatalogStampBreadcrumbsTree.class);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		if (layer instanceof Mold.Block.Stamp) _stamp = (Mold.Block.Stamp) layer;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
