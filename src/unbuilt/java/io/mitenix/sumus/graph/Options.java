/*
 * Supplies, for a given element and record, a label, an icon and a bubble count through bound
 * function objects, and tracks this node's children: one ElementRender plus ordered lists of
 * Source, Catalogs and Records layers. Function values arrive through load$, set$ or the fluent
 * setters, and children through addNode$ and removeNode$. The same state is read back through
 * variables$ and componentList$. Create builds new child nodes under this node, and Clear deletes
 * catalogs or records children that match a filter.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.OptionsBubble;
import io.mitenix.sumus.graph.functions.OptionsIcon;
import io.mitenix.sumus.graph.functions.OptionsLabel;
import io.mitenix.sumus.graph.functions.PanelSource;
import io.mitenix.sumus.graph.functions.RecordSource;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressWarnings("all")
public class Options extends ElementOption implements Terminal {
	/**
	 * Function objects bound to this node. Each stays null until load$, set$ or its setter assigns
	 * it, and a label, icon or bubble call made before that throws NullPointerException.
	 */
	protected OptionsLabel label;
	protected OptionsIcon icon;
	protected OptionsBubble bubble;
	protected ElementRender elementRender;

	public Options(Node node) {
		super(node);
	}

	public String label(Element element, Record record) {
		return label.label(element, record);
	}

	public String icon(Element element, Record record) {
		return icon.icon(element, record);
	}

	/**
	 * Returns whatever count the bound bubble function computes; there is no fallback value when
	 * no function is bound.
	 */
	public int bubble(Element element, Record record) {
		return bubble.bubble(element, record);
	}

	public Options label(OptionsLabel value) {
		// Passes the given value through FunctionLoader with this node as context and stores what
		// the loader returns, not the argument itself. The icon and bubble setters below follow
		// the same pattern.
		this.label = (OptionsLabel) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, OptionsLabel.class);
		return this;
	}

	public Options icon(OptionsIcon value) {
		this.icon = (OptionsIcon) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, OptionsIcon.class);
		return this;
	}

	public Options bubble(OptionsBubble value) {
		this.bubble = (OptionsBubble) io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, OptionsBubble.class);
		return this;
	}

	public ElementRender elementRender() {
		return this.elementRender;
	}

	/**
	 * These child lists are kept in step by addNode$ and removeNode$. Callers get read-only views,
	 * filtered copies or single elements, never the list itself.
	 */
	protected List<Source> sourceList = new java.util.ArrayList<>();

	public List<Source> sourceList() {
		return java.util.Collections.unmodifiableList(sourceList);
	}

	/**
	 * Zero-based index into the list in insertion order; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public Source source(int index) {
		return this.sourceList.get(index);
	}

	/**
	 * Returns a new list holding only the matching children, in list order. Changing that list
	 * does not affect sourceList.
	 */
	public List<Source> sourceList(java.util.function.Predicate<Source> predicate) {
		return sourceList().stream().filter(predicate).collect(Collectors.toList());
	}

	protected List<Catalogs> catalogsList = new java.util.ArrayList<>();

	public List<Catalogs> catalogsList() {
		return java.util.Collections.unmodifiableList(catalogsList);
	}

	public Catalogs catalogs(int index) {
		return this.catalogsList.get(index);
	}

	public List<Catalogs> catalogsList(java.util.function.Predicate<Catalogs> predicate) {
		return catalogsList().stream().filter(predicate).collect(Collectors.toList());
	}

	protected List<Records> recordsList = new java.util.ArrayList<>();

	public List<Records> recordsList() {
		return java.util.Collections.unmodifiableList(recordsList);
	}

	public Records records(int index) {
		return this.recordsList.get(index);
	}

	public List<Records> recordsList(java.util.function.Predicate<Records> predicate) {
		return recordsList().stream().filter(predicate).collect(Collectors.toList());
	}

	/**
	 * Only assigns the field; it creates or attaches no node.
	 */
	public Options elementRender(ElementRender value) {
		this.elementRender = value;
		return this;
	}

	@Override
	protected List<Node> componentList$() {
		// A LinkedHashSet keeps the order: inherited components, then elementRender, sources,
		// catalogs and records. A node that sits in more than one list is emitted once, at its
		// first position.
		java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		if (this.elementRender != null) components.add(this.elementRender.core$());
		// Each list is copied before the walk, so iteration reads a fixed snapshot of the
		// children.
		new java.util.ArrayList<>(this.sourceList).forEach(c -> components.add(((io.mitenix.tara.magritte.Layer) c).core$()));
		new java.util.ArrayList<>(this.catalogsList).forEach(c -> components.add(((io.mitenix.tara.magritte.Layer) c).core$()));
		new java.util.ArrayList<>(this.recordsList).forEach(c -> components.add(((io.mitenix.tara.magritte.Layer) c).core$()));
		return new ArrayList<>(components);
	}

	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Copies the inherited variables and appends the three functions. An unset function maps
		// to an empty list rather than a list holding null. For example, with only label bound,
		// the map ends with label=[fn], icon=[], bubble=[].
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("label", this.label != null ? new ArrayList<>(java.util.Collections.singletonList(this.label)) : java.util.Collections.emptyList());
		map.put("icon", this.icon != null ? new ArrayList<>(java.util.Collections.singletonList(this.icon)) : java.util.Collections.emptyList());
		map.put("bubble", this.bubble != null ? new ArrayList<>(java.util.Collections.singletonList(this.bubble)) : java.util.Collections.emptyList());
		return map;
	}


	@Override
	protected void addNode$(Node node) {
		// The super call runs first. The checks below are separate ifs, not else-ifs, so a node
		// that answers true to several type names is recorded in each matching field or list. A
		// later ElementRender replaces the earlier one.
		super.addNode$(node);
		if(node.is("ElementRender")) this.elementRender = (ElementRender) node.as(ElementRender.class);
		if(node.is("Options$Source")) this.sourceList.add(node.as(Source.class));
		if(node.is("Options$Catalogs")) this.catalogsList.add(node.as(Catalogs.class));
		if(node.is("Options$Records")) this.recordsList.add(node.as(Records.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// The field is cleared for any removed ElementRender node, without comparing it to the one
		// held. The list removals drop only the matching entry.
		if(node.is("ElementRender")) this.elementRender = null;
		if(node.is("Options$Source")) this.sourceList.remove(node.as(Source.class));
		if(node.is("Options$Catalogs")) this.catalogsList.remove(node.as(Catalogs.class));
		if(node.is("Options$Records")) this.recordsList.remove(node.as(Records.class));
	}

	@SuppressWarnings("Duplicates")
	@Override
	protected void load$(String name, java.util.List<?> values) {
		// The superclass sees every name first. Names then match case-insensitively, so "LABEL"
		// and "label" both set the label function, and only the first function the loader returns
		// is kept.
		super.load$(name, values);
		if(name.equalsIgnoreCase("label")) this.label = (io.mitenix.sumus.graph.functions.OptionsLabel) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.OptionsLabel.class).get(0);
		else if(name.equalsIgnoreCase("icon")) this.icon = (io.mitenix.sumus.graph.functions.OptionsIcon) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.OptionsIcon.class).get(0);
		else if(name.equalsIgnoreCase("bubble")) this.bubble = (io.mitenix.sumus.graph.functions.OptionsBubble) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.sumus.graph.functions.OptionsBubble.class).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Unlike load$, only the first raw value is handed to FunctionLoader. values must hold at
		// least one item, or get(0) throws.
		if(name.equalsIgnoreCase("label")) this.label = (io.mitenix.sumus.graph.functions.OptionsLabel) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.OptionsLabel.class);
		else if(name.equalsIgnoreCase("icon")) this.icon = (io.mitenix.sumus.graph.functions.OptionsIcon) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.OptionsIcon.class);
		else if(name.equalsIgnoreCase("bubble")) this.bubble = (io.mitenix.sumus.graph.functions.OptionsBubble) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.sumus.graph.functions.OptionsBubble.class);
	}

	@Override
	public Create create() {
		// The Create builder carries its name, null here, into every node it makes.
		return new Options.Create(null);
	}

	@Override
	public Create create(String name) {
		return new Options.Create(name);
	}

	/**
	 * Each builder method asks the graph for the concept and creates a node of it under this
	 * Options node with the held name. It then writes any reference parameters through core$().set
	 * as one-item lists and returns the node as the requested type.
	 */
	public class Create extends ElementOption.Create {

		public Create(String name) {
			super(name);
		}

		@SuppressWarnings("unchecked")
		public Catalogs catalogs() {
			Catalogs newElement = core$().graph().concept(Catalogs.class).createNode(name, core$()).as(Catalogs.class);
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public Records records() {
			Records newElement = core$().graph().concept(Records.class).createNode(name, core$()).as(Records.class);
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public RenderRecord renderRecord(Panel container) {
			RenderRecord newElement = core$().graph().concept(RenderRecord.class).createNode(name, core$()).as(RenderRecord.class);
			newElement.core$().set(newElement, "container", java.util.Collections.singletonList(container));
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public RenderMold renderMold(Mold mold) {
			RenderMold newElement = core$().graph().concept(RenderMold.class).createNode(name, core$()).as(RenderMold.class);
			newElement.core$().set(newElement, "mold", java.util.Collections.singletonList(mold));
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public RenderCatalog renderCatalog(Catalog catalog) {
			RenderCatalog newElement = core$().graph().concept(RenderCatalog.class).createNode(name, core$()).as(RenderCatalog.class);
			newElement.core$().set(newElement, "catalog", java.util.Collections.singletonList(catalog));
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public RenderRecords renderRecords(RecordSource source, Panel panel) {
			RenderRecords newElement = core$().graph().concept(RenderRecords.class).createNode(name, core$()).as(RenderRecords.class);
			newElement.core$().set(newElement, "source", java.util.Collections.singletonList(source));
			newElement.core$().set(newElement, "panel", java.util.Collections.singletonList(panel));
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public RenderOlap renderOlap(Olap olap) {
			RenderOlap newElement = core$().graph().concept(RenderOlap.class).createNode(name, core$()).as(RenderOlap.class);
			newElement.core$().set(newElement, "olap", java.util.Collections.singletonList(olap));
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public RenderPanels renderPanels(PanelSource source) {
			RenderPanels newElement = core$().graph().concept(RenderPanels.class).createNode(name, core$()).as(RenderPanels.class);
			newElement.core$().set(newElement, "source", java.util.Collections.singletonList(source));
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public RenderCatalogs renderCatalogs() {
			// RenderCatalogs takes no references, so the node is returned just as created, like
			// catalogs and records above.
			RenderCatalogs newElement = core$().graph().concept(RenderCatalogs.class).createNode(name, core$()).as(RenderCatalogs.class);
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public RenderPanel renderPanel(Panel panel) {
			RenderPanel newElement = core$().graph().concept(RenderPanel.class).createNode(name, core$()).as(RenderPanel.class);
			newElement.core$().set(newElement, "panel", java.util.Collections.singletonList(panel));
			return newElement;
		}
	}

	/**
	 * Each call returns a new Clear bound to this Options; it holds no state of its own.
	 */
	public Clear clear() {
		return new Clear();
	}

	public class Clear {


		public void catalogs(java.util.function.Predicate<Catalogs> filter) {
			// Works on a copy of the children so that removals from catalogsList during deletion
			// cannot disturb the stream. A filter that matches nothing deletes nothing.
			new java.util.ArrayList<>(catalogsList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}

		public void records(java.util.function.Predicate<Records> filter) {
			new java.util.ArrayList<>(recordsList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}
	}


	/**
	 * Base of Catalogs and Records. It declares no variables, and its variables$ starts from an
	 * empty map instead of inherited ones.
	 */
	public static abstract class Source extends io.mitenix.tara.magritte.Layer implements Terminal {


		public Source(Node node) {
			super(node);
		}

		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			return map;
		}

		@SuppressWarnings("Duplicates")
		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
		}

		@SuppressWarnings("Duplicates")
		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		/**
		 * This builder only holds a name; it offers no methods that create nodes.
		 */
		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}

		}

		public SumusGraph graph() {
			return this.core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Adds no fields and defers every hook to Source. The type matters only as the
	 * Options$Catalogs node type that addNode$ routes into catalogsList.
	 */
	public static class Catalogs extends Source implements Terminal {

		

		public Catalogs(Node node) {
			super(node);
		}

		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		@SuppressWarnings("Duplicates")
		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
		}

		@SuppressWarnings("Duplicates")
		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
		}

		@Override
		public SumusGraph graph() {
			return this.core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Like Catalogs, adds nothing; Options$Records nodes are routed into recordsList by addNode$.
	 */
	public static class Records extends Source implements Terminal {

		

		public Records(Node node) {
			super(node);
		}

		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		@SuppressWarnings("Duplicates")
		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
		}

		@SuppressWarnings("Duplicates")
		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
		}

		@Override
		public SumusGraph graph() {
			return this.core$().graph().as(SumusGraph.class);
		}
	}
	@Override
	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
