/*
 * Adds a breadcrumbs tree to a catalog mold block stamp, as a graph node layer built on a shape
 * stamp. The tree is produced per record and user by a function that FunctionLoader binds to this
 * node before it is stored. Label, layout, height and internalValue forward to _stamp, the block's
 * Stamp layer. _stamp is assigned only in sync$, when a layer of that type is synced, so those
 * calls need that sync first. variables$, load$ and set$ expose the tree function to the node
 * machinery under the name "tree", each after the superclass has handled the same call.
 */
package io.mitenix.sumus.graph.breadcrumbs.catalog.mold.block;

import io.mitenix.konos.server.activity.services.push.User;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.Tree;
import io.mitenix.tara.magritte.Node;

public class BreadcrumbsStamp extends io.mitenix.sumus.graph.shape.catalog.mold.block.ShapeStamp implements io.mitenix.tara.magritte.tags.Terminal {
	protected io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree tree;
	protected io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp _stamp;

	public BreadcrumbsStamp(Node node) {
		super(node);
	}


	public Tree tree(Record record, User user)  {
		// Calls the loaded function with both record and user; tree stays null until it is set or
		// loaded.
		return this.tree.value(record, user);
	}

	public String label() {
		return (String)this._stamp.label();
	}

	public Object internalValue(Record record, User user)  {
		return this._stamp.internalValue(record, user);
	}

	public io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp.Layout layout() {
		return (io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp.Layout)this._stamp.layout();
	}

	public int height() {
		return (int)this._stamp.height();
	}

	public BreadcrumbsStamp tree(io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree value) {
		this.tree = ((io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this,io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree.class));
		return this;
	}

	public BreadcrumbsStamp label(String value) {
		this._stamp.label(value);
		return this;
	}

	public BreadcrumbsStamp layout(io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp.Layout value) {
		this._stamp.layout(value);
		return this;
	}

	public BreadcrumbsStamp height(int value) {
		this._stamp.height(value);
		return this;
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		// With no tree function the entry maps to an empty list, so readers never see a null
		// element.
		map.put("tree", tree != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(tree)) : java.util.Collections.emptyList());
		return map;
	}

	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// The name match ignores case, and of the loaded functions only the first is kept.
		if (name.equalsIgnoreCase("tree")) tree = ((io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this,io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree.class).get(0));
	}

	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Unlike load$, set$ loads just the single value at index 0 instead of the whole list.
		if (name.equalsIgnoreCase("tree")) tree = ((io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree) ((io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this,io.mitenix.sumus.graph.functions.CatalogStampBreadcrumbsTree.class))));
	}

	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		// Layers of any other type leave _stamp unchanged.
		if (layer instanceof io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp) this._stamp = ((io.mitenix.sumus.graph.Catalog.Mold.Block.Stamp) layer);
	}

	public io.mitenix.sumus.graph.SumusGraph graph() {
		return (io.mitenix.sumus.graph.SumusGraph) core$().graph().as(io.mitenix.sumus.graph.SumusGraph.class);
	}
}
