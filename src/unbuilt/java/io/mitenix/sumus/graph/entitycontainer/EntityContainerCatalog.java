/*
 * Adds a single Concept-valued "entity" variable on top of ContainerCatalog and forwards label,
 * default record, toolbar, views, molds, sortings and groupings to a Catalog layer it captures
 * during sync$. The entity value comes in through load$ (converted by ConceptLoader) or set$ (cast
 * directly) and goes back out through variables$ under the same key. Create makes new child nodes
 * of Catalog member concepts, owned by this layer's core node, and fills their required variables.
 * Clear deletes children picked by a predicate. Every forwarding accessor reads _catalog, so sync$
 * must first have received a Catalog layer, or those calls throw NullPointerException.
 */
package io.mitenix.sumus.graph.entitycontainer;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.container.ContainerCatalog;
import io.mitenix.sumus.graph.functions.CatalogSortingComparator;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.ConceptLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class EntityContainerCatalog extends ContainerCatalog implements Terminal {
	/**
	 * The one Concept stored under "entity". It is null until assigned, and variables$ then
	 * reports an empty list for it.
	 */
	protected Concept entity;

	/**
	 * Assigned only in sync$ when the synced layer is a Catalog. Every delegating method,
	 * label(String) included, reads or writes through it.
	 */
	protected Catalog _catalog;

	public EntityContainerCatalog(Node node) {
		super(node);
	}

	public Concept entity() {
		return this.entity;
	}

	public String label() {
		return this._catalog.label();
	}

	/**
	 * Builds nothing itself: the Catalog layer produces the record for the given id.
	 */
	public Record defaultRecord(final String id) {
		return this._catalog.defaultRecord(id);
	}

	/**
	 * Fluent setter that assigns the field directly and returns this for chaining, unlike set$,
	 * which also passes the value to super.set$.
	 */
	public EntityContainerCatalog entity(final Concept value) {
		this.entity = value;
		return this;
	}

	/**
	 * Stores the label on the Catalog layer, not on this one, so it is visible through label() and
	 * any other holder of that Catalog.
	 */
	public EntityContainerCatalog label(final String value) {
		this._catalog.label(value);
		return this;
	}

	public Catalog.Toolbar toolbar() {
		return this._catalog.toolbar();
	}

	public List<Catalog.View> viewList() {
		return this._catalog.viewList();
	}

	/**
	 * Each indexed accessor fetches the whole list from the Catalog and then calls get(index). An
	 * index outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public Catalog.View viewList(int index) {
		return this._catalog.viewList().get(index);
	}

	public List<Catalog.MagazineView> magazineViewList() {
		return this._catalog.magazineViewList();
	}

	public Catalog.MagazineView magazineViewList(int index) {
		return this._catalog.magazineViewList().get(index);
	}

	public List<Catalog.ListView> listViewList() {
		return this._catalog.listViewList();
	}

	public Catalog.ListView listViewList(int index) {
		return this._catalog.listViewList().get(index);
	}

	public List<Catalog.GridView> gridViewList() {
		return this._catalog.gridViewList();
	}

	public Catalog.GridView gridViewList(int index) {
		return this._catalog.gridViewList().get(index);
	}

	public List<Catalog.MapView> mapViewList() {
		return this._catalog.mapViewList();
	}

	public Catalog.MapView mapViewList(int index) {
		return this._catalog.mapViewList().get(index);
	}

	public List<Catalog.OlapView> olapViewList() {
		return this._catalog.olapViewList();
	}

	public Catalog.OlapView olapViewList(int index) {
		return this._catalog.olapViewList().get(index);
	}

	public List<Catalog.Mold> moldList() {
		return this._catalog.moldList();
	}

	public Catalog.Mold moldList(int index) {
		return this._catalog.moldList().get(index);
	}

	public List<Catalog.Sorting> sortingList() {
		return this._catalog.sortingList();
	}

	public Catalog.Sorting sortingList(int index) {
		return this._catalog.sortingList().get(index);
	}

	public List<Catalog.AbstractGrouping> abstractGroupingList() {
		return this._catalog.abstractGroupingList();
	}

	public Catalog.AbstractGrouping abstractGroupingList(int index) {
		return this._catalog.abstractGroupingList().get(index);
	}

	public List<Catalog.Grouping> groupingList() {
		return this._catalog.groupingList();
	}

	public Catalog.Grouping groupingList(int index) {
		return this._catalog.groupingList().get(index);
	}

	public List<Catalog.ClusterGrouping> clusterGroupingList() {
		return this._catalog.clusterGroupingList();
	}

	public Catalog.ClusterGrouping clusterGroupingList(int index) {
		return this._catalog.clusterGroupingList().get(index);
	}

	/**
	 * Adds no components of its own. It only passes the inherited list through a LinkedHashSet,
	 * which drops repeated nodes and keeps first-seen order, e.g. [a, b, a] becomes [a, b].
	 */
	protected List<Node> componentList$() {
		final Set<Node> components = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<Node>(components);
	}

	protected Map<String, List<?>> variables$() {
		// Copies the inherited map so the entry added below does not alter the map returned by
		// super.
		final Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// The key is always present: a one-element mutable list holding the entity when it is set,
		// otherwise an empty list. Loaders therefore see "entity" even when it has no value.
		map.put("entity", this.entity != null ? new ArrayList<>(Collections.singletonList(this.entity)) : Collections.emptyList());
		return map;
	}

	protected void load$(final String name, final List<?> values) {
		// Inherited variables are handled first; this override only adds the "entity" case. The
		// name match ignores case, so "Entity" also matches, and only the first converted Concept
		// is kept.
		super.load$(name, values);
		if (name.equalsIgnoreCase("entity")) this.entity = ConceptLoader.load(values, this).get(0);
	}

	protected void set$(final String name, final List<?> values) {
		// Unlike load$, the value is cast without conversion. An empty list throws
		// IndexOutOfBoundsException, and a non-Concept first element throws ClassCastException.
		super.set$(name, values);
		if (name.equalsIgnoreCase("entity")) this.entity = (Concept) values.get(0);
	}

	protected void sync$(final Layer layer) {
		// A node may sync several layers. Only the one that is a Catalog is kept, and the others
		// leave _catalog unchanged.
		super.sync$(layer);
		if (layer instanceof Catalog) this._catalog = (Catalog) layer;
	}

	public Create create() {
		// Passes a null name through to each createNode call made by Create.
		return new Create(null);
	}

	public Create create(final String name) {
		return new Create(name);
	}

	/**
	 * Every builder method follows one sequence. It looks up the graph concept for the target
	 * class, creates a node with the stored name under this catalog's core node, and views it as
	 * that class. It then writes each argument through core$().set, wrapped in a one-element list.
	 */
	public class Create extends ContainerCatalog.Create {

		public Create(final String name) {
			super(name);
		}

		public io.mitenix.sumus.graph.Catalog.Toolbar toolbar() {
			// A toolbar takes no arguments, so no variables are set after creation.
			final io.mitenix.sumus.graph.Catalog.Toolbar newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.Toolbar.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.Toolbar.class);
			return newElement;
		}

		public io.mitenix.sumus.graph.Catalog.MagazineView magazineView(final io.mitenix.sumus.graph.Catalog.Mold mold, final String label) {
			final io.mitenix.sumus.graph.Catalog.MagazineView newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.MagazineView.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.MagazineView.class);
			// Mold is set before label, and both are set before the element is returned, so
			// callers get a fully initialised view.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public io.mitenix.sumus.graph.Catalog.ListView listView(final io.mitenix.sumus.graph.Catalog.Mold mold, final String label) {
			final io.mitenix.sumus.graph.Catalog.ListView newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.ListView.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.ListView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public io.mitenix.sumus.graph.Catalog.GridView gridView(final io.mitenix.sumus.graph.Catalog.Mold mold, final String label) {
			final io.mitenix.sumus.graph.Catalog.GridView newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.GridView.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.GridView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		/**
		 * A map view takes only a mold, with no label variable.
		 */
		public io.mitenix.sumus.graph.Catalog.MapView mapView(final io.mitenix.sumus.graph.Catalog.Mold mold) {
			final io.mitenix.sumus.graph.Catalog.MapView newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.MapView.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.MapView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		/**
		 * An OLAP view stores the Olap under "olap" and has no mold or label.
		 */
		public io.mitenix.sumus.graph.Catalog.OlapView olapView(final io.mitenix.sumus.graph.Olap olap) {
			final io.mitenix.sumus.graph.Catalog.OlapView newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.OlapView.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.OlapView.class);
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}

		public io.mitenix.sumus.graph.Catalog.Mold mold() {
			// A mold is created with no variables set.
			final io.mitenix.sumus.graph.Catalog.Mold newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.Mold.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.Mold.class);
			return newElement;
		}

		public io.mitenix.sumus.graph.Catalog.Sorting sorting(final String label, final CatalogSortingComparator comparator) {
			final io.mitenix.sumus.graph.Catalog.Sorting newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.Sorting.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.Sorting.class);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			// The comparator is stored as a variable value next to the label, each in its own
			// one-element list.
			newElement.core$().set(newElement, "comparator", Collections.singletonList(comparator));
			return newElement;
		}

		/**
		 * Grouping stores the given categorization. ClusterGrouping below stores a cluster in the
		 * same way.
		 */
		public io.mitenix.sumus.graph.Catalog.Grouping grouping(final io.mitenix.sumus.graph.Categorization categorization) {
			final io.mitenix.sumus.graph.Catalog.Grouping newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.Grouping.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.Grouping.class);
			newElement.core$().set(newElement, "categorization", Collections.singletonList(categorization));
			return newElement;
		}

		public io.mitenix.sumus.graph.Catalog.ClusterGrouping clusterGrouping(final io.mitenix.sumus.graph.Cluster cluster) {
			final io.mitenix.sumus.graph.Catalog.ClusterGrouping newElement = EntityContainerCatalog.this.core$().graph().concept(io.mitenix.sumus.graph.Catalog.ClusterGrouping.class).createNode(this.name, EntityContainerCatalog.this.core$()).as(io.mitenix.sumus.graph.Catalog.ClusterGrouping.class);
			newElement.core$().set(newElement, "cluster", Collections.singletonList(cluster));
			return newElement;
		}
	}

	public Clear clear() {
		return new Clear();
	}

	/**
	 * Each method deletes, via Layer.delete$, every element of one member list that the predicate
	 * accepts. A predicate that is always true empties that list.
	 */
	public class Clear extends ContainerCatalog.Clear {

		public Clear() {
		}

		public void magazineView(Predicate<Catalog.MagazineView> filter) {
			// Streaming over a copied list means the stream reads a fixed snapshot, so removals
			// made by delete$ cannot disturb the iteration.
			new ArrayList<>(EntityContainerCatalog.this.magazineViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void listView(Predicate<Catalog.ListView> filter) {
			new ArrayList<>(EntityContainerCatalog.this.listViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void gridView(Predicate<Catalog.GridView> filter) {
			new ArrayList<>(EntityContainerCatalog.this.gridViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void mapView(Predicate<Catalog.MapView> filter) {
			new ArrayList<>(EntityContainerCatalog.this.mapViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void olapView(Predicate<Catalog.OlapView> filter) {
			new ArrayList<>(EntityContainerCatalog.this.olapViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void mold(Predicate<Catalog.Mold> filter) {
			new ArrayList<>(EntityContainerCatalog.this.moldList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void sorting(Predicate<Catalog.Sorting> filter) {
			new ArrayList<>(EntityContainerCatalog.this.sortingList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void grouping(Predicate<Catalog.Grouping> filter) {
			new ArrayList<>(EntityContainerCatalog.this.groupingList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void clusterGrouping(Predicate<Catalog.ClusterGrouping> filter) {
			new ArrayList<>(EntityContainerCatalog.this.clusterGroupingList()).stream().filter(filter).forEach(Layer::delete$);
		}
	}

	@Override
	public SumusGraph graph() {
		// Views the underlying graph as SumusGraph and returns it with a cast to that type.
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}
}
