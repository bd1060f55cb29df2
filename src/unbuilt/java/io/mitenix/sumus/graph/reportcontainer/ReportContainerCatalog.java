/*
 * Extends a temporal container catalog with a report concept and passes its label, default record,
 * toolbar and lists of views, molds, sortings and groupings to a Catalog layer that sync$ caches.
 * Those delegating methods therefore need sync$ to have run with a Catalog layer first. The report
 * is filled through load$, set$ or report(value) and listed again by variables$. The inner Create
 * factory builds new child nodes of each element kind under this catalog's core and sets their
 * required properties. The inner Clear removes the existing elements of one kind that match a
 * predicate.
 */
package io.mitenix.sumus.graph.reportcontainer;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.Cluster;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.functions.CatalogSortingComparator;
import io.mitenix.sumus.graph.temporalcontainer.TemporalContainerCatalog;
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

public  class ReportContainerCatalog extends TemporalContainerCatalog implements Terminal {
	protected Concept report;
	/**
	 * Cached by sync$ when a Catalog layer arrives. label, defaultRecord, toolbar and every list
	 * accessor read from it.
	 */
	protected Catalog _catalog;
	
	public ReportContainerCatalog(Node node) {
		super(node);
	}
	
	public Concept report() {
		return this.report;
	}

	
	public String label() {
		return this._catalog.label();
	}
	
	public Record defaultRecord(String id) {
		return this._catalog.defaultRecord(id);
	}
	
	public ReportContainerCatalog report(final Concept value) {
		this.report = value;
		return this;
	}
	
	public ReportContainerCatalog label(final String value) {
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
	 * Each indexed accessor fetches the whole list from the catalog and calls get on it, so an
	 * index outside that list fails as that list's get does.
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

	
	protected List<Node> componentList$() {
		// Copying the inherited components through a LinkedHashSet drops duplicates while keeping
		// first-seen order. For example, [a, b, a] becomes [a, b], and the result is a fresh
		// ArrayList.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<>(components);
	}
	
	protected java.util.Map<String, List<?>> variables$() {
		java.util.Map<String,List<?>> map = new LinkedHashMap<>(super.variables$());
		// An unset report appears as an empty list rather than as a list holding null.
		map.put("report", this.report != null ? new ArrayList(Collections.singletonList(this.report)) : Collections.emptyList());
		return map;
	}
	
	protected void load$(final String name, final List<?> values) {
		super.load$(name, values);
		// The superclass sees the name first. Only the first value that ConceptLoader returns is
		// kept, and the name matches case-insensitively.
		if (name.equalsIgnoreCase("report")) this.report = (Concept) ConceptLoader.load(values, this).get(0);
	}
	
	protected void set$(final String name, final List<?> values) {
		super.set$(name, values);
		// Unlike load$, set$ casts the concept straight from the list without going through
		// ConceptLoader.
		if (name.equalsIgnoreCase("report")) this.report = ((Concept)values.get(0));
	}
	
	protected void sync$(final Layer layer) {
		super.sync$(layer);
		// Only a Catalog layer replaces the cache, and any other layer leaves _catalog unchanged.
		if (layer instanceof Catalog) this._catalog = ((Catalog)layer);
	}
	
	@Override
	public ReportContainerCatalog.Create create() {
		// Without a name, the Create passes null as the name to each createNode call.
		return new ReportContainerCatalog.Create(null);
	}
	
	@Override
	public ReportContainerCatalog.Create create(String name) {
		return new ReportContainerCatalog.Create(name);
	}
	
	/**
	 * As an inner class it reaches the owning catalog through ReportContainerCatalog.this. Every
	 * method follows the same steps: it looks up the element's concept in the graph and creates a
	 * node from the name held by this Create and the catalog's core node. It then views that node
	 * as the element type and stores each required property through the new element's own
	 * core$().set, wrapped as a one-element list.
	 */
	public class Create extends TemporalContainerCatalog.Create {
		
		
		public Create(String name) {
			super(name);
		}
		
		@Override
		public Catalog.Toolbar toolbar() {
			// A toolbar takes no properties, so the node is returned as soon as it is created.
			Catalog.Toolbar newElement = (Catalog.Toolbar) ReportContainerCatalog.this.core$().graph().concept(Catalog.Toolbar.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.Toolbar.class);
			return newElement;
		}
		
		@Override
		public Catalog.MagazineView magazineView(Catalog.Mold mold, String label) {
			Catalog.MagazineView newElement = (Catalog.MagazineView) ReportContainerCatalog.this.core$().graph().concept(Catalog.MagazineView.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.MagazineView.class);
			// mold is stored before label. Both go onto the new element's core, not the catalog's.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}
		
		@Override
		public Catalog.ListView listView(Catalog.Mold mold, String label) {
			Catalog.ListView newElement = (Catalog.ListView) ReportContainerCatalog.this.core$().graph().concept(Catalog.ListView.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.ListView.class);
			// Same two properties as the magazine view, set in the same order.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}
		
		@Override
		public Catalog.GridView gridView(Catalog.Mold mold, String label) {
			Catalog.GridView newElement = (Catalog.GridView) ReportContainerCatalog.this.core$().graph().concept(Catalog.GridView.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.GridView.class);
			// Same mold and label pair as the list view.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}
		
		@Override
		public Catalog.MapView mapView(Catalog.Mold mold) {
			Catalog.MapView newElement = (Catalog.MapView) ReportContainerCatalog.this.core$().graph().concept(Catalog.MapView.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.MapView.class);
			// A map view carries only a mold and gets no label.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}
		
		@Override
		public Catalog.OlapView olapView(Olap olap) {
			Catalog.OlapView newElement = (Catalog.OlapView) ReportContainerCatalog.this.core$().graph().concept(Catalog.OlapView.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.OlapView.class);
			// An olap view stores the given Olap under the name "olap" and takes no mold.
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}
		
		@Override
		public Catalog.Mold mold() {
			// Like the toolbar, a mold is created with no properties set.
			Catalog.Mold newElement = (Catalog.Mold) ReportContainerCatalog.this.core$().graph().concept(Catalog.Mold.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.Mold.class);
			return newElement;
		}
		
		@Override
		public Catalog.Sorting sorting(String label, CatalogSortingComparator comparator) {
			Catalog.Sorting newElement = (Catalog.Sorting) ReportContainerCatalog.this.core$().graph().concept(Catalog.Sorting.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.Sorting.class);
			// label is set before comparator. The comparator object is stored as given, with no
			// loader applied here.
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "comparator", Collections.singletonList(comparator));
			return newElement;
		}
		
		@Override
		public Catalog.Grouping grouping(Categorization categorization) {
			Catalog.Grouping newElement = (Catalog.Grouping) ReportContainerCatalog.this.core$().graph().concept(Catalog.Grouping.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.Grouping.class);
			// Only the categorization is stored on the new grouping.
			newElement.core$().set(newElement, "categorization", Collections.singletonList(categorization));
			return newElement;
		}
		
		@Override
		public Catalog.ClusterGrouping clusterGrouping(Cluster cluster) {
			Catalog.ClusterGrouping newElement = (Catalog.ClusterGrouping) ReportContainerCatalog.this.core$().graph().concept(Catalog.ClusterGrouping.class).createNode(name, ReportContainerCatalog.this.core$()).as(Catalog.ClusterGrouping.class);
			// A cluster grouping stores only its cluster.
			newElement.core$().set(newElement, "cluster", Collections.singletonList(cluster));
			return newElement;
		}
	}
	
	@Override
	public ReportContainerCatalog.Clear clear() {
		return new ReportContainerCatalog.Clear();
	}
	
	/**
	 * Each method deletes the catalog's elements of one kind that pass the filter. A filter that
	 * accepts everything removes them all, and one that matches nothing leaves them untouched.
	 */
	public class Clear extends TemporalContainerCatalog.Clear {
		
		public Clear() {
			super();
		}
		
		@Override
		public void magazineView(Predicate<Catalog.MagazineView> filter) {
			// The list is copied first, so the stream walks a snapshot that stays fixed while
			// delete$ runs on each match.
			new ArrayList<>(ReportContainerCatalog.this.magazineViewList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		@Override
		public void listView(Predicate<Catalog.ListView> filter) {
			new ArrayList<>(ReportContainerCatalog.this.listViewList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		@Override
		public void gridView(Predicate<Catalog.GridView> filter) {
			new ArrayList<>(ReportContainerCatalog.this.gridViewList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		@Override
		public void mapView(Predicate<Catalog.MapView> filter) {
			new ArrayList<>(ReportContainerCatalog.this.mapViewList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		@Override
		public void olapView(Predicate<Catalog.OlapView> filter) {
			new ArrayList<>(ReportContainerCatalog.this.olapViewList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		@Override
		public void mold(Predicate<Catalog.Mold> filter) {
			// Same snapshot-then-delete pattern, applied to the molds the catalog returns.
			new ArrayList<>(ReportContainerCatalog.this.moldList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		@Override
		public void sorting(Predicate<Catalog.Sorting> filter) {
			new ArrayList<>(ReportContainerCatalog.this.sortingList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		@Override
		public void grouping(Predicate<Catalog.Grouping> filter) {
			new ArrayList<>(ReportContainerCatalog.this.groupingList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		@Override
		public void clusterGrouping(Predicate<Catalog.ClusterGrouping> filter) {
			new ArrayList<>(ReportContainerCatalog.this.clusterGroupingList()).stream().filter(filter).forEach(Layer::delete$);
		}
	}

	
	/**
	 * Views the core's graph as a SumusGraph, so callers get the typed graph without casting it
	 * themselves.
	 */
	public SumusGraph graph() {
		return (SumusGraph) this.core$().graph().as(SumusGraph.class);
	}
}
