/*
 * Extends the holder catalog with a list of time scales and three pluggable functions that list
 * name spaces and load default and root records over a time range. Values arrive through load$ as
 * raw lists that WordLoader or FunctionLoader convert, or through set$ and the fluent setters.
 * variables$ reports them back under the same keys that load$ and set$ accept. Toolbar, events and
 * view accessors forward to the Catalog layer that sync$ captures. The inner Create class builds
 * those elements as new child nodes of this catalog's node.
 */
package io.mitenix.sumus.graph.temporalholder;

import io.mitenix.sumus.analytics.TimeRange;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.NameSpace;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.DefaultTemporalRecordLoader;
import io.mitenix.sumus.graph.functions.NameSpacesLoader;
import io.mitenix.sumus.graph.functions.RootTemporalRecordLoader;
import io.mitenix.sumus.graph.holder.HolderCatalog;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TemporalHolderCatalog extends HolderCatalog implements Terminal {
	/**
	 * Starts empty rather than null; load$ and set$ replace the whole list instead of adding to
	 * it.
	 */
	protected List<TimeScale> scales = new ArrayList<>();
	/**
	 * The three loader fields stay null until load$, set$ or a fluent setter assigns them, so the
	 * forwarding methods below need them assigned first.
	 */
	protected NameSpacesLoader nameSpaces;
	protected DefaultTemporalRecordLoader defaultRecord;
	protected RootTemporalRecordLoader rootRecord;
	protected Catalog _catalog;

	public TemporalHolderCatalog(Node node) {
		super(node);
	}

	public List<TimeScale> scales() {
		return scales;
	}

	public List<NameSpace> nameSpaces(String username) {
		return this.nameSpaces.nameSpaces(username);
	}

	public Record defaultRecord(String name, String username, NameSpace nameSpace, TimeRange range) {
		return defaultRecord.load(name, username, nameSpace, range);
	}

	public Record rootRecord(List<Record> recordList, String username, NameSpace nameSpace, TimeRange range) {
		return rootRecord.load(recordList, username, nameSpace, range);
	}

	public TemporalHolderCatalog nameSpaces(NameSpacesLoader value) {
		// The given function goes through FunctionLoader.load with this layer and the expected
		// interface before it is stored, the same path that load$ and set$ use.
		this.nameSpaces = (NameSpacesLoader) FunctionLoader.load(value, this, NameSpacesLoader.class);
		return this;
	}

	public TemporalHolderCatalog defaultRecord(DefaultTemporalRecordLoader value) {
		this.defaultRecord = (DefaultTemporalRecordLoader) FunctionLoader.load(value, this, DefaultTemporalRecordLoader.class);
		return this;
	}

	public TemporalHolderCatalog rootRecord(RootTemporalRecordLoader value) {
		this.rootRecord = (RootTemporalRecordLoader) FunctionLoader.load(value, this, RootTemporalRecordLoader.class);
		return this;
	}

	/**
	 * These accessors need sync$ to have received a Catalog layer first, since _catalog is null
	 * until then.
	 */
	public Toolbar toolbar() {
		return _catalog.toolbar();
	}

	public Catalog.Events events() {
		return _catalog.events();
	}

	public Catalog.View view() {
		return _catalog.view();
	}

	public Catalog.MoldView moldView() {
		return _catalog.moldView();
	}

	public Catalog.MagazineView magazineView() {
		return _catalog.magazineView();
	}

	public Catalog.ListView listView() {
		return _catalog.listView();
	}

	public Catalog.GridView gridView() {
		return _catalog.gridView();
	}

	public Catalog.MapView mapView() {
		return _catalog.mapView();
	}

	public Catalog.OlapView olapView() {
		return _catalog.olapView();
	}

	public Catalog.Views views() {
		return _catalog.views();
	}

	public Catalog.Analysis analysis() {
		return _catalog.analysis();
	}

	protected List<Node> componentList$() {
		// Duplicates from the parent's component list are removed, and first-seen order is kept.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		// Starts from the parent's variables, so the HolderCatalog keys come first and these four
		// follow in insertion order. Each loader is wrapped in a one-element list, or an empty
		// list when unset; for example, with no nameSpaces loader the map holds "nameSpaces"
		// mapped to an empty list.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("scales", this.scales);
		map.put("nameSpaces", this.nameSpaces != null ? new ArrayList<>(Collections.singletonList(this.nameSpaces)) : Collections.emptyList());
		map.put("defaultRecord", this.defaultRecord != null ? new ArrayList<>(Collections.singletonList(this.defaultRecord)) : Collections.emptyList());
		map.put("rootRecord", this.rootRecord != null ? new ArrayList<>(Collections.singletonList(this.rootRecord)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		// The parent handles its own keys first; the name is compared ignoring case, so "Scales"
		// also matches, and unknown names leave these fields untouched.
		super.load$(name, values);
		if (name.equalsIgnoreCase("scales")) {
            this.scales = WordLoader.load(values, TimeScale.class, this);
        } else if (name.equalsIgnoreCase("nameSpaces")) {
            // Only the first converted function is kept, so an empty values list makes get(0)
            // throw IndexOutOfBoundsException.
            this.nameSpaces = ((List<NameSpacesLoader>) FunctionLoader.load(values, this, NameSpacesLoader.class)).get(0);
        } else if (name.equalsIgnoreCase("defaultRecord")) {
            this.defaultRecord = ((List<DefaultTemporalRecordLoader>) FunctionLoader.load(values, this, DefaultTemporalRecordLoader.class)).get(0);
        } else if (name.equalsIgnoreCase("rootRecord")) {
            this.rootRecord = ((List<RootTemporalRecordLoader>) FunctionLoader.load(values, this, RootTemporalRecordLoader.class)).get(0);
        }

	}
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        if (name.equalsIgnoreCase("scales")) {
            // Unlike load$, set$ takes values that are already typed; copying them into a new list
            // means later changes to the caller's list do not reach scales.
            this.scales = new ArrayList<>((List<TimeScale>) values);
        } else if (name.equalsIgnoreCase("nameSpaces")) {
            // Only the first element is used, and it is converted individually instead of as a
            // list.
            this.nameSpaces = (NameSpacesLoader) FunctionLoader.load(values.get(0), this, NameSpacesLoader.class);
        } else if (name.equalsIgnoreCase("defaultRecord")) {
            this.defaultRecord = (DefaultTemporalRecordLoader) FunctionLoader.load(values.get(0), this, DefaultTemporalRecordLoader.class);
        } else if (name.equalsIgnoreCase("rootRecord")) {
            this.rootRecord = (RootTemporalRecordLoader) FunctionLoader.load(values.get(0), this, RootTemporalRecordLoader.class);
        }

    }

    protected void sync$(Layer layer) {
		super.sync$(layer);
		// Only a Catalog layer is captured; other layers pass through to the parent alone.
		if (layer instanceof Catalog) {
            this._catalog = (Catalog) layer;
        }

	}

	public TemporalHolderCatalog.Create create() {
		// The cast picks the String constructor, so the created elements get a null name.
		return new TemporalHolderCatalog.Create((String) null);
	}

	public TemporalHolderCatalog.Create create(String name) {
		return new TemporalHolderCatalog.Create(name);
	}

	/**
	 * Each method looks up the graph concept for the target type, creates a node with this
	 * Create's name under the enclosing catalog's node, and returns that node viewed as the type.
	 */
	public class Create extends HolderCatalog.Create {
		public Create(String name) {
			super(name);
		}

		public Toolbar toolbar() {
			Toolbar newElement = (Toolbar) core$().graph().concept(Toolbar.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Toolbar.class);
			return newElement;
		}

		public Catalog.Events events() {
			Catalog.Events newElement = (Catalog.Events) core$().graph().concept(Catalog.Events.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Catalog.Events.class);
			return newElement;
		}

		public Catalog.MagazineView magazineView(Mold mold) {
			Catalog.MagazineView newElement = (Catalog.MagazineView) core$().graph().concept(Catalog.MagazineView.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Catalog.MagazineView.class);
			// The mold is assigned after the node exists, wrapped in a one-element list because
			// core$().set takes a list of values, just as set$ does.
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.ListView listView(Mold mold) {
			Catalog.ListView newElement = (Catalog.ListView) core$().graph().concept(Catalog.ListView.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Catalog.ListView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.GridView gridView(Mold mold) {
			Catalog.GridView newElement = (Catalog.GridView) core$().graph().concept(Catalog.GridView.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Catalog.GridView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.MapView mapView(Mold mold) {
			Catalog.MapView newElement = (Catalog.MapView) core$().graph().concept(Catalog.MapView.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Catalog.MapView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.OlapView olapView(Olap olap) {
			Catalog.OlapView newElement = (Catalog.OlapView) core$().graph().concept(Catalog.OlapView.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Catalog.OlapView.class);
			// The OLAP view is wired the same way, but under the "olap" key instead of "mold".
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}

		public Catalog.Views views() {
			Catalog.Views newElement = (Catalog.Views) core$().graph().concept(Catalog.Views.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Catalog.Views.class);
			return newElement;
		}

		public Catalog.Analysis analysis() {
			Catalog.Analysis newElement = (Catalog.Analysis) core$().graph().concept(Catalog.Analysis.class).createNode(this.name, TemporalHolderCatalog.this.core$()).as(Catalog.Analysis.class);
			return newElement;
		}
	}

	public SumusGraph graph() {
		// The node's graph is returned viewed as a SumusGraph.
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
