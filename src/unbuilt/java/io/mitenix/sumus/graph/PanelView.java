/*
 * Represents a panel view node that adds an icon string, a bubble integer and at most one
 * ElementRender child to the base View. It hooks these into View's overridable steps: listing
 * components, exporting variables, adding and removing child nodes, and loading or setting values
 * by name. Its Create builder makes render child nodes of several concept types under this view's
 * node. Each builder stores its references on the new node as one-element lists.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.PanelSource;
import io.mitenix.sumus.graph.functions.RecordSource;
import io.mitenix.tara.magritte.Node;

import java.util.Collections;

@SuppressWarnings("all")
public class PanelView extends View implements io.mitenix.tara.magritte.tags.Terminal {

	protected String icon;
	/**
	 * Stays 0 until a "bubble" value is loaded or set.
	 */
	protected int bubble;
	/**
	 * Tracks the single ElementRender child and is updated only by addNode$ and removeNode$.
	 */
	protected ElementRender elementRender;

	public PanelView(Node node) {
		super(node);
	}

	public String icon() {
		return this.icon;
	}

	public int bubble() {
		return this.bubble;
	}

	public PanelView icon(String value) {
		this.icon = value;
		return this;
	}

	public PanelView bubble(int value) {
		this.bubble = value;
		return this;
	}

	public ElementRender elementRender() {
		return this.elementRender;
	}

	public PanelView elementRender(ElementRender value) {
		this.elementRender = value;
		return this;
	}

	@Override
	protected java.util.List<Node> componentList$() {
		// A LinkedHashSet keeps the base order and drops duplicates, so if the base list already
		// holds the ElementRender node it is not listed twice.
		java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		if (this.elementRender != null) components.add(this.elementRender.core$());
		return new java.util.ArrayList<>(components);
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Copies the base map so the entries put here leave the base result unchanged. Each value
		// is wrapped in a mutable one-element list, and bubble is boxed, so 3 becomes [3].
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("icon", new java.util.ArrayList<>(java.util.Collections.singletonList(this.icon)));
		map.put("bubble", new java.util.ArrayList<>(java.util.Collections.singletonList(this.bubble)));
		return map;
	}

	protected void addNode$(Node node) {
		super.addNode$(node);
		// Only nodes of type ElementRender are captured, and a later one replaces an earlier one.
		if (node.is("ElementRender")) this.elementRender = node.as(ElementRender.class);
	}

	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// The field is cleared when any ElementRender node is removed, without checking that it is
		// the one held.
		if (node.is("ElementRender")) this.elementRender = null;
	}

	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// Names match ignoring case, so "Icon" also loads. Only the first converted value is kept,
		// and an empty list makes get(0) throw.
		if (name.equalsIgnoreCase("icon")) this.icon = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("bubble")) this.bubble = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
	}

	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Unlike load$, set$ casts raw values without a loader, so a non-String icon throws
		// ClassCastException, and a null bubble throws NullPointerException on unboxing.
		if (name.equalsIgnoreCase("icon")) this.icon = (String) values.get(0);
		else if (name.equalsIgnoreCase("bubble")) this.bubble = (int) values.get(0);
	}

	public Create create() {
		// The builder's name is null here; create(String) passes the given name through to every
		// node it builds.
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends View.Create {

		public Create(String name) {
			super(name);
		}

		public RenderMold renderMold(Mold mold) {
			// Each builder follows the same steps: it looks up the concept by class, creates a
			// node under this view's core node with the builder's name, views it as the concept
			// type, and then sets its reference on the new node as a singleton list.
			RenderMold newElement = PanelView.this.core$().graph().concept(RenderMold.class).createNode(this.name, PanelView.this.core$()).as(RenderMold.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public RenderCatalog renderCatalog(Catalog catalog) {
			RenderCatalog newElement = PanelView.this.core$().graph().concept(RenderCatalog.class).createNode(this.name, PanelView.this.core$()).as(RenderCatalog.class);
			newElement.core$().set(newElement, "catalog", Collections.singletonList(catalog));
			return newElement;
		}

		public RenderPanels renderPanels(PanelSource source) {
			RenderPanels newElement = PanelView.this.core$().graph().concept(RenderPanels.class).createNode(this.name, PanelView.this.core$()).as(RenderPanels.class);
			newElement.core$().set(newElement, "source", Collections.singletonList(source));
			return newElement;
		}

		/**
		 * RenderCatalogs has no reference to set, so it is returned as soon as it is created.
		 */
		public RenderCatalogs renderCatalogs() {
			RenderCatalogs newElement = PanelView.this.core$().graph().concept(RenderCatalogs.class).createNode(this.name, PanelView.this.core$()).as(RenderCatalogs.class);
			return newElement;
		}

		public RenderOlap renderOlap(Olap olap) {
			RenderOlap newElement = PanelView.this.core$().graph().concept(RenderOlap.class).createNode(this.name, PanelView.this.core$()).as(RenderOlap.class);
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}

		public RenderRecord renderRecord(Panel container) {
			RenderRecord newElement = PanelView.this.core$().graph().concept(RenderRecord.class).createNode(this.name, PanelView.this.core$()).as(RenderRecord.class);
			newElement.core$().set(newElement, "container", Collections.singletonList(container));
			return newElement;
		}

		public RenderRecords renderRecords(RecordSource source, Panel panel) {
			// Two references are set in order, source first and then panel.
			RenderRecords newElement = PanelView.this.core$().graph().concept(RenderRecords.class).createNode(this.name, PanelView.this.core$()).as(RenderRecords.class);
			newElement.core$().set(newElement, "source", Collections.singletonList(source));
			newElement.core$().set(newElement, "panel", Collections.singletonList(panel));
			return newElement;
		}

		public RenderPanel renderPanel(Panel panel) {
			RenderPanel newElement = PanelView.this.core$().graph().concept(RenderPanel.class).createNode(this.name, PanelView.this.core$()).as(RenderPanel.class);
			newElement.core$().set(newElement, "panel", Collections.singletonList(panel));
			return newElement;
		}
	}

	public Clear clear() {
		return new Clear();
	}

	/**
	 * Has no members, so clear() gives an object that offers no operations.
	 */
	public class Clear {
	}

	public SumusGraph graph() {
		// Views the graph that owns this node as a SumusGraph.
		return core$().graph().as(SumusGraph.class);
	}
}
