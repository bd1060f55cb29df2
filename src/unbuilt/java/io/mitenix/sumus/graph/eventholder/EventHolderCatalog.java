/*
 * Extends TemporalHolderCatalog with an event concept and an integer maxZoom, and forwards
 * toolbar, events and view accessors to a Catalog layer captured in sync$. Both own properties
 * flow through the fluent setters and set$ or load$, and variables$ reports them after the
 * superclass's entries. The inner Create class makes child catalog-part nodes under this node,
 * attaching the mold or olap each view depends on.
 */
package io.mitenix.sumus.graph.eventholder;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.temporalholder.TemporalHolderCatalog;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

public class EventHolderCatalog extends TemporalHolderCatalog implements Terminal {
	protected Concept event;
	/**
	 * A primitive, so it reads 0 until a setter, set$ or load$ assigns it.
	 */
	protected int maxZoom;
	protected Catalog _catalog;

	public EventHolderCatalog(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public Concept event() {
		return this.event;
	}

	public int maxZoom() {
		return this.maxZoom;
	}

	public io.mitenix.sumus.graph.eventholder.EventHolderCatalog event(Concept value) {
		this.event = value;
		return this;
	}

	public io.mitenix.sumus.graph.eventholder.EventHolderCatalog maxZoom(int value) {
		this.maxZoom = value;
		return this;
	}

	public Toolbar toolbar() {
		// Each accessor here forwards to the synced Catalog and throws NullPointerException if
		// sync$ has not yet supplied one.
		return this._catalog.toolbar();
	}

	public Catalog.Events events() {
		return this._catalog.events();
	}

	public Catalog.View view() {
		return this._catalog.view();
	}

	public Catalog.MoldView moldView() {
		return this._catalog.moldView();
	}

	public Catalog.MagazineView magazineView() {
		return this._catalog.magazineView();
	}

	public Catalog.ListView listView() {
		return this._catalog.listView();
	}

	public Catalog.GridView gridView() {
		return this._catalog.gridView();
	}

	public Catalog.MapView mapView() {
		return this._catalog.mapView();
	}

	public Catalog.OlapView olapView() {
		return this._catalog.olapView();
	}

	public Catalog.Views views() {
		return this._catalog.views();
	}

	public Catalog.Analysis analysis() {
		return this._catalog.analysis();
	}

	protected java.util.List<io.mitenix.tara.magritte.Node> componentList$() {
		// Deduplicates the superclass's nodes while preserving first-seen order, for example [x,
		// y, x] becomes [x, y].
		java.util.Set<io.mitenix.tara.magritte.Node> list = new LinkedHashSet<>(super.componentList$());
		return new java.util.ArrayList<>(list);
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("event", this.event != null ? new ArrayList<>(Collections.singletonList(this.event)) : Collections.emptyList());
		// Unlike event, maxZoom is always reported as a one-element list, so an unassigned value
		// appears as [0].
		map.put("maxZoom", new ArrayList<>(Collections.singletonList(this.maxZoom)));
		return map;
	}

	@Override
	protected void load$(String property, java.util.List<?> values) {
		super.load$(property, values);
		// Matching ignores case; event goes through ConceptLoader and maxZoom through
		// IntegerLoader, each keeping only element 0, so an empty list throws
		// IndexOutOfBoundsException.
		if (property.equalsIgnoreCase("event")) this.event = io.mitenix.tara.magritte.loaders.ConceptLoader.load(values, this).get(0);
		else if (property.equalsIgnoreCase("maxZoom")) this.maxZoom = io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String property, java.util.List<?> values) {
		super.set$(property, values);
		// Values are cast directly; for maxZoom the Integer is unboxed, so a null throws
		// NullPointerException and a non-Integer throws ClassCastException.
		if (property.equalsIgnoreCase("event")) this.event = (Concept) values.get(0);
		else if (property.equalsIgnoreCase("maxZoom")) this.maxZoom = (java.lang.Integer) values.get(0);
	}

	@Override
	protected void sync$(Layer component) {
		super.sync$(component);
		// Captures the Catalog layer used by the forwarding accessors.
		if (component instanceof Catalog) this._catalog = (Catalog) component;
	}

	public Create create() {
		// Creates with a null name, which each factory passes on to createNode.
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Each factory creates a node of the matching concept with the inherited name, owned by this
	 * node through core$(), and returns it viewed as that type.
	 */
	public class Create extends TemporalHolderCatalog.Create {
		public Create(String name) {
			super(name);
		}

		public Toolbar toolbar() {
			Toolbar newElement = (Toolbar) core$().graph().concept(Toolbar.class).createNode(name, core$()).as(Toolbar.class);
			return newElement;
		}

		public Catalog.Events events() {
			Catalog.Events newElement = (Catalog.Events) core$().graph().concept(Catalog.Events.class).createNode(name, core$()).as(Catalog.Events.class);
			return newElement;
		}

		public Catalog.MagazineView magazineView(Mold mold) {
			Catalog.MagazineView newElement = (Catalog.MagazineView) core$().graph().concept(Catalog.MagazineView.class).createNode(name, core$()).as(Catalog.MagazineView.class);
			// Mold-backed views get their "mold" reference set immediately after node creation.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.ListView listView(Mold mold) {
			Catalog.ListView newElement = (Catalog.ListView) core$().graph().concept(Catalog.ListView.class).createNode(name, core$()).as(Catalog.ListView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.GridView gridView(Mold mold) {
			Catalog.GridView newElement = (Catalog.GridView) core$().graph().concept(Catalog.GridView.class).createNode(name, core$()).as(Catalog.GridView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.MapView mapView(Mold mold) {
			Catalog.MapView newElement = (Catalog.MapView) core$().graph().concept(Catalog.MapView.class).createNode(name, core$()).as(Catalog.MapView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.OlapView olapView(Olap olap) {
			Catalog.OlapView newElement = (Catalog.OlapView) core$().graph().concept(Catalog.OlapView.class).createNode(name, core$()).as(Catalog.OlapView.class);
			// The olap view is wired with an "olap" reference rather than a mold.
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}

		public Catalog.Views views() {
			Catalog.Views newElement = (Catalog.Views) core$().graph().concept(Catalog.Views.class).createNode(name, core$()).as(Catalog.Views.class);
			return newElement;
		}

		public Catalog.Analysis analysis() {
			Catalog.Analysis newElement = (Catalog.Analysis) core$().graph().concept(Catalog.Analysis.class).createNode(name, core$()).as(Catalog.Analysis.class);
			return newElement;
		}

	}

	public SumusGraph graph() {
		// Views the node's owning graph as a SumusGraph.
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}

}
