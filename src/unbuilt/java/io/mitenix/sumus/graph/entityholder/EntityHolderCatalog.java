/*
 * Adds an entity concept and two record-loading functions, root and default, on top of
 * HolderCatalog, and forwards catalog members such as toolbar, events and the various views to a
 * Catalog layer captured in sync$. The three own properties move through the same cycle. Fluent
 * setters or set$ write them, load$ rebuilds them from stored values, and variables$ reports them
 * after the superclass's variables. The inner Create class builds child nodes of catalog parts
 * under this node, wiring the mold or olap reference each view needs. The _catalog field is only
 * filled by sync$, so forwarding accessors need that sync first.
 */
package io.mitenix.sumus.graph.entityholder;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.SumusGraph;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.DefaultRecordLoader;
import io.mitenix.sumus.graph.functions.RootRecordLoader;
import io.mitenix.sumus.graph.holder.HolderCatalog;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class EntityHolderCatalog extends HolderCatalog implements Terminal {
	protected Concept entity;
	protected RootRecordLoader rootRecord;
	protected DefaultRecordLoader defaultRecord;
	/**
	 * Filled in sync$ when the synced component is a Catalog; until then each catalog accessor
	 * below throws NullPointerException.
	 */
	protected Catalog _catalog;

	public EntityHolderCatalog(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public Concept entity() {
		return this.entity;
	}

	public Record rootRecord(List<Record> records, String user) {
		// Picks the root record from the given records for the user by calling the stored loader,
		// which must have been set first.
		return this.rootRecord.load(records, user);
	}

	public Record defaultRecord(String name, String username) {
		return this.defaultRecord.load(name, username);
	}

	public io.mitenix.sumus.graph.entityholder.EntityHolderCatalog entity(Concept value) {
		this.entity = value;
		return this;
	}

	public io.mitenix.sumus.graph.entityholder.EntityHolderCatalog rootRecord(RootRecordLoader value) {
		// FunctionLoader binds the function to this layer as a RootRecordLoader; defaultRecord
		// below follows the same rule.
		this.rootRecord = FunctionLoader.load(value, this, RootRecordLoader.class);
		return this;
	}

	public io.mitenix.sumus.graph.entityholder.EntityHolderCatalog defaultRecord(DefaultRecordLoader value) {
		this.defaultRecord = FunctionLoader.load(value, this, DefaultRecordLoader.class);
		return this;
	}

	public Toolbar toolbar() {
		// Each catalog accessor from here on is a direct pass-through to the synced Catalog layer.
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
		// Removes duplicate nodes from the superclass's list while keeping first-seen order, so
		// [a, b, a] becomes [a, b].
		java.util.Set<io.mitenix.tara.magritte.Node> list = new LinkedHashSet<>(super.componentList$());
		return new java.util.ArrayList<>(list);
	}

	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		// Copying into a LinkedHashMap keeps the superclass's keys first and appends these three;
		// an unset field maps to an empty list, so each key is always present.
		map.put("entity", this.entity != null ? new ArrayList<>(Collections.singletonList(this.entity)) : Collections.emptyList());
		map.put("rootRecord", this.rootRecord != null ? new ArrayList<>(Collections.singletonList(this.rootRecord)) : Collections.emptyList());
		map.put("defaultRecord", this.defaultRecord != null ? new ArrayList<>(Collections.singletonList(this.defaultRecord)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String property, java.util.List<?> values) {
		super.load$(property, values);
		// Names are compared ignoring case, superclass properties are handled first by
		// super.load$, and only the first loaded element is kept; an empty list throws
		// IndexOutOfBoundsException.
		if (property.equalsIgnoreCase("entity")) this.entity = io.mitenix.tara.magritte.loaders.ConceptLoader.load(values, this).get(0);
		else if (property.equalsIgnoreCase("rootRecord")) this.rootRecord = FunctionLoader.load(values, this, RootRecordLoader.class).get(0);
		else if (property.equalsIgnoreCase("defaultRecord")) this.defaultRecord = FunctionLoader.load(values, this, DefaultRecordLoader.class).get(0);
	}

	@Override
	protected void set$(String property, java.util.List<?> values) {
		super.set$(property, values);
		// Here the raw value is cast straight to Concept with no loader, so callers must pass a
		// Concept instance or get ClassCastException; the two functions still go through
		// FunctionLoader.
		if (property.equalsIgnoreCase("entity")) this.entity = (Concept) values.get(0);
		else if (property.equalsIgnoreCase("rootRecord")) this.rootRecord = FunctionLoader.load(values.get(0), this, RootRecordLoader.class);
		else if (property.equalsIgnoreCase("defaultRecord")) this.defaultRecord = FunctionLoader.load(values.get(0), this, DefaultRecordLoader.class);
	}

	@Override
	protected void sync$(Layer component) {
		super.sync$(component);
		// Captures the Catalog layer that the forwarding accessors rely on.
		if (component instanceof Catalog) this._catalog = (Catalog) component;
	}

	public Create create() {
		// Passes a null name to Create; its factories hand that name on to createNode.
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Each factory creates a node of the matching concept named by the inherited name, owned by
	 * this catalog's node via core$(), and returns it viewed as the requested type.
	 */
	public class Create extends HolderCatalog.Create {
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
			// View factories set their required "mold" reference right after creation, wrapped in
			// a singleton list as core$().set expects.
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
			// The olap view is wired with an "olap" reference instead of a mold.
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
