/*
 * Adds time scales and a name space to a container catalog, and delegates the catalog features
 * (label, default record, toolbar, views, molds, sortings and groupings) to the Catalog layer that
 * sync$ captures from the same node. Create builds new child nodes of those kinds under this
 * catalog's node and sets each required variable when the node is created. Clear deletes the
 * existing children that match a predicate. load$ takes raw model values, set$ takes typed ones,
 * and variables$ sends values out, each extending the inherited ContainerCatalog handling.
 */
package io.mitenix.sumus.graph.temporalcontainer;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.Cluster;
import io.mitenix.sumus.graph.NameSpace;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.container.ContainerCatalog;
import io.mitenix.sumus.graph.functions.CatalogSortingComparator;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class TemporalContainerCatalog extends ContainerCatalog implements Terminal {
	/**
	 * Starts empty rather than null, so scales() returns a list even before loading; load$ and
	 * set$ replace the whole list.
	 */
	protected List<TimeScale> scales = new ArrayList<>();
	protected NameSpace nameSpace;
	/**
	 * Set only by sync$; every delegating accessor below throws if the node has no Catalog layer.
	 */
	protected Catalog _catalog;

	public TemporalContainerCatalog(Node node) {
		super(node);
	}

	public List<TimeScale> scales() {
		return this.scales;
	}

	public NameSpace nameSpace() {
		return this.nameSpace;
	}

	public String label() {
		return this._catalog.label();
	}

	/**
	 * The id is passed unchanged to the Catalog layer, which produces the record.
	 */
	public Record defaultRecord(String id) {
		return this._catalog.defaultRecord(id);
	}

	public TemporalContainerCatalog nameSpace(NameSpace value) {
		this.nameSpace = value;
		return this;
	}

	public TemporalContainerCatalog label(String value) {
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
	 * The index goes straight to List.get, so an index outside 0 to size-1 throws; the same holds
	 * for the other indexed accessors.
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

	@Override
	protected List<Node> componentList$() {
		// Passing super's list through a LinkedHashSet drops duplicate nodes while keeping the
		// order in which each was first seen.
		Set<Node> components  = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Copying super's map first keeps inherited variables ahead of scales and nameSpace in
		// iteration order.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// The field's own list is stored, not a copy, so callers of variables$ see the same list
		// object.
		map.put("scales", scales);
		map.put("nameSpace", nameSpace != null ? new ArrayList<>(Collections.singletonList(nameSpace)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// WordLoader converts every raw value into a TimeScale, so scales may hold several;
		// nameSpace keeps only the first node that NodeLoader returns.
		if (name.equalsIgnoreCase("scales")) this.scales = WordLoader.load(values, TimeScale.class, this);
		else if (name.equalsIgnoreCase("nameSpace")) this.nameSpace = (NameSpace) NodeLoader.load(values, NameSpace.class, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The unchecked cast relies on the caller's element types, and copying into a new
		// ArrayList keeps later changes to the caller's list out of this field; nameSpace is
		// resolved again by id through this node's graph, and a null first value clears it.
		if (name.equalsIgnoreCase("scales")) this.scales = new ArrayList<>((List<TimeScale>) values);
		else if (name.equalsIgnoreCase("nameSpace")) this.nameSpace = values.get(0) != null ? (NameSpace) core$().graph().load(((Layer) values.get(0)).core$().id()).as(NameSpace.class) : null;
	}

	@Override
	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Other layers synced onto the node reach ContainerCatalog through super.sync$; only a
		// Catalog is kept here.
		if (layer instanceof Catalog) this._catalog = (Catalog) layer;
	}

	public Create create() {
		// The name given here is passed to createNode for each element built; create() passes
		// null.
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Each factory asks the graph for the concept of the wanted type, creates a node owned by this
	 * catalog's node, then views it as that type.
	 */
	public class Create extends ContainerCatalog.Create {
		public Create(String name) {
			super(name);
		}

		/**
		 * toolbar and mold need no variables, so they are returned exactly as created.
		 */
		public Catalog.Toolbar toolbar() {
			Catalog.Toolbar newElement = core$().graph().concept(Catalog.Toolbar.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.Toolbar.class);
			return newElement;
		}

		public Catalog.MagazineView magazineView(Catalog.Mold mold, String label) {
			Catalog.MagazineView newElement = core$().graph().concept(Catalog.MagazineView.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.MagazineView.class);
			// Required variables are set right after creation, each as a one-element list, so the
			// new view has its mold and label before it is returned.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public Catalog.ListView listView(Catalog.Mold mold, String label) {
			Catalog.ListView newElement = core$().graph().concept(Catalog.ListView.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.ListView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public Catalog.GridView gridView(Catalog.Mold mold, String label) {
			Catalog.GridView newElement = core$().graph().concept(Catalog.GridView.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.GridView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		/**
		 * Map and OLAP views take only a mold or an OLAP source; no label is set on them here.
		 */
		public Catalog.MapView mapView(Catalog.Mold mold) {
			Catalog.MapView newElement = core$().graph().concept(Catalog.MapView.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.MapView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.OlapView olapView(Olap olap) {
			Catalog.OlapView newElement = core$().graph().concept(Catalog.OlapView.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.OlapView.class);
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}

		public Catalog.Mold mold() {
			Catalog.Mold newElement = core$().graph().concept(Catalog.Mold.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.Mold.class);
			return newElement;
		}

		/**
		 * Sorting nodes get both a label and a comparator function when they are created.
		 */
		public Catalog.Sorting sorting(String label, CatalogSortingComparator comparator) {
			Catalog.Sorting newElement = core$().graph().concept(Catalog.Sorting.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.Sorting.class);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "comparator", Collections.singletonList(comparator));
			return newElement;
		}

		public Catalog.Grouping grouping(Categorization categorization) {
			Catalog.Grouping newElement = core$().graph().concept(Catalog.Grouping.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.Grouping.class);
			newElement.core$().set(newElement, "categorization", Collections.singletonList(categorization));
			return newElement;
		}

		public Catalog.ClusterGrouping clusterGrouping(Cluster cluster) {
			Catalog.ClusterGrouping newElement = core$().graph().concept(Catalog.ClusterGrouping.class).createNode(name, TemporalContainerCatalog.this.core$()).as(Catalog.ClusterGrouping.class);
			newElement.core$().set(newElement, "cluster", Collections.singletonList(cluster));
			return newElement;
		}
	}

	/**
	 * A new Clear is returned on each call; it holds no state of its own.
	 */
	public Clear clear() {
		return new Clear();
	}

	/**
	 * Each method copies the current list before streaming it, so deleting a child cannot disturb
	 * the iteration even if delete$ removes it from the source list; children that fail the filter
	 * are kept.
	 */
	public class Clear extends ContainerCatalog.Clear {
		public void magazineView(Predicate<Catalog.MagazineView> filter) {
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
	 * Returns this node's graph viewed through the SumusGraph type.
	 */
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
