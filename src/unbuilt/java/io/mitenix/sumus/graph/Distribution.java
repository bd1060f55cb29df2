/*
 * Models a data retriever that owns an ordered list of Source children, each pointing at one
 * Cube.Property. Children enter sourceList through addNode$ and leave through removeNode$, which
 * pick nodes by the type tag "Distribution$Source". Create.source builds such a child under this
 * node and sets its property through the node, and Clear.source deletes the children that match a
 * filter. componentList$ adds the sources' nodes after the inherited components, and Source keeps
 * its property in step through variables$, load$ and set$.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Distribution extends DataRetriever implements Component, Terminal {
	/**
	 * Mutable backing list; callers get a read-only view through sourceList(), and in this class
	 * only addNode$ and removeNode$ change it.
	 */
	protected List<Source> sourceList = new ArrayList<>();

	public Distribution(Node node) {
		super(node);
	}

	public List<Source> sourceList() {
		// Returns a read-only view, so it reflects later additions and removals but throws
		// UnsupportedOperationException on any change through it.
		return Collections.unmodifiableList(sourceList);
	}

	public Source source(int index) {
		// Throws IndexOutOfBoundsException for an index below 0 or at or above the list size.
		return sourceList.get(index);
	}

	public List<Source> sourceList(java.util.function.Predicate<Source> predicate) {
		return sourceList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<io.mitenix.tara.magritte.Node> componentList$() {
		// A LinkedHashSet keeps the inherited components first and in order, and skips a source
		// node that is already listed.
		final java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		new java.util.ArrayList<>(sourceList).forEach(c -> components.add(c.core$()));
		return new java.util.ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void addNode$(Node node) {
		super.addNode$(node);
		// Membership is decided by the node's type tag: a child tagged Distribution$Source is
		// viewed as Source and appended, and other nodes are left to the superclass.
		if (node.is("Distribution$Source"))
			sourceList.add(node.as(Source.class));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Distribution$Source"))
			sourceList.remove(node.as(Source.class));
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends DataRetriever.Create {
		public Create(String name) {
			super(name);
		}


		public Source source(Cube.Property property) {
			// The new node gets this Create's name, which is null when it came from create(), and
			// this distribution's node as its owner.
			Source newElement = Distribution.this.core$().graph().concept(Source.class).createNode(name, Distribution.this.core$()).as(Source.class);
			// The property goes in as a one-element list because set takes a list of values,
			// matching how set$ reads values.get(0).
			newElement.core$().set(newElement, "property", java.util.Collections.singletonList(property));
			return newElement;
		}



	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void source(java.util.function.Predicate<Source> filter) {
			// Streams over a copy of the view so that any change delete$ makes to sourceList does
			// not disturb the iteration.
			new ArrayList<>(sourceList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}

	public static class Source extends io.mitenix.tara.magritte.Layer implements Terminal {
		protected Cube.Property property;

		public Source(Node node) {
			super(node);
		}

		public Cube.Property property() {
			return property;
		}


		public Source property(Cube.Property value) {
			this.property = value;
			return this;
		}

		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// An unset property is written as an empty list rather than as a list holding null.
			map.put("property", property != null ? new ArrayList<>(java.util.Collections.singletonList(property)) : Collections.emptyList());
			return map;
		}


		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// The name match ignores case, and only the first loaded value is kept.
			if (name.equalsIgnoreCase("property")) this.property = NodeLoader.load(values, Cube.Property.class, this).get(0);
		}
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// A non-null first value is looked up again in the graph by its node id and viewed as
			// Cube.Property; a null first value clears the property.
			if (name.equalsIgnoreCase("property")) this.property = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Cube.Property.class) : null;
		}
		public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}

}
