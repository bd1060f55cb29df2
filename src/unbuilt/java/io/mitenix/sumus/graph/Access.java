/*
 * Extends the access layer with a list of namespace references and a list of child Tags nodes.
 * Namespaces are a variable: load$ resolves them through the node loader, set$ re-reads each given
 * layer from the graph by id, and variables$ adds them to the superclass map. Tags children are
 * tracked by addNode$ and removeNode$, created by Create.tags with a tags expression and a
 * categorization, and deleted through Clear. Each Tags evaluates its expression on demand and
 * points at one categorization.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Access extends AbstractAccess implements io.mitenix.tara.magritte.tags.Terminal {
	/**
	 * Replaced as a whole by load$ and set$; the getter returns this live list.
	 */
	protected List<NameSpace> namespaces = new ArrayList<>();

	/**
	 * Mirrors child nodes of the Access$Tags type; the getter exposes it as an unmodifiable view.
	 */
	protected List<Tags> tagsList = new ArrayList<>();


	public Access(io.mitenix.tara.magritte.Node node) {
		super(node);

	}


	public List<NameSpace> namespaces() {
		return this.namespaces;
	}

	public NameSpace namespaces(int index) {
		return this.namespaces.get(index);
	}

	public List<NameSpace> namespaces(Predicate<NameSpace> predicate) {
		return namespaces().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<Tags> tagsList() {
		return java.util.Collections.unmodifiableList(tagsList);
	}

	public Tags tags(int index) {
		return this.tagsList.get(index);
	}

	public List<Tags> tagsList(Predicate<Tags> predicate) {
		return tagsList().stream().filter(predicate).collect(Collectors.toList());
	}


	/**
	 * Superclass components come first, then the tags children, with no duplicates.
	 */
	protected java.util.List<io.mitenix.tara.magritte.Node> componentList$() {
		java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		new ArrayList<>(this.tagsList).forEach(c -> components.add(c.core$()));
		return new java.util.ArrayList<>(components);
	}

	protected java.util.Map<java.lang.String, java.util.List<?>> variables$() {
		// Starts from a copy of the superclass variables, so the inherited entries keep their
		// order and namespaces follows them.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("namespaces", this.namespaces);
		return map;
	}

	protected void addNode$(io.mitenix.tara.magritte.Node node) {
		super.addNode$(node);
		if (node.is("Access$Tags")) this.tagsList.add(node.as(Access.Tags.class));

	}

	protected void removeNode$(io.mitenix.tara.magritte.Node node) {
		super.removeNode$(node);
		if (node.is("Access$Tags")) this.tagsList.remove(node.as(Access.Tags.class));

	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Keeps the whole loaded list, because namespaces holds many values, unlike the
		// single-valued fields.
		if (name.equalsIgnoreCase("namespaces"))
			this.namespaces = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, NameSpace.class, this);

	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Each element must be a Layer, and it is reloaded from this graph by id so the list holds
		// this graph's NameSpace objects; for example, two layers in give a two-element list in
		// the same order.
		if (name.equalsIgnoreCase("namespaces"))
			this.namespaces = values.stream().map(s -> graph().core$().load(((io.mitenix.tara.magritte.Layer) s).core$().id()).as(NameSpace.class)).collect(Collectors.toList());

	}


	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Inherits the name field from the superclass Create, and tags passes that name to createNode.
	 */
	public class Create extends AbstractAccess.Create {
		public Create(String name) {
			super(name);
		}


		public Access.Tags tags(Expression<List<String>> tags, Categorization categorization) {
			// Creates a Tags node as a child of this access node, then sets its expression and
			// categorization as one-element lists.
			Access.Tags newElement = core$().graph().concept(Access.Tags.class).createNode(name, core$()).as(Access.Tags.class);
			newElement.core$().set(newElement, "tags", Collections.singletonList(tags));
			newElement.core$().set(newElement, "categorization", Collections.singletonList(categorization));
			return newElement;
		}


	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void tags(Predicate<Access.Tags> filter) {
			// Iterates a copy, so deletions made through delete$ cannot disturb the stream.
			new ArrayList<>(tagsList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}


	}


	/**
	 * A child that ties a tags expression to one categorization.
	 */
	public static class Tags extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected Expression<List<String>> tags;
		protected Categorization categorization;


		public Tags(io.mitenix.tara.magritte.Node node) {
			super(node);

		}


		/**
		 * Evaluates the expression on every call.
		 */
		public List<String> tags() {
			return this.tags.value();
		}

		public Categorization categorization() {
			return this.categorization;
		}

		public Tags categorization(Categorization categorization) {
			this.categorization = categorization;
			return this;
		}


		protected java.util.Map<java.lang.String, java.util.List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// Unset fields map to an empty list instead of a list holding null.
			map.put("tags", this.tags != null ? new ArrayList<>(Collections.singletonList(this.tags)) : java.util.Collections.emptyList());
			map.put("categorization", this.categorization != null ? new ArrayList<>(Collections.singletonList(this.categorization)) : java.util.Collections.emptyList());
			return map;
		}


		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("tags"))
				this.tags = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, Expression.class).get(0);
			else if (name.equalsIgnoreCase("categorization"))
				this.categorization = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Categorization.class, this).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// The expression goes through the function loader, while a categorization is reloaded
			// from this graph by id; null clears it.
			if (name.equalsIgnoreCase("tags"))
				this.tags = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, Expression.class);
			else if (name.equalsIgnoreCase("categorization"))
				this.categorization = values.get(0) != null ? core$().graph().load(((io.mitenix.tara.magritte.Layer) values.get(0)).core$().id()).as(Categorization.class) : null;
		}


		public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}


	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
