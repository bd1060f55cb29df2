/*
 * Models a panel node with at most one Toolbar, one View and one Views child, tracked as nodes are
 * added or removed and reported back through componentList$. View is a child layer carrying an
 * icon name, a bubble count and an optional ElementRender, and its builder creates render nodes
 * under it. Views keeps an ordered list of View children, with a builder for new ones and a Clear
 * that deletes those matching a filter. Values arrive through load$ via the loaders, or through
 * set$ when assigned directly.
 */
package io.mitenix.sumus.graph;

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
public class Panel extends Element implements Terminal {
	protected Toolbar toolbar;
	protected View view;
	protected Views views;

	public Panel(Node node) {
		super(node);
	}

	public Toolbar toolbar() {
		return this.toolbar;
	}

	public View view() {
		return this.view;
	}

	public Views views() {
		return this.views;
	}

	/**
	 * These setters only assign the field; they create, attach or detach no node.
	 */
	public Panel toolbar(Toolbar value) {
		this.toolbar = value;
		return this;
	}

	public Panel view(View value) {
		this.view = value;
		return this;
	}

	public Panel views(Views value) {
		this.views = value;
		return this;
	}

	@Override
	protected List<Node> componentList$() {
		// Order is inherited components, then toolbar, view and views. Unset children are skipped,
		// and a repeated node appears once.
		java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		if (this.toolbar != null) components.add(this.toolbar.core$());
		if (this.view != null) components.add(this.view.core$());
		if (this.views != null) components.add(this.views.core$());
		return new ArrayList<>(components);
	}

	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Panel adds no variables of its own, so the map is a plain copy of the inherited one.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}


	@Override
	protected void addNode$(Node node) {
		// These are separate ifs, so a node matching several type names fills each matching field.
		// A later node of the same type replaces the earlier one.
		super.addNode$(node);
		if(node.is("Toolbar")) this.toolbar = (Toolbar) node.as(Toolbar.class);
		if(node.is("Panel$View")) this.view = (View) node.as(View.class);
		if(node.is("Panel$Views")) this.views = (Views) node.as(Views.class);
	}

	@Override
	protected void removeNode$(Node node) {
		// Removing any node of one of these types clears that field, whether or not it is the node
		// held.
		super.removeNode$(node);
		if(node.is("Toolbar")) this.toolbar = null;
		if(node.is("Panel$View")) this.view = null;
		if(node.is("Panel$Views")) this.views = null;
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
	public Create create() {
		return new Panel.Create(null);
	}

	@Override
	public Create create(String name) {
		return new Panel.Create(name);
	}

	/**
	 * Builders create Toolbar, View or Views nodes as children of this panel under the held name
	 * and return them typed, with no references to set.
	 */
	public class Create extends Element.Create {

		public Create(String name) {
			super(name);
		}

		@SuppressWarnings("unchecked")
		public Toolbar toolbar() {
			Toolbar newElement = core$().graph().concept(Toolbar.class).createNode(name, core$()).as(Toolbar.class);
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public View view() {
			View newElement = core$().graph().concept(View.class).createNode(name, core$()).as(View.class);
			return newElement;
		}
		@SuppressWarnings("unchecked")
		public Views views() {
			Views newElement = core$().graph().concept(Views.class).createNode(name, core$()).as(Views.class);
			return newElement;
		}
	}

	public Clear clear() {
		return new Clear();
	}

	/**
	 * Panel has nothing to delete by filter, so its Clear has no methods.
	 */
	public class Clear {

	}

	/**
	 * Here icon and bubble are plain values, unlike in Options, where they are functions of
	 * element and record. bubble is 0 until it is loaded or set.
	 */
	public static class View extends AbstractView implements Terminal {
		protected String icon;
		protected int bubble;
		protected ElementRender elementRender;

		public View(Node node) {
			super(node);
		}

		public String icon() {
			return this.icon;
		}

		public int bubble() {
			return this.bubble;
		}

		public View icon(String value) {
			this.icon = value;
			return this;
		}

		public View bubble(int value) {
			this.bubble = value;
			return this;
		}

		public ElementRender elementRender() {
			return this.elementRender;
		}

		public View elementRender(ElementRender value) {
			this.elementRender = value;
			return this;
		}

		@Override
		protected List<Node> componentList$() {
			java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
			if (this.elementRender != null) components.add(this.elementRender.core$());
			return new ArrayList<>(components);
		}

		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			// Both values are always written, even when unset. An unset icon yields a list holding
			// null, and bubble is boxed, so a fresh view gives icon=[null], bubble=[0].
			map.put("icon", new ArrayList<>(java.util.Collections.singletonList(this.icon)));
			map.put("bubble", new ArrayList<>(java.util.Collections.singletonList(this.bubble)));
			return map;
		}


		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			if(node.is("ElementRender")) this.elementRender = (ElementRender) node.as(ElementRender.class);
		}

		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if(node.is("ElementRender")) this.elementRender = null;
		}

		@SuppressWarnings("Duplicates")
		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// The loaders convert the raw values with this view as context, and the first
			// converted item is kept. Names compare case-insensitively.
			if(name.equalsIgnoreCase("icon")) this.icon = (java.lang.String) io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
			else if(name.equalsIgnoreCase("bubble")) this.bubble = (java.lang.Integer) io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
		}

		@SuppressWarnings("Duplicates")
		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			// set$ skips the loaders and casts directly, so icon must be a String and bubble an
			// Integer. A null bubble fails when unboxed to int, and a wrong type throws
			// ClassCastException.
			if(name.equalsIgnoreCase("icon")) this.icon = (java.lang.String) values.get(0);
			else if(name.equalsIgnoreCase("bubble")) this.bubble = (java.lang.Integer) values.get(0);
		}

		@Override
		public View.Create create() {
			return new View.Create(null);
		}

		@Override
		public View.Create create(String name) {
			return new View.Create(name);
		}

		/**
		 * Offers the same render builders as Options.Create, but every node is created as a child
		 * of this View.
		 */
		public class Create extends AbstractView.Create {

			public Create(String name) {
				super(name);
			}

			@SuppressWarnings("unchecked")
			public RenderRecord renderRecord(Panel container) {
				RenderRecord newElement = core$().graph().concept(RenderRecord.class).createNode(name, core$()).as(RenderRecord.class);
				// The container reference is written as a one-item list through the new node's
				// core, after the node exists.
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

		public Clear clear() {
			return new Clear();
		}

		public class Clear {

		}
		@Override
		public SumusGraph graph() {
			return this.core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Extends Layer directly rather than Element, and keeps its View children in insertion order.
	 */
	public static class Views extends io.mitenix.tara.magritte.Layer implements Terminal {
		protected List<View> viewList = new java.util.ArrayList<>();

		public Views(Node node) {
			super(node);
		}

		public List<View> viewList() {
			return java.util.Collections.unmodifiableList(viewList);
		}

		public View view(int index) {
			return this.viewList.get(index);
		}

		public List<View> viewList(java.util.function.Predicate<View> predicate) {
			return viewList().stream().filter(predicate).collect(Collectors.toList());
		}

		@Override
		protected List<Node> componentList$() {
			java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
			// Only the View children are added after the inherited components, walked from a copy
			// of viewList.
			new java.util.ArrayList<>(this.viewList).forEach(c -> components.add(((io.mitenix.tara.magritte.Layer) c).core$()));
			return new ArrayList<>(components);
		}

		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			// Starts from an empty map, not the inherited variables, so Views exposes no
			// variables.
			Map<String, List<?>> map = new LinkedHashMap<>();
			return map;
		}

		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			// Each add appends; the list does not check whether that View is already present.
			if(node.is("Panel$View")) this.viewList.add(node.as(View.class));
		}

		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if(node.is("Panel$View")) this.viewList.remove(node.as(View.class));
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
		 * Unlike the other Create classes, this one extends nothing and holds the name itself. Its
		 * core$() call resolves to the enclosing Views node.
		 */
		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}

			@SuppressWarnings("unchecked")
			public View view() {
				// The new View is created as a child of this Views node, not of the panel.
				View newElement = core$().graph().concept(View.class).createNode(name, core$()).as(View.class);
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {


			/**
			 * Deletes each View that matches the filter. It walks a copy of viewList so that
			 * removals during deletion cannot disturb the stream.
			 */
			public void view(java.util.function.Predicate<View> filter) {
				new java.util.ArrayList<>(viewList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
			}
		}
		public SumusGraph graph() {
			return this.core$().graph().as(SumusGraph.class);
		}
	}
	@Override
	public SumusGraph graph() {
		return this.core$().graph().as(SumusGraph.class);
	}
}
