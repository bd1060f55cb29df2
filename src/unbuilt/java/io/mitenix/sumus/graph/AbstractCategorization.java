/*
 * Models a categorization as a graph layer with a label, a list of saved tags, a tags expression,
 * an optional parent categorization, and two child lists of record taggers and digest taggers. The
 * layer hooks keep these fields in step with the underlying node. load$ and set$ fill the fields
 * from named values, addNode$ and removeNode$ add or drop child taggers as nodes of those types
 * come and go, and variables$ and componentList$ report the fields back. Create makes new tagger
 * nodes under this node, Clear deletes the ones a filter picks, and each tagger class pairs a
 * target with a tagging function.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The setters cast this to Categorization, so a concrete subclass must be a Categorization or
 * those calls throw ClassCastException.
 */
public abstract class AbstractCategorization extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
	protected String label;
	/**
	 * Starts empty; set$ replaces it with a copy of the given list, and load$ with whatever the
	 * string loader returns.
	 */
	protected List<String> savedTags = new ArrayList<>();

	/**
	 * Evaluated on each tags() call rather than held as a list; null until it is loaded or set.
	 */
	protected Expression<List<String>> tags;
	protected Categorization parent;

	/**
	 * Kept in step with child nodes by addNode$ and removeNode$; the getters hand out only
	 * unmodifiable views.
	 */
	protected List<Categorization.RecordTagger> recordTaggerList = new ArrayList<>();
	protected List<Categorization.DigestTagger> digestTaggerList = new ArrayList<>();


	public AbstractCategorization(io.mitenix.tara.magritte.Node node) {
		super(node);

	}


	public String label() {
		return this.label;
	}

	/**
	 * Returns the live list, unlike the tagger getters, so a caller's changes go straight into
	 * this layer.
	 */
	public List<String> savedTags() {
		return this.savedTags;
	}

	public String savedTags(int index) {
		return this.savedTags.get(index);
	}

	public List<String> savedTags(Predicate<String> predicate) {
		return savedTags().stream().filter(predicate).collect(Collectors.toList());
	}

	/**
	 * Calls value() on the expression every time; no result is cached.
	 */
	public List<String> tags() {
		return this.tags.value();
	}

	public Categorization parent() {
		return this.parent;
	}

	/**
	 * Returns this cast to Categorization so that calls can be chained on the concrete type.
	 */
	public Categorization label(String label) {
		this.label = label;
		return (Categorization) this;
	}

	public Categorization parent(Categorization parent) {
		this.parent = parent;
		return (Categorization) this;
	}

	public List<Categorization.RecordTagger> recordTaggerList() {
		return java.util.Collections.unmodifiableList(recordTaggerList);
	}

	public Categorization.RecordTagger recordTagger(int index) {
		return this.recordTaggerList.get(index);
	}

	public List<Categorization.RecordTagger> recordTaggerList(Predicate<Categorization.RecordTagger> predicate) {
		return recordTaggerList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<Categorization.DigestTagger> digestTaggerList() {
		return java.util.Collections.unmodifiableList(digestTaggerList);
	}

	public Categorization.DigestTagger digestTagger(int index) {
		return this.digestTaggerList.get(index);
	}

	public List<Categorization.DigestTagger> digestTaggerList(Predicate<Categorization.DigestTagger> predicate) {
		return digestTaggerList().stream().filter(predicate).collect(Collectors.toList());
	}


	/**
	 * The LinkedHashSet keeps order, with superclass components first, then record taggers, then
	 * digest taggers, and drops any node already listed; each list is copied before it is
	 * iterated.
	 */
	protected java.util.List<io.mitenix.tara.magritte.Node> componentList$() {
		java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		new ArrayList<>(this.recordTaggerList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(this.digestTaggerList).forEach(c -> components.add(c.core$()));
		return new java.util.ArrayList<>(components);
	}

	protected java.util.Map<java.lang.String, java.util.List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// label is always wrapped, even when null, while tags and parent map to an empty list when
		// unset; savedTags goes in as the live field, not a copy.
		map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
		map.put("savedTags", this.savedTags);
		map.put("tags", this.tags != null ? new ArrayList<>(Collections.singletonList(this.tags)) : java.util.Collections.emptyList());
		map.put("parent", this.parent != null ? new ArrayList<>(Collections.singletonList(this.parent)) : java.util.Collections.emptyList());
		return map;
	}

	protected void addNode$(io.mitenix.tara.magritte.Node node) {
		super.addNode$(node);
		// Nodes of other types are left to the superclass; each check adds only nodes whose type
		// name matches.
		if (node.is("Categorization$RecordTagger")) this.recordTaggerList.add(node.as(Categorization.RecordTagger.class));
		if (node.is("Categorization$DigestTagger")) this.digestTaggerList.add(node.as(Categorization.DigestTagger.class));

	}

	protected void removeNode$(io.mitenix.tara.magritte.Node node) {
		super.removeNode$(node);
		// Mirrors addNode$, so a removed tagger node also leaves its list.
		if (node.is("Categorization$RecordTagger")) this.recordTaggerList.remove(node.as(Categorization.RecordTagger.class));
		if (node.is("Categorization$DigestTagger")) this.digestTaggerList.remove(node.as(Categorization.DigestTagger.class));

	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Matches names ignoring case; label, tags and parent keep only the first loaded value,
		// while savedTags takes the whole list.
		if (name.equalsIgnoreCase("label")) this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("savedTags")) this.savedTags = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		else if (name.equalsIgnoreCase("tags"))
			this.tags = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, Expression.class).get(0);
		else if (name.equalsIgnoreCase("parent"))
			this.parent = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Categorization.class, this).get(0);

	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Unlike load$, these values are already typed: savedTags is copied into a new list, and
		// parent is looked up again in this graph by the given layer's id, with null clearing it.
		if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
		else if (name.equalsIgnoreCase("savedTags")) this.savedTags = new ArrayList<>((List<String>) values);
		else if (name.equalsIgnoreCase("tags"))
			this.tags = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, Expression.class);
		else if (name.equalsIgnoreCase("parent"))
			this.parent = values.get(0) != null ? core$().graph().load(((io.mitenix.tara.magritte.Layer) values.get(0)).core$().id()).as(Categorization.class) : null;

	}


	/**
	 * The null name is passed on to createNode for any element this Create builds.
	 */
	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		public Categorization.RecordTagger recordTagger(Concept record, io.mitenix.sumus.graph.functions.RecordTagger tag) {
			// Creates the node as a child of this categorization's node, then sets record and tag
			// on it, each as a one-element list.
			Categorization.RecordTagger newElement = core$().graph().concept(Categorization.RecordTagger.class).createNode(name, core$()).as(Categorization.RecordTagger.class);
			newElement.core$().set(newElement, "record", Collections.singletonList(record));
			newElement.core$().set(newElement, "tag", Collections.singletonList(tag));
			return newElement;
		}


		public Categorization.DigestTagger digestTagger(Cube cube, io.mitenix.sumus.graph.functions.DigestTagger tag) {
			Categorization.DigestTagger newElement = core$().graph().concept(Categorization.DigestTagger.class).createNode(name, core$()).as(Categorization.DigestTagger.class);
			newElement.core$().set(newElement, "cube", Collections.singletonList(cube));
			newElement.core$().set(newElement, "tag", Collections.singletonList(tag));
			return newElement;
		}


	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void recordTagger(Predicate<Categorization.RecordTagger> filter) {
			// Streams over a copy, so whatever delete$ changes in the tagger list cannot disturb
			// the iteration.
			new ArrayList<>(recordTaggerList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}


		public void digestTagger(Predicate<Categorization.DigestTagger> filter) {
			new ArrayList<>(digestTaggerList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}


	}


	/**
	 * Pairs a record concept with a function that yields tags for a given layer.
	 */
	public static class RecordTagger extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected Concept record;
		protected io.mitenix.sumus.graph.functions.RecordTagger tag;


		public RecordTagger(io.mitenix.tara.magritte.Node node) {
			super(node);

		}


		public Concept record() {
			return this.record;
		}

		/**
		 * Delegates to the function's tags method and throws NullPointerException if tag was never
		 * loaded or set.
		 */
		public List<String> tag(io.mitenix.tara.magritte.Layer item) {
			return this.tag.tags(item);
		}

		public Categorization.RecordTagger record(Concept record) {
			this.record = record;
			return this;
		}


		protected java.util.Map<java.lang.String, java.util.List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// Unset fields map to an empty list rather than to a list holding null.
			map.put("record", this.record != null ? new ArrayList<>(Collections.singletonList(this.record)) : java.util.Collections.emptyList());
			map.put("tag", this.tag != null ? new ArrayList<>(Collections.singletonList(this.tag)) : java.util.Collections.emptyList());
			return map;
		}


		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// record goes through the concept loader and tag through the function loader, each
			// keeping only the first value.
			if (name.equalsIgnoreCase("record"))
				this.record = io.mitenix.tara.magritte.loaders.ConceptLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("tag"))
				this.tag = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.RecordTagger.class).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// record is taken as the given Concept directly, without the graph lookup that node
			// references get.
			if (name.equalsIgnoreCase("record")) this.record = (Concept) values.get(0);
			else if (name.equalsIgnoreCase("tag"))
				this.tag = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.RecordTagger.class);
		}


		public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}


	/**
	 * Pairs a cube with a function that yields attribute strings for a digest.
	 */
	public static class DigestTagger extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected Cube cube;
		protected io.mitenix.sumus.graph.functions.DigestTagger tag;


		public DigestTagger(io.mitenix.tara.magritte.Node node) {
			super(node);

		}


		public Cube cube() {
			return this.cube;
		}

		public List<String> tag(io.mitenix.sumus.datawarehouse.store.Digest digest) {
			// Calls attributes on the function, so the returned tags are whatever that function
			// computes for this digest.
			return this.tag.attributes(digest);
		}

		public Categorization.DigestTagger cube(Cube cube) {
			this.cube = cube;
			return this;
		}


		protected java.util.Map<java.lang.String, java.util.List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("cube", this.cube != null ? new ArrayList<>(Collections.singletonList(this.cube)) : java.util.Collections.emptyList());
			map.put("tag", this.tag != null ? new ArrayList<>(Collections.singletonList(this.tag)) : java.util.Collections.emptyList());
			return map;
		}


		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("cube"))
				this.cube = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Cube.class, this).get(0);
			else if (name.equalsIgnoreCase("tag"))
				this.tag = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.DigestTagger.class).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// A cube given as a layer is reloaded from this graph by its id, so the field holds
			// this graph's Cube; null clears it.
			if (name.equalsIgnoreCase("cube"))
				this.cube = values.get(0) != null ? core$().graph().load(((io.mitenix.tara.magritte.Layer) values.get(0)).core$().id()).as(Cube.class) : null;
			else if (name.equalsIgnoreCase("tag"))
				this.tag = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.DigestTagger.class);
		}


		public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}


	/**
	 * Views the graph that owns this node as a SumusGraph.
	 */
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
