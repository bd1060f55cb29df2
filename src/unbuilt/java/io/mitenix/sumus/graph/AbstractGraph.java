/*
 * Keeps typed views of the nodes in a wrapped Graph, so callers can read lists of Ticket, Olap,
 * Metric and the other wrapper types without walking the node tree themselves. A map from id to
 * Indexer, built when the object is created, sends each node to the list, or the single palette
 * slot, whose key matches one of the node's concept ids or its own id. update() rebuilds every
 * view from the graph's root nodes, while addNode$ and removeNode$ change them one node at a time.
 * The inner Create class makes new root nodes in a chosen stash and sets their first variables.
 * Clear deletes wrapped nodes chosen by a predicate, working from a copy of the matching list.
 */
package io.mitenix.sumus.graph;

import io.mitenix.alexandria.ui.model.Catalog;
import io.mitenix.sumus.CatalogList;
import io.mitenix.sumus.graph.aspect.AspectEntity;
import io.mitenix.sumus.graph.dynamic.DynamicEntity;
import io.mitenix.sumus.graph.functions.NameSpacesLoader;
import io.mitenix.sumus.graph.geolocated.GeolocatedEntity;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.GraphWrapper;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.utils.I18n;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

@SuppressWarnings("unchecked") 
public class AbstractGraph extends GraphWrapper {
	/**
	 * The wrapped graph that node creation, resource loading and message lookup all go through. It
	 * is protected, so subclasses share the same instance.
	 */
	protected Graph graph;

	/**
	 * Filled only through the "Ticket" indexer, or copied by the second constructor. The getter
	 * hands out this same list, so changes made by callers alter the view directly. The other list
	 * fields below follow the same pattern with their own keys.
	 */
	private List<Ticket> ticketList = new ArrayList<>();

	private List<Olap> olapList = new ArrayList<>();

	private List<Filter> filterList = new ArrayList<>();

	private List<OnClickInstant> onClickInstantList = new ArrayList<>();

	/**
	 * A single slot rather than a list, so each Palette node indexed replaces the one before it.
	 * The slot stays null until one is added.
	 */
	private Palette palette;

	private List<Element> elementList = new ArrayList<>();

	private List<Cluster> clusterList = new ArrayList<>();

	private List<Record> recordList = new ArrayList<>();

	private List<TemporalRecord> temporalRecordList = new ArrayList<>();

	private List<Entity> entityList = new ArrayList<>();

	private List<Event> eventList = new ArrayList<>();

	private List<Episode> episodeList = new ArrayList<>();

	private List<Report> reportList = new ArrayList<>();

	private List<Cube> cubeList = new ArrayList<>();

	private List<Checker> checkerList = new ArrayList<>();

	private List<GeolocatedEntity> geolocatedEntityList = new ArrayList<>();

	private List<DynamicEntity> dynamicEntityList = new ArrayList<>();

	private List<AspectEntity> aspectEntityList = new ArrayList<>();

	private List<AbstractAccess> abstractAccessList = new ArrayList<>();

	private List<Access> accessList = new ArrayList<>();

	private List<GlobalAccess> globalAccessList = new ArrayList<>();

	private List<Categorization> categorizationList = new ArrayList<>();

	private List<AbstractMetric> abstractMetricList = new ArrayList<>();

	private List<Metric> metricList = new ArrayList<>();

	private List<TemporalMetric> temporalMetricList = new ArrayList<>();

	private List<NameSpace> nameSpaceList = new ArrayList<>();

	/**
	 * This initializer runs after the list fields above it, because Java runs field initializers
	 * in declaration order, and before either constructor body. The lambdas read the fields
	 * through this when they are called, not when they are created. So after the copy constructor
	 * reassigns a list, the indexers update the new list.
	 */
	private Map<String, Indexer> _index = _fillIndex();

	/**
	 * Registers the "Sumus" messages with the graph's i18n. Every view starts empty until update()
	 * or addNode$ fills it.
	 */
	public AbstractGraph(Graph graph) {
		this.graph = graph;
		this.graph.i18n().register("Sumus");
	}

	/**
	 * Copies every list from wrapper into a new ArrayList, so adding to or removing from either
	 * object's lists later does not affect the other. The elements themselves and the palette
	 * reference are shared. The _index map is fresh for this instance, and its lambdas target the
	 * copied lists.
	 */
	public AbstractGraph(Graph graph, AbstractGraph wrapper) {
		this.graph = graph;
		this.graph.i18n().register("Sumus");
		this.ticketList = new ArrayList<>(wrapper.ticketList);
		this.olapList = new ArrayList<>(wrapper.olapList);
		this.filterList = new ArrayList<>(wrapper.filterList);
		this.onClickInstantList = new ArrayList<>(wrapper.onClickInstantList);
		this.palette = wrapper.palette;
		this.elementList = new ArrayList<>(wrapper.elementList);
		this.clusterList = new ArrayList<>(wrapper.clusterList);
		this.recordList = new ArrayList<>(wrapper.recordList);
		this.temporalRecordList = new ArrayList<>(wrapper.temporalRecordList);
		this.entityList = new ArrayList<>(wrapper.entityList);
		this.eventList = new ArrayList<>(wrapper.eventList);
		this.episodeList = new ArrayList<>(wrapper.episodeList);
		this.reportList = new ArrayList<>(wrapper.reportList);
		this.cubeList = new ArrayList<>(wrapper.cubeList);
		this.checkerList = new ArrayList<>(wrapper.checkerList);
		this.geolocatedEntityList = new ArrayList<>(wrapper.geolocatedEntityList);
		this.dynamicEntityList = new ArrayList<>(wrapper.dynamicEntityList);
		this.aspectEntityList = new ArrayList<>(wrapper.aspectEntityList);
		this.abstractAccessList = new ArrayList<>(wrapper.abstractAccessList);
		this.accessList = new ArrayList<>(wrapper.accessList);
		this.globalAccessList = new ArrayList<>(wrapper.globalAccessList);
		this.categorizationList = new ArrayList<>(wrapper.categorizationList);
		this.abstractMetricList = new ArrayList<>(wrapper.abstractMetricList);
		this.metricList = new ArrayList<>(wrapper.metricList);
		this.temporalMetricList = new ArrayList<>(wrapper.temporalMetricList);
		this.nameSpaceList = new ArrayList<>(wrapper.nameSpaceList);
	}

	/**
	 * Views the whole wrapped graph as another GraphWrapper type through Graph.as. This object's
	 * lists are neither read nor changed.
	 */
	public <T extends GraphWrapper> T a$(Class<T> type) {
		return core$().as(type);
	}

	/**
	 * Clears every view first, because the add callbacks append without checking for duplicates.
	 * Calling update() twice without clearing would list each node twice. addNode$ does not
	 * descend into a node's components, so only nodes returned by rootList() end up in the views.
	 */
	public void update() {
		_index.values().forEach(v -> v.clear());
		graph.rootList().forEach(this::addNode$);
	}

	protected void addNode$(Node node) {
		// A node joins every view whose key equals one of its concept ids. For example, a node
		// with concepts Entity and Geolocated#Entity goes into entityList and
		// geolocatedEntityList. Ids with no entry in _index are skipped.
		for (Concept c : node.conceptList()) if (_index.containsKey(c.id())) this._index.get(c.id()).add(node);
		// The node's own id is also tried as a key, alongside its concept ids.
		if (_index.containsKey(node.id())) _index.get(node.id()).add(node);
	}

	protected void removeNode$(Node node) {
		// Mirrors addNode$. List.remove(Object) drops only the first equal element, and for the
		// "Palette" key it empties the slot.
		for (Concept c : node.conceptList()) if (_index.containsKey(c.id())) this._index.get(c.id()).remove(node);
		if (_index.containsKey(node.id())) _index.get(node.id()).remove(node);
	}

	public URL resourceAsMessage$(String language, String key) {
		// Looks up the message for key in the given language, then uses that message text as the
		// path of a resource for the graph to load.
		return graph.loadResource(graph.i18n().message(language, key));
	}

	/**
	 * Returns the live list, not a copy. Each list getter below works the same way.
	 */
	public List<Ticket> ticketList() {
		return this.ticketList;
	}

	public List<Olap> olapList() {
		return this.olapList;
	}

	public List<Filter> filterList() {
		return this.filterList;
	}

	public List<OnClickInstant> onClickInstantList() {
		return this.onClickInstantList;
	}

	/**
	 * May return null if no Palette node has been indexed yet, or after one was removed or
	 * update() cleared the slot.
	 */
	public Palette palette() {
		return this.palette;
	}

	public List<Element> elementList() {
		return this.elementList;
	}

	public List<Cluster> clusterList() {
		return this.clusterList;
	}

	public List<Record> recordList() {
		return this.recordList;
	}

	public List<TemporalRecord> temporalRecordList() {
		return this.temporalRecordList;
	}

	public List<Entity> entityList() {
		return this.entityList;
	}

	public List<Event> eventList() {
		return this.eventList;
	}

	public List<Episode> episodeList() {
		return this.episodeList;
	}

	public List<Report> reportList() {
		return this.reportList;
	}

	public List<Cube> cubeList() {
		return this.cubeList;
	}

	public List<Checker> checkerList() {
		return this.checkerList;
	}

	public List<GeolocatedEntity> geolocatedEntityList() {
		return this.geolocatedEntityList;
	}

	public List<DynamicEntity> dynamicEntityList() {
		return this.dynamicEntityList;
	}

	public List<AspectEntity> aspectEntityList() {
		return this.aspectEntityList;
	}

	public List<AbstractAccess> abstractAccessList() {
		return this.abstractAccessList;
	}

	public List<Access> accessList() {
		return this.accessList;
	}

	public List<GlobalAccess> globalAccessList() {
		return this.globalAccessList;
	}

	public List<Categorization> categorizationList() {
		return this.categorizationList;
	}

	public List<AbstractMetric> abstractMetricList() {
		return this.abstractMetricList;
	}

	public List<Metric> metricList() {
		return this.metricList;
	}

	public List<TemporalMetric> temporalMetricList() {
		return this.temporalMetricList;
	}

	public List<NameSpace> nameSpaceList() {
		return this.nameSpaceList;
	}

	/**
	 * The stream reads the live list lazily, so the predicate runs only when a terminal operation
	 * is applied to it.
	 */
	public Stream<Ticket> ticketList(Predicate<Ticket> filter) {
		return ticketList.stream().filter(filter);
	}

	/**
	 * Positions follow the order in which nodes were indexed, which during update() is the order
	 * of rootList(). An index outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
	 */
	public Ticket ticket(int index) {
		return ticketList.get(index);
	}

	public Stream<Olap> olapList(Predicate<Olap> filter) {
		return olapList.stream().filter(filter);
	}

	public Olap olap(int index) {
		return olapList.get(index);
	}

	public Stream<Filter> filterList(Predicate<Filter> filter) {
		return filterList.stream().filter(filter);
	}

	public Filter filter(int index) {
		return filterList.get(index);
	}

	public Stream<OnClickInstant> onClickInstantList(Predicate<OnClickInstant> filter) {
		return onClickInstantList.stream().filter(filter);
	}

	public OnClickInstant onClickInstant(int index) {
		return onClickInstantList.get(index);
	}

	public Stream<Element> elementList(Predicate<Element> filter) {
		return elementList.stream().filter(filter);
	}

	public Element element(int index) {
		return elementList.get(index);
	}

	public Stream<Cluster> clusterList(Predicate<Cluster> filter) {
		return clusterList.stream().filter(filter);
	}

	public Cluster cluster(int index) {
		return clusterList.get(index);
	}

	public Stream<Record> recordList(Predicate<Record> filter) {
		return recordList.stream().filter(filter);
	}

	public Record record(int index) {
		return recordList.get(index);
	}

	public Stream<TemporalRecord> temporalRecordList(Predicate<TemporalRecord> filter) {
		return temporalRecordList.stream().filter(filter);
	}

	public TemporalRecord temporalRecord(int index) {
		return temporalRecordList.get(index);
	}

	public Stream<Entity> entityList(Predicate<Entity> filter) {
		return entityList.stream().filter(filter);
	}

	public Entity entity(int index) {
		return entityList.get(index);
	}

	public Stream<Event> eventList(Predicate<Event> filter) {
		return eventList.stream().filter(filter);
	}

	public Event event(int index) {
		return eventList.get(index);
	}

	public Stream<Episode> episodeList(Predicate<Episode> filter) {
		return episodeList.stream().filter(filter);
	}

	public Episode episode(int index) {
		return episodeList.get(index);
	}

	public Stream<Report> reportList(Predicate<Report> filter) {
		return reportList.stream().filter(filter);
	}

	public Report report(int index) {
		return reportList.get(index);
	}

	public Stream<Cube> cubeList(Predicate<Cube> filter) {
		return cubeList.stream().filter(filter);
	}

	public Cube cube(int index) {
		return cubeList.get(index);
	}

	public Stream<Checker> checkerList(Predicate<Checker> filter) {
		return checkerList.stream().filter(filter);
	}

	public Checker checker(int index) {
		return checkerList.get(index);
	}

	/**
	 * Holds nodes indexed under the "Geolocated#Entity" key. The aspect views below work the same
	 * way.
	 */
	public Stream<GeolocatedEntity> geolocatedEntityList(Predicate<GeolocatedEntity> filter) {
		return geolocatedEntityList.stream().filter(filter);
	}

	public GeolocatedEntity geolocatedEntity(int index) {
		return geolocatedEntityList.get(index);
	}

	public Stream<DynamicEntity> dynamicEntityList(Predicate<DynamicEntity> filter) {
		return dynamicEntityList.stream().filter(filter);
	}

	public DynamicEntity dynamicEntity(int index) {
		return dynamicEntityList.get(index);
	}

	public Stream<AspectEntity> aspectEntityList(Predicate<AspectEntity> filter) {
		return aspectEntityList.stream().filter(filter);
	}

	public AspectEntity aspectEntity(int index) {
		return aspectEntityList.get(index);
	}

	public Stream<AbstractAccess> abstractAccessList(Predicate<AbstractAccess> filter) {
		return abstractAccessList.stream().filter(filter);
	}

	/**
	 * The abstract list is filled only by the "AbstractAccess" key. A node joins it as well as
	 * accessList only if its concept ids include both keys.
	 */
	public AbstractAccess abstractAccess(int index) {
		return abstractAccessList.get(index);
	}

	public Stream<Access> accessList(Predicate<Access> filter) {
		return accessList.stream().filter(filter);
	}

	public Access access(int index) {
		return accessList.get(index);
	}

	public Stream<GlobalAccess> globalAccessList(Predicate<GlobalAccess> filter) {
		return globalAccessList.stream().filter(filter);
	}

	public GlobalAccess globalAccess(int index) {
		return globalAccessList.get(index);
	}

	public Stream<Categorization> categorizationList(Predicate<Categorization> filter) {
		return categorizationList.stream().filter(filter);
	}

	public Categorization categorization(int index) {
		return categorizationList.get(index);
	}

	public Stream<AbstractMetric> abstractMetricList(Predicate<AbstractMetric> filter) {
		return abstractMetricList.stream().filter(filter);
	}

	public AbstractMetric abstractMetric(int index) {
		return abstractMetricList.get(index);
	}

	public Stream<Metric> metricList(Predicate<Metric> filter) {
		return metricList.stream().filter(filter);
	}

	public Metric metric(int index) {
		return metricList.get(index);
	}

	public Stream<TemporalMetric> temporalMetricList(Predicate<TemporalMetric> filter) {
		return temporalMetricList.stream().filter(filter);
	}

	public TemporalMetric temporalMetric(int index) {
		return temporalMetricList.get(index);
	}

	public Stream<NameSpace> nameSpaceList(Predicate<NameSpace> filter) {
		return nameSpaceList.stream().filter(filter);
	}

	/**
	 * Same indexing rules as ticket(int): insertion order, and an exception for an out-of-range
	 * index.
	 */
	public NameSpace nameSpace(int index) {
		return nameSpaceList.get(index);
	}

	/**
	 * Returns the same graph that create() and clear() act on, not a copy.
	 */
	public Graph core$() {
		return graph;
	}

	public I18n i18n$() {
		// This is the i18n where the constructors registered "Sumus".
		return this.graph.i18n();
	}

	/**
	 * Uses the default stash "Misc" and a null name, leaving naming to Graph.createRoot.
	 */
	public Create create() {
		return new Create("Misc", null);
	}

	public Create create(String stash) {
		return new Create(stash, null);
	}

	/**
	 * Each call returns a new Create bound to one stash and one name. Every node made through that
	 * instance gets the same stash and name.
	 */
	public Create create(String stash, String name) {
		return new Create(stash, name);
	}

	public Clear clear() {
		// Clear holds no state, so a new instance is cheap and any instance behaves the same.
		return new Clear();
	}

	@SuppressWarnings("UnusedReturnValue")
	public class Create {
		private final String stash;
		private final String name;

		public Create(String stash, String name) {
			this.stash = stash;
			this.name = name;
		}

		public Ticket ticket(String label, String shortLabel, List<Concept> events) {
			// The node is only created here. Nothing in this method adds it to ticketList.
			Ticket newElement = graph.createRoot(Ticket.class, stash, name).a$(Ticket.class);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "shortLabel", Collections.singletonList(shortLabel));
			// events is already a list, so it is stored as given with no wrapping. An empty list
			// stores no events.
			newElement.core$().set(newElement, "events", events);
			return newElement;
		}

		public Olap olap(String label, NameSpacesLoader nameSpaces, List<Ticket> tickets) {
			Olap newElement = graph.createRoot(Olap.class, stash, name).a$(Olap.class);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			// The loader object itself is stored as the single value of "nameSpaces".
			newElement.core$().set(newElement, "nameSpaces", Collections.singletonList(nameSpaces));
			newElement.core$().set(newElement, "tickets", tickets);
			return newElement;
		}

		public Filter filter(String label, String username) {
			Filter newElement = graph.createRoot(Filter.class, stash, name).a$(Filter.class);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "username", Collections.singletonList(username));
			return newElement;
		}

		public OnClickInstant onClickInstant(CatalogList catalogs) {
			OnClickInstant newElement = graph.createRoot(OnClickInstant.class, stash, name).a$(OnClickInstant.class);
			// The CatalogList is stored as one value, not spread into its separate catalogs.
			newElement.core$().set(newElement, "catalogs", Collections.singletonList(catalogs));
			return newElement;
		}

		public Palette palette() {
			// Creates the node with no variables set.
			Palette newElement = graph.createRoot(Palette.class, stash, name).a$(Palette.class);
			return newElement;
		}

		public Cluster cluster(Catalog catalog, String label, String username) {
			Cluster newElement = graph.createRoot(Cluster.class, stash, name).a$(Cluster.class);
			// Sets catalog, label and username in this order, each as a single value.
			newElement.core$().set(newElement, "catalog", Collections.singletonList(catalog));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "username", Collections.singletonList(username));
			return newElement;
		}

		public Cube cube() {
			Cube newElement = graph.createRoot(Cube.class, stash, name).a$(Cube.class);
			return newElement;
		}

		public Checker checker(Concept record) {
			Checker newElement = graph.createRoot(Checker.class, stash, name).a$(Checker.class);
			// record is a Concept, so the checker stores a reference to a concept definition
			// rather than to a node.
			newElement.core$().set(newElement, "record", Collections.singletonList(record));
			return newElement;
		}

		public Access access(List<NameSpace> namespaces) {
			Access newElement = graph.createRoot(Access.class, stash, name).a$(Access.class);
			// Unlike most single-valued variables here, namespaces takes the caller's list
			// directly.
			newElement.core$().set(newElement, "namespaces", namespaces);
			return newElement;
		}

		public GlobalAccess globalAccess() {
			GlobalAccess newElement = graph.createRoot(GlobalAccess.class, stash, name).a$(GlobalAccess.class);
			return newElement;
		}

		public Categorization categorization(String label, Expression<List<String>> tags) {
			Categorization newElement = graph.createRoot(Categorization.class, stash, name).a$(Categorization.class);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			// The Expression object itself is stored, not the list of strings it would evaluate
			// to.
			newElement.core$().set(newElement, "tags", Collections.singletonList(tags));
			return newElement;
		}

		public Metric metric() {
			Metric newElement = graph.createRoot(Metric.class, stash, name).a$(Metric.class);
			return newElement;
		}

		public TemporalMetric temporalMetric() {
			TemporalMetric newElement = graph.createRoot(TemporalMetric.class, stash, name).a$(TemporalMetric.class);
			return newElement;
		}

		public NameSpace nameSpace(String label) {
			NameSpace newElement = graph.createRoot(NameSpace.class, stash, name).a$(NameSpace.class);
			// Sets only the label. Access nodes can later refer to the namespace through their
			// namespaces list.
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}
	}

	/**
	 * Each method copies the current list before streaming it. The loop therefore never walks a
	 * list that deleting a node could change partway through. For example, ticket(t -> true)
	 * deletes every ticket in the copy.
	 */
	public class Clear {
		public void ticket(Predicate<Ticket> filter) {
			// Layer::delete$ is called on each wrapper that matches. A predicate that matches
			// nothing deletes nothing.
			new ArrayList<>(ticketList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void olap(Predicate<Olap> filter) {
			new ArrayList<>(olapList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void filter(Predicate<Filter> filter) {
			new ArrayList<>(filterList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void onClickInstant(Predicate<OnClickInstant> filter) {
			new ArrayList<>(onClickInstantList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void cluster(Predicate<Cluster> filter) {
			new ArrayList<>(clusterList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void cube(Predicate<Cube> filter) {
			new ArrayList<>(cubeList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void checker(Predicate<Checker> filter) {
			new ArrayList<>(checkerList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void access(Predicate<Access> filter) {
			// The copy comes from accessList only. Nodes that appear just in abstractAccessList
			// are not considered here.
			new ArrayList<>(accessList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void globalAccess(Predicate<GlobalAccess> filter) {
			new ArrayList<>(globalAccessList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void categorization(Predicate<Categorization> filter) {
			new ArrayList<>(categorizationList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void metric(Predicate<Metric> filter) {
			new ArrayList<>(metricList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void temporalMetric(Predicate<TemporalMetric> filter) {
			new ArrayList<>(temporalMetricList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void nameSpace(Predicate<NameSpace> filter) {
			// Follows the same copy-then-delete pattern as the methods above.
			new ArrayList<>(nameSpaceList()).stream().filter(filter).forEach(Layer::delete$);
		}
	}

	/**
	 * Builds one Indexer per key. Each Indexer holds add, remove and clear callbacks that act on
	 * its matching field. The keys must equal the ids the graph reports for concepts or nodes, or
	 * those nodes are never indexed.
	 */
	private HashMap<String, Indexer> _fillIndex() {
		HashMap<String, Indexer> map = new HashMap<>();
		// Each callback converts the node with as(Ticket.class) before touching the list. Removal
		// therefore relies on the converted wrapper being equal to the one that was added.
		map.put("Ticket", new Indexer(node -> ticketList.add(node.as(Ticket.class)), node -> ticketList.remove(node.as(Ticket.class)), () -> ticketList.clear()));
		map.put("Olap", new Indexer(node -> olapList.add(node.as(Olap.class)), node -> olapList.remove(node.as(Olap.class)), () -> olapList.clear()));
		map.put("Filter", new Indexer(node -> filterList.add(node.as(Filter.class)), node -> filterList.remove(node.as(Filter.class)), () -> filterList.clear()));
		map.put("OnClickInstant", new Indexer(node -> onClickInstantList.add(node.as(OnClickInstant.class)), node -> onClickInstantList.remove(node.as(OnClickInstant.class)), () -> onClickInstantList.clear()));
		// For a slot there is nothing to append, so add overwrites palette. Remove sets palette to
		// null whatever node is passed.
		map.put("Palette", new Indexer(node -> palette = node.as(Palette.class), node -> palette = null, () -> palette = null));
		map.put("Element", new Indexer(node -> elementList.add(node.as(Element.class)), node -> elementList.remove(node.as(Element.class)), () -> elementList.clear()));
		map.put("Cluster", new Indexer(node -> clusterList.add(node.as(Cluster.class)), node -> clusterList.remove(node.as(Cluster.class)), () -> clusterList.clear()));
		map.put("Record", new Indexer(node -> recordList.add(node.as(Record.class)), node -> recordList.remove(node.as(Record.class)), () -> recordList.clear()));
		map.put("TemporalRecord", new Indexer(node -> temporalRecordList.add(node.as(TemporalRecord.class)), node -> temporalRecordList.remove(node.as(TemporalRecord.class)), () -> temporalRecordList.clear()));
		map.put("Entity", new Indexer(node -> entityList.add(node.as(Entity.class)), node -> entityList.remove(node.as(Entity.class)), () -> entityList.clear()));
		map.put("Event", new Indexer(node -> eventList.add(node.as(Event.class)), node -> eventList.remove(node.as(Event.class)), () -> eventList.clear()));
		map.put("Episode", new Indexer(node -> episodeList.add(node.as(Episode.class)), node -> episodeList.remove(node.as(Episode.class)), () -> episodeList.clear()));
		map.put("Report", new Indexer(node -> reportList.add(node.as(Report.class)), node -> reportList.remove(node.as(Report.class)), () -> reportList.clear()));
		map.put("Cube", new Indexer(node -> cubeList.add(node.as(Cube.class)), node -> cubeList.remove(node.as(Cube.class)), () -> cubeList.clear()));
		map.put("Checker", new Indexer(node -> checkerList.add(node.as(Checker.class)), node -> checkerList.remove(node.as(Checker.class)), () -> checkerList.clear()));
		// Aspect keys have the form Aspect#Concept and must match the concept id exactly,
		// including the '#'.
		map.put("Geolocated#Entity", new Indexer(node -> geolocatedEntityList.add(node.as(GeolocatedEntity.class)), node -> geolocatedEntityList.remove(node.as(GeolocatedEntity.class)), () -> geolocatedEntityList.clear()));
		map.put("Dynamic#Entity", new Indexer(node -> dynamicEntityList.add(node.as(DynamicEntity.class)), node -> dynamicEntityList.remove(node.as(DynamicEntity.class)), () -> dynamicEntityList.clear()));
		map.put("Aspect#Entity", new Indexer(node -> aspectEntityList.add(node.as(AspectEntity.class)), node -> aspectEntityList.remove(node.as(AspectEntity.class)), () -> aspectEntityList.clear()));
		map.put("AbstractAccess", new Indexer(node -> abstractAccessList.add(node.as(AbstractAccess.class)), node -> abstractAccessList.remove(node.as(AbstractAccess.class)), () -> abstractAccessList.clear()));
		map.put("Access", new Indexer(node -> accessList.add(node.as(Access.class)), node -> accessList.remove(node.as(Access.class)), () -> accessList.clear()));
		map.put("GlobalAccess", new Indexer(node -> globalAccessList.add(node.as(GlobalAccess.class)), node -> globalAccessList.remove(node.as(GlobalAccess.class)), () -> globalAccessList.clear()));
		map.put("Categorization", new Indexer(node -> categorizationList.add(node.as(Categorization.class)), node -> categorizationList.remove(node.as(Categorization.class)), () -> categorizationList.clear()));
		map.put("AbstractMetric", new Indexer(node -> abstractMetricList.add(node.as(AbstractMetric.class)), node -> abstractMetricList.remove(node.as(AbstractMetric.class)), () -> abstractMetricList.clear()));
		map.put("Metric", new Indexer(node -> metricList.add(node.as(Metric.class)), node -> metricList.remove(node.as(Metric.class)), () -> metricList.clear()));
		map.put("TemporalMetric", new Indexer(node -> temporalMetricList.add(node.as(TemporalMetric.class)), node -> temporalMetricList.remove(node.as(TemporalMetric.class)), () -> temporalMetricList.clear()));
		map.put("NameSpace", new Indexer(node -> nameSpaceList.add(node.as(NameSpace.class)), node -> nameSpaceList.remove(node.as(NameSpace.class)), () -> nameSpaceList.clear()));
		return map;
	}

	/**
	 * Holds the three callbacks for one view. Its package-private methods let AbstractGraph
	 * trigger them without knowing which field they change.
	 */
	public static class Indexer {
		Add add;
		Remove remove;
		IndexClear clear;

		public Indexer(Add add, Remove remove, IndexClear clear) {
			this.add = add;
			this.remove = remove;
			this.clear = clear;
		}

		void add(Node node) {
			add.add(node);
		}

		void remove(Node node) {
			remove.remove(node);
		}

		/**
		 * Called for every Indexer at the start of update().
		 */
		void clear() {
			clear.clear();
		}
	}

	/**
	 * Each of these three interfaces has a single method, so the lambdas in _fillIndex can
	 * implement them.
	 */
	interface Add {
		void add(Node node);
	}

	interface Remove {
		void remove(Node node);
	}

	interface IndexClear {
		void clear();
	}
}
