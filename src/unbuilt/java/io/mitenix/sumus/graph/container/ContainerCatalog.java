/*
 * Adapts a graph node as a catalog container. Every read and setter forwards to the Catalog layer
 * captured in sync$, so those calls work only after sync$ has seen a Catalog. The inner Create
 * builder makes child nodes of each element kind under this layer's core node, filling each
 * required attribute with a one-element list. The inner Clear deletes the current children of one
 * kind that match a predicate. componentList$ removes repeated inherited components, and graph()
 * returns the owning graph as a SumusGraph.
 */
package io.mitenix.sumus.graph.container;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.Cluster;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogSortingComparator;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class ContainerCatalog extends Layer implements Terminal {
	/**
	 * Assigned only in sync$ and null until then; every forwarding method dereferences it, so
	 * calling one before a Catalog is synced throws NullPointerException.
	 */
	protected Catalog _catalog;

	public ContainerCatalog(Node node) {
		super(node);
	}

	public String label() {
		return _catalog.label();
	}

	public Record defaultRecord(String id) {
		return _catalog.defaultRecord(id);
	}

	/**
	 * Returns this so setter calls can be chained.
	 */
	public ContainerCatalog label(String value) {
		_catalog.label(value);
		return this;
	}

	public Catalog.Toolbar toolbar() {
		return _catalog.toolbar();
	}

	public List<Catalog.View> viewList() {
		return _catalog.viewList();
	}

	/**
	 * The indexed accessors read straight from the catalog's list, so an index outside 0..size-1
	 * throws IndexOutOfBoundsException; the same holds for every paired list(int) method below.
	 */
	public Catalog.View viewList(int index) {
		return _catalog.viewList().get(index);
	}

	public List<Catalog.MagazineView> magazineViewList() {
		return _catalog.magazineViewList();
	}

	public Catalog.MagazineView magazineViewList(int index) {
		return _catalog.magazineViewList().get(index);
	}

	public List<Catalog.ListView> listViewList() {
		return _catalog.listViewList();
	}

	public Catalog.ListView listViewList(int index) {
		return _catalog.listViewList().get(index);
	}

	public List<Catalog.GridView> gridViewList() {
		return _catalog.gridViewList();
	}

	public Catalog.GridView gridViewList(int index) {
		return _catalog.gridViewList().get(index);
	}

	public List<Catalog.MapView> mapViewList() {
		return _catalog.mapViewList();
	}

	public Catalog.MapView mapViewList(int index) {
		return _catalog.mapViewList().get(index);
	}

	public List<Catalog.OlapView> olapViewList() {
		return _catalog.olapViewList();
	}

	public Catalog.OlapView olapViewList(int index) {
		return _catalog.olapViewList().get(index);
	}

	public List<Catalog.Mold> moldList() {
		return _catalog.moldList();
	}

	public Catalog.Mold moldList(int index) {
		return _catalog.moldList().get(index);
	}

	public List<Catalog.Sorting> sortingList() {
		return _catalog.sortingList();
	}

	public Catalog.Sorting sortingList(int index) {
		return _catalog.sortingList().get(index);
	}

	public List<Catalog.AbstractGrouping> abstractGroupingList() {
		return _catalog.abstractGroupingList();
	}

	public Catalog.AbstractGrouping abstractGroupingList(int index) {
		return _catalog.abstractGroupingList().get(index);
	}

	public List<Catalog.Grouping> groupingList() {
		return _catalog.groupingList();
	}

	public Catalog.Grouping groupingList(int index) {
		return _catalog.groupingList().get(index);
	}

	public List<Catalog.ClusterGrouping> clusterGroupingList() {
		return _catalog.clusterGroupingList();
	}

	public Catalog.ClusterGrouping clusterGroupingList(int index) {
		return _catalog.clusterGroupingList().get(index);
	}

	@Override
	protected List<Node> componentList$() {
		// The LinkedHashSet drops repeated nodes and keeps the order in which they first appear,
		// so inherited components [a, b, a] come back as [a, b].
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<>(components);
	}

	/**
	 * Declares no variables of its own and returns a new, empty, insertion-ordered map.
	 */
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	protected void load$(String variable, List<?> values) {
		super.load$(variable, values);
	}

	protected void set$(String variable, List<?> values) {
		super.set$(variable, values);
	}

	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Captures the Catalog facet when that is the layer being synced; any other layer type
		// leaves _catalog unchanged.
		if (layer instanceof Catalog) this._catalog = (Catalog) layer;
	}

	/**
	 * Unnamed variant: every node made through the returned builder receives null as its name.
	 */
	public Create create() {
		return new Create(null);
	}

	/**
	 * The name is held by the returned builder and passed to every node that builder creates.
	 */
	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Each factory method asks the graph for the concept of the requested class and creates a node
	 * with this builder's name, owned by the catalog's core node. It then views that node as the
	 * requested type. Required attributes are stored through core$().set, which takes a list, so
	 * each value is wrapped as a singleton.
	 */
	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		public Catalog.Toolbar toolbar() {
			// Passes the catalog's core node as owner, not anything tied to the builder, so the
			// new node is created under this catalog.
			Catalog.Toolbar newElement = (Catalog.Toolbar) ContainerCatalog.this.core$().graph().concept(Catalog.Toolbar.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.Toolbar.class);
			return newElement;
		}

		public Catalog.MagazineView magazineView(Catalog.Mold mold, String label) {
			Catalog.MagazineView newElement = (Catalog.MagazineView) ContainerCatalog.this.core$().graph().concept(Catalog.MagazineView.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.MagazineView.class);
			// Example: magazineView(m, "News") stores mold = [m] and label = ["News"] on the new
			// node before returning it.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public Catalog.ListView listView(Catalog.Mold mold, String label) {
			Catalog.ListView newElement = (Catalog.ListView) ContainerCatalog.this.core$().graph().concept(Catalog.ListView.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.ListView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public Catalog.GridView gridView(Catalog.Mold mold, String label) {
			Catalog.GridView newElement = (Catalog.GridView) ContainerCatalog.this.core$().graph().concept(Catalog.GridView.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.GridView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		/**
		 * Map and OLAP views take no label, so only their single reference attribute is set.
		 */
		public Catalog.MapView mapView(Catalog.Mold mold) {
			Catalog.MapView newElement = (Catalog.MapView) ContainerCatalog.this.core$().graph().concept(Catalog.MapView.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.MapView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.OlapView olapView(Olap olap) {
			Catalog.OlapView newElement = (Catalog.OlapView) ContainerCatalog.this.core$().graph().concept(Catalog.OlapView.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.OlapView.class);
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}

		/**
		 * Like toolbar(), a mold needs no attributes, so the node is returned as created.
		 */
		public Catalog.Mold mold() {
			Catalog.Mold newElement = (Catalog.Mold) ContainerCatalog.this.core$().graph().concept(Catalog.Mold.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.Mold.class);
			return newElement;
		}

		/**
		 * Sorting stores both the display label and the comparator function, each as a one-element
		 * list.
		 */
		public Catalog.Sorting sorting(String label, CatalogSortingComparator comparator) {
			Catalog.Sorting newElement = (Catalog.Sorting) ContainerCatalog.this.core$().graph().concept(Catalog.Sorting.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.Sorting.class);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "comparator", Collections.singletonList(comparator));
			return newElement;
		}

		public Catalog.Grouping grouping(Categorization categorization) {
			Catalog.Grouping newElement = (Catalog.Grouping) ContainerCatalog.this.core$().graph().concept(Catalog.Grouping.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.Grouping.class);
			newElement.core$().set(newElement, "categorization", Collections.singletonList(categorization));
			return newElement;
		}

		public Catalog.ClusterGrouping clusterGrouping(Cluster cluster) {
			Catalog.ClusterGrouping newElement = (Catalog.ClusterGrouping) ContainerCatalog.this.core$().graph().concept(Catalog.ClusterGrouping.class).createNode(name, ContainerCatalog.this.core$()).as(Catalog.ClusterGrouping.class);
			newElement.core$().set(newElement, "cluster", Collections.singletonList(cluster));
			return newElement;
		}

	}

	public Clear clear() {
		return new Clear();
	}

	/**
	 * Each method streams over a copy of the current list, so deleting matches never changes the
	 * list being walked. Elements that don't match are left in place, and a predicate that is
	 * always false deletes nothing.
	 */
	public class Clear {
		public void magazineView(Predicate<Catalog.MagazineView> filter) {
			// delete$ is called on each matching view in list order.
			new ArrayList<>(magazineViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void listView(Predicate<Catalog.ListView> filter) {
			new ArrayList<>(listViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void gridView(Predicate<Catalog.GridView> filter) {
			new ArrayList<>(gridViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void mapView(Predicate<Catalog.MapView> filter) {
			new ArrayList<>(mapViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void olapView(Predicate<Catalog.OlapView> filter) {
			new ArrayList<>(olapViewList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void mold(Predicate<Catalog.Mold> filter) {
			new ArrayList<>(moldList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void sorting(Predicate<Catalog.Sorting> filter) {
			new ArrayList<>(sortingList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void grouping(Predicate<Catalog.Grouping> filter) {
			new ArrayList<>(groupingList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void clusterGrouping(Predicate<Catalog.ClusterGrouping> filter) {
			new ArrayList<>(clusterGroupingList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}

	/**
	 * Views the owning graph through its SumusGraph layer.
	 */
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
