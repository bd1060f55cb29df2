/*
 * A view type that pairs a RecordSource function with a Container and can carry a
 * MenuItemCollectionRecordViewCollection facet. The function always passes through FunctionLoader
 * with this node as owner: the fluent setter and set$ load a single value, while load$ loads the
 * whole list and keeps the first. The container is handled like other node references, resolved by
 * id in set$. Reading source() yields the records the function produces, not the function itself.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.RecordSource;
import io.mitenix.sumus.graph.menuitemcollection.MenuItemCollectionRecordViewCollection;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordViewCollection extends View implements Terminal {
	protected RecordSource source;
	protected Container withContainer;

	public RecordViewCollection(Node node) {
		super(node);
	}

	public List<Record> source() {
		// Calls records() on the stored function on every read, so nothing is cached here; source
		// must have been set first, because the field is used without a null check.
		return this.source.records();
	}

	public Container withContainer() {
		return this.withContainer;
	}

	public RecordViewCollection source(RecordSource source) {
		// Runs the function through FunctionLoader with this node as owner, as set$ does, so both
		// paths store the same kind of value.
		this.source = FunctionLoader.load(source, this, RecordSource.class);
		return this;
	}

	public RecordViewCollection withContainer(Container withContainer) {
		this.withContainer = withContainer;
		return this;
	}

	public MenuItemCollectionRecordViewCollection asMenuItemCollection() {
		Layer as = a$(MenuItemCollectionRecordViewCollection.class);
		// Reuses the facet when a$ returns one and adds a new facet only when a$ gives null, so
		// this never returns null.
		return as != null ? ((MenuItemCollectionRecordViewCollection) as) : ((MenuItemCollectionRecordViewCollection) core$().addFacet(MenuItemCollectionRecordViewCollection.class));
	}

	public boolean isMenuItemCollection() {
		return core$().is(MenuItemCollectionRecordViewCollection.class);
	}


	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Exposes the function object itself under "source", not its records; each variable
		// becomes an empty list when its field is null.
		map.put("source", this.source != null ? new ArrayList<>(java.util.Collections.singletonList(source)) : Collections.emptyList());
		map.put("withContainer", this.withContainer != null ? new ArrayList<>(java.util.Collections.singletonList(withContainer)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name,values);
		if (name.equalsIgnoreCase("source")) {
			// load$ passes the whole list to FunctionLoader and keeps the first loaded function,
			// while the container goes through NodeLoader the same way.
			this.source = FunctionLoader.load(values, this, RecordSource.class).get(0);
		} else if (name.equalsIgnoreCase("withContainer")) {
			this.withContainer = NodeLoader.load(values, Container.class, this).get(0);
		}
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name,values);
		if (name.equalsIgnoreCase("source")) {
			// set$ receives a single value, so the one-argument form of FunctionLoader.load is
			// used here.
			this.source = FunctionLoader.load(values.get(0), this, RecordSource.class);
		} else if (name.equalsIgnoreCase("withContainer")) {
			// The container is looked up again by node id and viewed as Container, and a null
			// value clears it; values must hold at least one element.
			this.withContainer = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Container.class) : null;
		}
	}

	@Override
	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}

}
