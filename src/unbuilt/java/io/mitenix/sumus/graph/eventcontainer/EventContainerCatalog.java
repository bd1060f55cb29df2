/*
 * Wraps a graph node as an event container catalog: it stores its own event concept and sends
 * every catalog member (label, default record, toolbar, and the view, mold, sorting and grouping
 * lists) to a sibling Catalog layer captured in sync$. The load$ and set$ hooks let the superclass
 * handle a named variable first, then copy "event" into the field; variables$ exposes it back as a
 * list. Create adds child nodes of each catalog element concept under this node's core and fills
 * in their parameters. Clear deletes the children of one kind that match a predicate. The
 * delegating accessors need sync$ to have stored a Catalog layer first, because _catalog starts as
 * null.
 */
package io.mitenix.sumus.graph.eventcontainer;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.Cluster;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogSortingComparator;
import io.mitenix.sumus.graph.temporalcontainer.TemporalContainerCatalog;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.ConceptLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class EventContainerCatalog extends TemporalContainerCatalog implements io.mitenix.tara.magritte.tags.Terminal {
	/**
	 * Event concept of this container. load$ and set$ fill it by name, the fluent setter assigns
	 * it directly, and variables$ reports it.
	 */
	protected io.mitenix.tara.magritte.Concept event;
	/**
	 * Sibling Catalog layer on the same node, assigned only in sync$. Every delegating override
	 * below reads through it.
	 */
	protected io.mitenix.sumus.graph.Catalog _catalog;

	public EventContainerCatalog(Node node) {
		super(node);
	}

	public io.mitenix.tara.magritte.Concept event() {
		return this.event;
	}

	@Override
	public String label() {
		return this._catalog.label();
	}

	@Override
	public Record defaultRecord(String record) {
		return this._catalog.defaultRecord(record);
	}

	/**
	 * Fluent setter that returns this for chaining. It assigns the field directly and does not go
	 * through set$.
	 */
	public EventContainerCatalog event(io.mitenix.tara.magritte.Concept value) {
		this.event = value;
		return this;
	}

	@Override
	public EventContainerCatalog label(String value) {
		// The label is written to the catalog layer rather than kept here, so label() reads back
		// the same value.
		this._catalog.label(value);
		return this;
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.Toolbar toolbar() {
		return this._catalog.toolbar();
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.View> viewList() {
		return this._catalog.viewList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.View viewList(int index) {
		// Each indexed accessor fetches the whole list from the catalog and then indexes it. An
		// index outside 0..size-1 throws IndexOutOfBoundsException from List.get.
		return this._catalog.viewList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.MagazineView> magazineViewList() {
		return this._catalog.magazineViewList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.MagazineView magazineViewList(int index) {
		return this._catalog.magazineViewList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.ListView> listViewList() {
		return this._catalog.listViewList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.ListView listViewList(int index) {
		return this._catalog.listViewList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.GridView> gridViewList() {
		return this._catalog.gridViewList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.GridView gridViewList(int index) {
		return this._catalog.gridViewList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.MapView> mapViewList() {
		return this._catalog.mapViewList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.MapView mapViewList(int index) {
		return this._catalog.mapViewList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.OlapView> olapViewList() {
		return this._catalog.olapViewList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.OlapView olapViewList(int index) {
		return this._catalog.olapViewList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.Mold> moldList() {
		return this._catalog.moldList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.Mold moldList(int index) {
		return this._catalog.moldList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.Sorting> sortingList() {
		return this._catalog.sortingList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.Sorting sortingList(int index) {
		return this._catalog.sortingList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.AbstractGrouping> abstractGroupingList() {
		return this._catalog.abstractGroupingList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.AbstractGrouping abstractGroupingList(int index) {
		return this._catalog.abstractGroupingList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.Grouping> groupingList() {
		return this._catalog.groupingList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.Grouping groupingList(int index) {
		return this._catalog.groupingList().get(index);
	}

	@Override
	public List<io.mitenix.sumus.graph.Catalog.ClusterGrouping> clusterGroupingList() {
		return this._catalog.clusterGroupingList();
	}

	@Override
	public io.mitenix.sumus.graph.Catalog.ClusterGrouping clusterGroupingList(int index) {
		return this._catalog.clusterGroupingList().get(index);
	}

	@Override
	protected java.util.List<Node> componentList$() {
		// Passing the superclass components through a LinkedHashSet drops repeated nodes and keeps
		// first-seen order, so [a, b, a] becomes [a, b] before being copied back into a list.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<>(components);
	}

	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		// Starts from a copy of the superclass map so inherited variables keep their order.
		// "event" is then appended, or updated in place if that key already exists.
		java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
		// A null event is reported as an empty list rather than a list holding null. A set event
		// is wrapped in a mutable one-element list.
		map.put("event", this.event != null ? new ArrayList<>(Collections.singletonList(this.event)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		// The superclass runs first so inherited variables still load. The name check ignores
		// case, so "Event" also matches.
		super.load$(name, values);
		// ConceptLoader turns the raw values into objects and only the first is kept. An empty
		// values list makes get(0) throw.
		if (name.equalsIgnoreCase("event")) this.event = (io.mitenix.tara.magritte.Concept) ConceptLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Unlike load$, the values here are already objects, so the first one is cast directly
		// without a loader.
		if (name.equalsIgnoreCase("event")) this.event = (io.mitenix.tara.magritte.Concept) values.get(0);
	}

	@Override
	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		// Runs once per layer being synced. Only a layer that is a Catalog is stored, and a later
		// Catalog layer replaces an earlier one.
		super.sync$(layer);
		if (layer instanceof io.mitenix.sumus.graph.Catalog) this._catalog = (io.mitenix.sumus.graph.Catalog) layer;
	}

	/**
	 * Factory for child elements. Each method asks the graph for the concept of the element class
	 * and creates a node named with this.name, owned by this catalog's core. It then views that
	 * node as the element class and sets the element's parameters.
	 */
	public class Create extends TemporalContainerCatalog.Create {

		public Create(String name) {
			super(name);
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.Toolbar toolbar() {
			// A toolbar takes no parameters, so the node is only created and viewed as
			// Catalog.Toolbar.
			io.mitenix.sumus.graph.Catalog.Toolbar newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.Toolbar.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.Toolbar.class);
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.MagazineView magazineView(io.mitenix.sumus.graph.Catalog.Mold mold, String label) {
			io.mitenix.sumus.graph.Catalog.MagazineView newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.MagazineView.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.MagazineView.class);
			// Parameters are set after creation through the new node's core, each wrapped in a
			// one-element list because node variables are list-valued.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.ListView listView(io.mitenix.sumus.graph.Catalog.Mold mold, String label) {
			io.mitenix.sumus.graph.Catalog.ListView newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.ListView.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.ListView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.GridView gridView(io.mitenix.sumus.graph.Catalog.Mold mold, String label) {
			io.mitenix.sumus.graph.Catalog.GridView newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.GridView.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.GridView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.MapView mapView(io.mitenix.sumus.graph.Catalog.Mold mold) {
			// A map view only takes a mold; unlike the other view kinds, no label is set.
			io.mitenix.sumus.graph.Catalog.MapView newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.MapView.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.MapView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.OlapView olapView(Olap olap) {
			io.mitenix.sumus.graph.Catalog.OlapView newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.OlapView.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.OlapView.class);
			// The OLAP view stores the given Olap under the "olap" variable, with no mold or
			// label.
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.Mold mold() {
			io.mitenix.sumus.graph.Catalog.Mold newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.Mold.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.Mold.class);
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.Sorting sorting(String label, CatalogSortingComparator comparator) {
			io.mitenix.sumus.graph.Catalog.Sorting newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.Sorting.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.Sorting.class);
			// The label and the comparator are set as separate variables, each as its own
			// one-element list.
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "comparator", Collections.singletonList(comparator));
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.Grouping grouping(Categorization categorization) {
			io.mitenix.sumus.graph.Catalog.Grouping newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.Grouping.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.Grouping.class);
			// The categorization is the only parameter stored on a new grouping.
			newElement.core$().set(newElement, "categorization", Collections.singletonList(categorization));
			return newElement;
		}

		@Override
		public io.mitenix.sumus.graph.Catalog.ClusterGrouping clusterGrouping(Cluster cluster) {
			io.mitenix.sumus.graph.Catalog.ClusterGrouping newElement = EventContainerCatalog.this.core$().graph().concept(Catalog.ClusterGrouping.class).createNode(this.name, EventContainerCatalog.this.core$()).as(Catalog.ClusterGrouping.class);
			// The cluster is stored under "cluster" on the new cluster grouping.
			newElement.core$().set(newElement, "cluster", Collections.singletonList(cluster));
			return newElement;
		}
	}

	@Override
	public Create create() {
		// The unnamed variant passes a null name, which is then used as the node name for every
		// element this Create builds.
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Deletes child elements by kind. Each method copies the current list into a new ArrayList and
	 * then filters it, so the stream walks a snapshot that the delete$ calls cannot alter while it
	 * runs.
	 */
	public class Clear extends TemporalContainerCatalog.Clear {

		public Clear() {
			super();
		}

		@Override
		public void magazineView(Predicate<io.mitenix.sumus.graph.Catalog.MagazineView> function) {
			// Each magazine view that satisfies the predicate is removed with Layer.delete$. A
			// predicate that always returns true empties this kind.
			new ArrayList<>(EventContainerCatalog.this.magazineViewList()).stream().filter(function).forEach(Layer::delete$);
		}

		@Override
		public void listView(Predicate<io.mitenix.sumus.graph.Catalog.ListView> function) {
			new ArrayList<>(EventContainerCatalog.this.listViewList()).stream().filter(function).forEach(Layer::delete$);
		}

		@Override
		public void gridView(Predicate<io.mitenix.sumus.graph.Catalog.GridView> function) {
			new ArrayList<>(EventContainerCatalog.this.gridViewList()).stream().filter(function).forEach(Layer::delete$);
		}

		@Override
		public void mapView(Predicate<io.mitenix.sumus.graph.Catalog.MapView> function) {
			new ArrayList<>(EventContainerCatalog.this.mapViewList()).stream().filter(function).forEach(Layer::delete$);
		}

		@Override
		public void olapView(Predicate<io.mitenix.sumus.graph.Catalog.OlapView> function) {
			new ArrayList<>(EventContainerCatalog.this.olapViewList()).stream().filter(function).forEach(Layer::delete$);
		}

		@Override
		public void mold(Predicate<io.mitenix.sumus.graph.Catalog.Mold> function) {
			// Molds are removed on their own, with no check here for views that still refer to a
			// deleted mold.
			new ArrayList<>(EventContainerCatalog.this.moldList()).stream().filter(function).forEach(Layer::delete$);
		}

		@Override
		public void sorting(Predicate<io.mitenix.sumus.graph.Catalog.Sorting> function) {
			new ArrayList<>(EventContainerCatalog.this.sortingList()).stream().filter(function).forEach(Layer::delete$);
		}

		@Override
		public void grouping(Predicate<io.mitenix.sumus.graph.Catalog.Grouping> function) {
			new ArrayList<>(EventContainerCatalog.this.groupingList()).stream().filter(function).forEach(Layer::delete$);
		}

		@Override
		public void clusterGrouping(Predicate<io.mitenix.sumus.graph.Catalog.ClusterGrouping> function) {
			// Cluster groupings are handled apart from plain groupings, since each kind has its
			// own list.
			new ArrayList<>(EventContainerCatalog.this.clusterGroupingList()).stream().filter(function).forEach(Layer::delete$);
		}
	}

	@Override
	public Clear clear() {
		// Each call returns a new Clear bound to this catalog instance.
		return new Clear();
	}

	@Override
	public SumusGraph graph() {
		// Views the core node's graph as a SumusGraph layer, so callers get the typed graph rather
		// than the raw one.
		return this.core$().graph().as(SumusGraph.class);
	}
}
