/*
 * Joins a tab collection node with its container view collection layer. sync$ stores that layer,
 * and source and both forms of withContainer read or write through it, so the container state
 * lives on that layer rather than here. variables$, load$ and set$ only pass through to
 * AbstractTabCollection and add no properties.
 */
package io.mitenix.sumus.graph.tabcollection;

import io.mitenix.sumus.graph.AbstractTabCollection;
import io.mitenix.sumus.graph.Container;
import io.mitenix.sumus.graph.ContainerViewCollection;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabCollectionContainerViewCollection extends AbstractTabCollection implements Terminal {
	/**
	 * Set by sync$. Every delegating accessor below dereferences it, so sync$ must first have run
	 * with a ContainerViewCollection.
	 */
	protected ContainerViewCollection _containerViewCollection;

	public TabCollectionContainerViewCollection(Node node) {
		super(node);
	}

	public List<Container> source() {
		return this._containerViewCollection.source();
	}

	public Container withContainer() {
		return this._containerViewCollection.withContainer();
	}
	/**
	 * Writes the container onto the stored layer but returns this tab collection, not the layer,
	 * so calls keep chaining on this type.
	 */
	public TabCollectionContainerViewCollection withContainer(Container m) {
		this._containerViewCollection.withContainer(m);
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	protected void load$(String property, List<?> values) {
		super.load$(property, values);
	}

	@Override
	protected void set$(String property, List<?> values) {
		super.set$(property, values);
	}

	@Override
	protected void sync$(Layer representation) {
		super.sync$(representation);
		if(representation instanceof ContainerViewCollection) _containerViewCollection = (ContainerViewCollection) representation;
	}

	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
