/*
 * Wraps a graph node as a catalog element and keeps typed Java fields in step with its child nodes
 * and stored values. Child nodes arrive through addNode$ and leave through removeNode$, and
 * componentList$ reports them back. Raw stored values come in through load$ and typed runtime
 * values through set$, and variables$ reports them back as role-to-list maps. The Create classes
 * build new child nodes under the owning node and set their required values. The holder methods
 * attach, query and drop facets on the same node. Every nested type repeats this pattern, and each
 * override calls its superclass first so inherited roles and children are handled before the local
 * ones.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.entityholder.EntityHolderCatalog;
import io.mitenix.sumus.graph.eventholder.EventHolderCatalog;
import io.mitenix.sumus.graph.functions.CatalogSortingComparator;
import io.mitenix.sumus.graph.functions.NameSpacesLoader;
import io.mitenix.sumus.graph.holder.HolderCatalog;
import io.mitenix.sumus.graph.reportholder.ReportHolderCatalog;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.sumus.graph.temporalholder.TemporalHolderCatalog;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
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
import java.util.stream.Collectors;

/**
 * A Catalog has at most one child of each single-valued kind (toolbar, events, each view kind,
 * views, analysis), and each field is null until a matching node is added through addNode$ or
 * assigned through a setter.
 */
public class Catalog extends Element implements Terminal {
	protected Toolbar toolbar;
	protected Catalog.Events events;
	protected Catalog.View view;
	protected Catalog.MoldView moldView;
	protected Catalog.MagazineView magazineView;
	protected Catalog.ListView listView;
	protected Catalog.GridView gridView;
	protected Catalog.MapView mapView;
	protected Catalog.OlapView olapView;
	protected Catalog.Views views;
	protected Catalog.Analysis analysis;

	public Catalog(Node node) {
		super(node);
	}

	public Toolbar toolbar() {
		return this.toolbar;
	}

	public Catalog.Events events() {
		return this.events;
	}

	public Catalog.View view() {
		return this.view;
	}

	public Catalog.MoldView moldView() {
		return this.moldView;
	}

	public Catalog.MagazineView magazineView() {
		return this.magazineView;
	}

	public Catalog.ListView listView() {
		return this.listView;
	}

	public Catalog.GridView gridView() {
		return this.gridView;
	}

	public Catalog.MapView mapView() {
		return this.mapView;
	}

	public Catalog.OlapView olapView() {
		return this.olapView;
	}

	public Catalog.Views views() {
		return this.views;
	}

	public Catalog.Analysis analysis() {
		return this.analysis;
	}

	/**
	 * Setters only replace the Java reference and return this for chaining; they do not create,
	 * attach or detach any node, so the graph itself is changed only through Create or node
	 * removal.
	 */
	public Catalog toolbar(final Toolbar value) {
		this.toolbar = value;
		return this;
	}

	public Catalog events(final Catalog.Events value) {
		this.events = value;
		return this;
	}

	public Catalog view(final Catalog.View value) {
		this.view = value;
		return this;
	}

	public Catalog moldView(final Catalog.MoldView value) {
		this.moldView = value;
		return this;
	}

	public Catalog magazineView(final Catalog.MagazineView value) {
		this.magazineView = value;
		return this;
	}

	public Catalog listView(final Catalog.ListView value) {
		this.listView = value;
		return this;
	}

	public Catalog gridView(final Catalog.GridView value) {
		this.gridView = value;
		return this;
	}

	public Catalog mapView(final Catalog.MapView value) {
		this.mapView = value;
		return this;
	}

	public Catalog olapView(final Catalog.OlapView value) {
		this.olapView = value;
		return this;
	}

	public Catalog views(final Catalog.Views value) {
		this.views = value;
		return this;
	}

	public Catalog analysis(final Catalog.Analysis value) {
		this.analysis = value;
		return this;
	}

	/**
	 * Returns the ReportHolderCatalog facet that a$ resolves for this element, with no facet added
	 * here; use isReportHolder first when the facet may be absent.
	 */
	public ReportHolderCatalog asReportHolder() {
		return this.a$(ReportHolderCatalog.class);
	}

	/**
	 * Adds the ReportHolderCatalog facet to this element's node and then fills its three required
	 * values by role name. The scales list is passed through as given, while the single nameSpaces
	 * loader and the report concept are each wrapped in a one-element list, because set always
	 * takes a list of values per role.
	 */
	public ReportHolderCatalog asReportHolder(final List<TimeScale> scales, final NameSpacesLoader nameSpaces, final Concept report) {
		ReportHolderCatalog newElement = this.core$().addFacet(ReportHolderCatalog.class);
		newElement.core$().set(newElement, "scales", scales);
		newElement.core$().set(newElement, "nameSpaces", Collections.singletonList(nameSpaces));
		newElement.core$().set(newElement, "report", Collections.singletonList(report));
		return newElement;
	}

	/**
	 * Asks the node whether it carries the ReportHolderCatalog facet, so callers can check before
	 * calling asReportHolder or removeReportHolder.
	 */
	public boolean isReportHolder() {
		return this.core$().is(ReportHolderCatalog.class);
	}

	public void removeReportHolder() {
		this.core$().removeFacet(ReportHolderCatalog.class);
	}

	/**
	 * Reads the HolderCatalog facet through a$ and casts it, and a null result from a$ is returned
	 * as null. Unlike the other holder kinds, there is no add or remove method here.
	 */
	public HolderCatalog asHolder() {
		Layer as = this.a$(HolderCatalog.class);
		return as != null ? (HolderCatalog)as : null;
	}

	public boolean isHolder() {
		return this.core$().is(HolderCatalog.class);
	}

	public TemporalHolderCatalog asTemporalHolder() {
		return this.a$(TemporalHolderCatalog.class);
	}

	/**
	 * Adds the TemporalHolderCatalog facet and sets its scales list as given plus a one-element
	 * nameSpaces list; unlike the report and event variants, it needs no concept argument.
	 */
	public TemporalHolderCatalog asTemporalHolder(final List<TimeScale> scales, final NameSpacesLoader nameSpaces) {
		TemporalHolderCatalog newElement = this.core$().addFacet(TemporalHolderCatalog.class);
		newElement.core$().set(newElement, "scales", scales);
		newElement.core$().set(newElement, "nameSpaces", Collections.singletonList(nameSpaces));
		return newElement;
	}

	public boolean isTemporalHolder() {
		return this.core$().is(TemporalHolderCatalog.class);
	}

	public void removeTemporalHolder() {
		this.core$().removeFacet(TemporalHolderCatalog.class);
	}

	public EntityHolderCatalog asEntityHolder() {
		return this.a$(EntityHolderCatalog.class);
	}

	/**
	 * Adds the EntityHolderCatalog facet and sets only its entity concept, wrapped in a
	 * one-element list as set requires.
	 */
	public EntityHolderCatalog asEntityHolder(final Concept entity) {
		EntityHolderCatalog newElement = this.core$().addFacet(EntityHolderCatalog.class);
		newElement.core$().set(newElement, "entity", Collections.singletonList(entity));
		return newElement;
	}

	public boolean isEntityHolder() {
		return this.core$().is(EntityHolderCatalog.class);
	}

	public void removeEntityHolder() {
		this.core$().removeFacet(EntityHolderCatalog.class);
	}

	public EventHolderCatalog asEventHolder() {
		return this.a$(EventHolderCatalog.class);
	}

	/**
	 * Adds the EventHolderCatalog facet and fills scales, nameSpaces and event, following the same
	 * list wrapping as asReportHolder: scales as given, the other two as one-element lists.
	 */
	public EventHolderCatalog asEventHolder(final List<TimeScale> scales, final NameSpacesLoader nameSpaces, final Concept event) {
		EventHolderCatalog newElement = this.core$().addFacet(EventHolderCatalog.class);
		newElement.core$().set(newElement, "scales", scales);
		newElement.core$().set(newElement, "nameSpaces", Collections.singletonList(nameSpaces));
		newElement.core$().set(newElement, "event", Collections.singletonList(event));
		return newElement;
	}

	public boolean isEventHolder() {
		return this.core$().is(EventHolderCatalog.class);
	}

	public void removeEventHolder() {
		this.core$().removeFacet(EventHolderCatalog.class);
	}

	/**
	 * Lists the node behind each child component, with inherited components first and then the
	 * local fields in declaration order; null fields are skipped. The LinkedHashSet drops a node
	 * that is already present while keeping the first-seen order, so the returned list holds no
	 * duplicates.
	 */
	@Override
	protected java.util.List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if (this.toolbar != null) components.add(this.toolbar.core$());
		if (this.events != null) components.add(this.events.core$());
		if (this.view != null) components.add(this.view.core$());
		if (this.moldView != null) components.add(this.moldView.core$());
		if (this.magazineView != null) components.add(this.magazineView.core$());
		if (this.listView != null) components.add(this.listView.core$());
		if (this.gridView != null) components.add(this.gridView.core$());
		if (this.mapView != null) components.add(this.mapView.core$());
		if (this.olapView != null) components.add(this.olapView.core$());
		if (this.views != null) components.add(this.views.core$());
		if (this.analysis != null) components.add(this.analysis.core$());
		return new ArrayList<>(components);
	}

	/**
	 * Catalog adds no stored values of its own, so the result is an ordered copy of the superclass
	 * map.
	 */
	@Override
	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	/**
	 * Called when a child node is attached. Each check runs on its own rather than in an else-if
	 * chain, so a node for which is(...) holds under several type names fills every matching
	 * field, and a later node of the same type replaces the earlier reference.
	 */
	@Override
	protected void addNode$(final Node node) {
		super.addNode$(node);
		if (node.is("Toolbar")) this.toolbar = node.as(Toolbar.class);
		if (node.is("Catalog$Events")) this.events = node.as(Catalog.Events.class);
		if (node.is("Catalog$View")) this.view = node.as(Catalog.View.class);
		if (node.is("Catalog$MoldView")) this.moldView = node.as(Catalog.MoldView.class);
		if (node.is("Catalog$MagazineView")) this.magazineView = node.as(Catalog.MagazineView.class);
		if (node.is("Catalog$ListView")) this.listView = node.as(Catalog.ListView.class);
		if (node.is("Catalog$GridView")) this.gridView = node.as(Catalog.GridView.class);
		if (node.is("Catalog$MapView")) this.mapView = node.as(Catalog.MapView.class);
		if (node.is("Catalog$OlapView")) this.olapView = node.as(Catalog.OlapView.class);
		if (node.is("Catalog$Views")) this.views = node.as(Catalog.Views.class);
		if (node.is("Catalog$Analysis")) this.analysis = node.as(Catalog.Analysis.class);
	}

	/**
	 * Mirrors addNode$: after the superclass handles the node, each field whose type name the node
	 * answers to is set back to null, based on the type name alone.
	 */
	@Override
	protected void removeNode$(final Node node) {
		super.removeNode$(node);
		if (node.is("Toolbar")) this.toolbar = null;
		if (node.is("Catalog$Events")) this.events = null;
		if (node.is("Catalog$View")) this.view = null;
		if (node.is("Catalog$MoldView")) this.moldView = null;
		if (node.is("Catalog$MagazineView")) this.magazineView = null;
		if (node.is("Catalog$ListView")) this.listView = null;
		if (node.is("Catalog$GridView")) this.gridView = null;
		if (node.is("Catalog$MapView")) this.mapView = null;
		if (node.is("Catalog$OlapView")) this.olapView = null;
		if (node.is("Catalog$Views")) this.views = null;
		if (node.is("Catalog$Analysis")) this.analysis = null;
	}

	/**
	 * Catalog has no roles of its own to load or set, so load$ and set$ only pass the values on to
	 * Element.
	 */
	@Override
	protected void load$(final String role, final java.util.List<?> values) {
		super.load$(role, values);
	}

	@Override
	protected void set$(final String role, final List<?> values) {
		super.set$(role, values);
	}

	/**
	 * A Create built with a null name passes that null on to createNode for every child it makes;
	 * create(name) passes the given name instead.
	 */
	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(final String name) {
		return new Create(name);
	}

	/**
	 * Each factory method creates a node of the requested concept with the Catalog's node as its
	 * owner, turns it into the typed wrapper with as, and sets any required value before returning
	 * it.
	 */
	public class Create extends io.mitenix.sumus.graph.Element.Create {
		public Create(final String name) {
			super(name);
		}

		public Toolbar toolbar() {
			Toolbar newElement = Catalog.this.core$().graph().concept(Toolbar.class).createNode(this.name, Catalog.this.core$()).as(Toolbar.class);
			return newElement;
		}

		public Catalog.Events events() {
			Catalog.Events newElement = Catalog.this.core$().graph().concept(Catalog.Events.class).createNode(this.name, Catalog.this.core$()).as(Catalog.Events.class);
			return newElement;
		}

		/**
		 * The mold reference is set right after creation, in a one-element list, so the new view
		 * carries its mold from the start; the same pattern applies to the list, grid and map
		 * views below.
		 */
		public Catalog.MagazineView magazineView(final Mold mold) {
			Catalog.MagazineView newElement = Catalog.this.core$().graph().concept(Catalog.MagazineView.class).createNode(this.name, Catalog.this.core$()).as(Catalog.MagazineView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.ListView listView(final Mold mold) {
			Catalog.ListView newElement = Catalog.this.core$().graph().concept(Catalog.ListView.class).createNode(this.name, Catalog.this.core$()).as(Catalog.ListView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.GridView gridView(final Mold mold) {
			Catalog.GridView newElement = Catalog.this.core$().graph().concept(Catalog.GridView.class).createNode(this.name, Catalog.this.core$()).as(Catalog.GridView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		public Catalog.MapView mapView(final Mold mold) {
			Catalog.MapView newElement = Catalog.this.core$().graph().concept(Catalog.MapView.class).createNode(this.name, Catalog.this.core$()).as(Catalog.MapView.class);
			newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
			return newElement;
		}

		/**
		 * Olap views take an olap reference instead of a mold, since OlapView extends View and not
		 * MoldView.
		 */
		public Catalog.OlapView olapView(final Olap olap) {
			Catalog.OlapView newElement = Catalog.this.core$().graph().concept(Catalog.OlapView.class).createNode(this.name, Catalog.this.core$()).as(Catalog.OlapView.class);
			newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
			return newElement;
		}

		public Catalog.Views views() {
			Catalog.Views newElement = Catalog.this.core$().graph().concept(Catalog.Views.class).createNode(this.name, Catalog.this.core$()).as(Catalog.Views.class);
			return newElement;
		}

		public Catalog.Analysis analysis() {
			Catalog.Analysis newElement = Catalog.this.core$().graph().concept(Catalog.Analysis.class).createNode(this.name, Catalog.this.core$()).as(Catalog.Analysis.class);
			return newElement;
		}
	}

	public Clear clear() {
		return new Clear();
	}
	public class Clear {
	}


	/**
	 * Holds the catalog's event handlers, with one optional OnClickRecord child that is kept in
	 * step through addNode$ and removeNode$ as in Catalog.
	 */
	public static class Events extends Layer implements Terminal {
		protected OnClickRecord onClickRecord;

		public Events(Node node) {
			super(node);
		}

		public OnClickRecord onClickRecord() {
			return this.onClickRecord;
		}

		public Catalog.Events onClickRecord(final OnClickRecord value) {
			this.onClickRecord = value;
			return this;
		}

		@Override
		protected java.util.List<Node> componentList$() {
			// Adds the OnClickRecord node, when present, after any inherited components, and the
			// set removes duplicates.
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			if (this.onClickRecord != null) components.add(this.onClickRecord.core$());
			return new ArrayList<>(components);
		}

		/**
		 * Starts from an empty map instead of the superclass map, so this layer reports no stored
		 * values at all.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			return map;
		}

		@Override
		protected void addNode$(final Node node) {
			// A later OnClickRecord node replaces the earlier reference, and removal clears the
			// field for any OnClickRecord node.
			super.addNode$(node);
			if (node.is("OnClickRecord")) this.onClickRecord = node.as(OnClickRecord.class);
		}

		@Override
		protected void removeNode$(final Node node) {
			super.removeNode$(node);
			if (node.is("OnClickRecord")) this.onClickRecord = null;
		}

		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
		}

		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(final String name) {
			return new Create(name);
		}

		public class Create {
			protected final String name;

			public Create(final String name) {
				this.name = name;
			}

			/**
			 * Creates the OnClickRecord under this Events node, not under the Catalog, using the
			 * name given to create.
			 */
			public OnClickRecord onClickRecord() {
				OnClickRecord newElement = Catalog.Events.this.core$().graph().concept(OnClickRecord.class).createNode(this.name, Catalog.Events.this.core$()).as(OnClickRecord.class);
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}
		public class Clear {
		}


		/**
		 * Looks up the graph through this layer's node and returns its SumusGraph view with a
		 * cast; every nested type repeats this lookup.
		 */
		public SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Base for every catalog view kind. It adds no roles or children of its own, and it exists as
	 * a common type for the Catalog.view field and the Views list.
	 */
	public static abstract class View extends AbstractView implements Terminal {
		public View(Node node) {
			super(node);
		}

		/**
		 * Only copies the inherited map so subclasses can extend it; the roles come from
		 * AbstractView.
		 */
		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
		}

		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
		}

		@Override
		public Create create() {
			return new Create(null);
		}

		@Override
		public Create create(final String name) {
			return new Create(name);
		}

		public class Create extends AbstractView.Create {
			public Create(final String name) {
				super(name);
			}
		}


		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Adds a single mold reference on top of View; the magazine, list, grid and map views extend
	 * it and inherit its handling of the mold role.
	 */
	public static abstract class MoldView extends Catalog.View implements Terminal {
		protected Mold mold;

		public MoldView(Node node) {
			super(node);
		}

		public Mold mold() {
			return this.mold;
		}

		public Catalog.MoldView mold(final Mold value) {
			this.mold = value;
			return this;
		}

		/**
		 * Reports mold as a one-element list when it is set and as an empty list when it is null,
		 * so an unset mold is written out as no value, not as a null entry.
		 */
		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("mold", mold != null ? new ArrayList<>(Collections.singletonList(this.mold)) : Collections.emptyList());
			return map;
		}

		/**
		 * When the role is mold, matched without regard to case, NodeLoader turns the raw values
		 * into Mold wrappers bound to this layer and only the first one is kept.
		 */
		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
			if (role.equalsIgnoreCase("mold")) mold = NodeLoader.load(values, Mold.class, this).get(0);
		}

		/**
		 * A non-null value is not stored as passed: its node id is read and the graph loads that
		 * id again and returns it as a Mold, so the field holds the graph's own wrapper. A null
		 * first value clears the field.
		 */
		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
			if (role.equalsIgnoreCase("mold")) this.mold = values.get(0) != null ? (Mold)this.core$().graph().load(((Layer) values.get(0)).core$().id()).as(Mold.class) : null;
		}

		@Override
		public Create create() {
			return new Create(null);
		}

		@Override
		public Create create(final String name) {
			return new Create(name);
		}

		public class Create extends View.Create {
			public Create(final String name) {
				super(name);
			}
		}


		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * A mold view with a message for the case of no records and an integer width; the roles are
	 * noRecordMessage and width.
	 */
	public static class MagazineView extends Catalog.MoldView implements Terminal {
		protected String noRecordMessage;
		protected int width;

		public MagazineView(Node node) {
			super(node);
		}

		public String noRecordMessage() {
			return this.noRecordMessage;
		}

		public int width() {
			return this.width;
		}

		public Catalog.MagazineView noRecordMessage(final String value) {
			this.noRecordMessage = value;
			return this;
		}

		public Catalog.MagazineView width(final int value) {
			this.width = value;
			return this;
		}

		/**
		 * Both values are always reported as one-element lists, so a null message is written as a
		 * list holding null, and width holds the int default 0 when it was never loaded or set.
		 */
		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("noRecordMessage", new ArrayList<>(Collections.singletonList(this.noRecordMessage)));
			map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
			return map;
		}

		/**
		 * Roles match without regard to case, and the else-if stops after the first match; the
		 * loaders convert raw values to String and Integer, and only the first converted value is
		 * kept.
		 */
		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
			if (role.equalsIgnoreCase("noRecordMessage")) this.noRecordMessage = StringLoader.load(values, this).get(0);
			else if (role.equalsIgnoreCase("width")) this.width = IntegerLoader.load(values, this).get(0);
		}

		/**
		 * The casts rely on the caller passing a String and a boxed Integer: for example,
		 * set$("width", List.of(300)) unboxes 300, while a Long or a null first value throws
		 * during the cast or the unboxing.
		 */
		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
			if (role.equalsIgnoreCase("noRecordMessage")) this.noRecordMessage = (String)values.get(0);
			else if (role.equalsIgnoreCase("width")) this.width = (int)values.get(0);
		}


		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Same shape as MagazineView, but the message role is spelled noRecordsMessage, so stored data
	 * for one view kind does not load into the other's message field.
	 */
	public static class ListView extends Catalog.MoldView implements Terminal {
		protected String noRecordsMessage;
		protected int width;

		public ListView(Node node) {
			super(node);
		}

		public String noRecordsMessage() {
			return this.noRecordsMessage;
		}

		public int width() {
			return this.width;
		}

		public Catalog.ListView noRecordsMessage(final String value) {
			this.noRecordsMessage = value;
			return this;
		}

		public Catalog.ListView width(final int value) {
			this.width = value;
			return this;
		}

		/**
		 * Reports noRecordsMessage and width as one-element lists even when unset, giving null and
		 * 0 as values.
		 */
		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("noRecordsMessage", new ArrayList<>(Collections.singletonList(this.noRecordsMessage)));
			map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
			return map;
		}

		/**
		 * Only the first loaded value per role is kept; width goes through IntegerLoader and the
		 * message through StringLoader.
		 */
		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
			if (role.equalsIgnoreCase("noRecordsMessage")) this.noRecordsMessage = StringLoader.load(values, this).get(0);
			else if (role.equalsIgnoreCase("width")) this.width = IntegerLoader.load(values, this).get(0);
		}

		/**
		 * As in MagazineView, width must arrive as a boxed Integer and the message as a String, or
		 * the cast fails.
		 */
		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
			if (role.equalsIgnoreCase("noRecordsMessage")) this.noRecordsMessage = (String)values.get(0);
			else if (role.equalsIgnoreCase("width")) this.width = (int)values.get(0);
		}


		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Grid view kind with the same noRecordsMessage and width roles as ListView, handled the same
	 * way.
	 */
	public static class GridView extends Catalog.MoldView implements Terminal {
		protected String noRecordsMessage;
		protected int width;

		public GridView(Node node) {
			super(node);
		}

		public String noRecordsMessage() {
			return this.noRecordsMessage;
		}

		public int width() {
			return this.width;
		}

		public Catalog.GridView noRecordsMessage(final String value) {
			this.noRecordsMessage = value;
			return this;
		}

		public Catalog.GridView width(final int value) {
			this.width = value;
			return this;
		}

		/**
		 * Unset values are still reported, as a list holding null for the message and 0 for the
		 * width.
		 */
		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("noRecordsMessage", new ArrayList<>(Collections.singletonList(this.noRecordsMessage)));
			map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
			return map;
		}

		/**
		 * Role names match without regard to case; for example, a role given as WIDTH still fills
		 * the width field.
		 */
		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
			if (role.equalsIgnoreCase("noRecordsMessage")) this.noRecordsMessage = StringLoader.load(values, this).get(0);
			else if (role.equalsIgnoreCase("width")) this.width = IntegerLoader.load(values, this).get(0);
		}

		/**
		 * The cast to int unboxes the first value, so it has to be an Integer.
		 */
		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
			if (role.equalsIgnoreCase("noRecordsMessage")) this.noRecordsMessage = (String)values.get(0);
			else if (role.equalsIgnoreCase("width")) this.width = (int)values.get(0);
		}


		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * A mold view that can also own one Center child and one Zoom child; both are child nodes, not
	 * stored values, so they go through addNode$ and componentList$ and not through variables$.
	 */
	public static class MapView extends Catalog.MoldView implements Terminal {
		protected Catalog.MapView.Center center;
		protected Catalog.MapView.Zoom zoom;

		public MapView(Node node) {
			super(node);
		}

		public Center center() {
			return this.center;
		}

		public Catalog.MapView.Zoom zoom() {
			return this.zoom;
		}

		public Catalog.MapView center(final Catalog.MapView.Center value) {
			this.center = value;
			return this;
		}

		public Catalog.MapView zoom(final Catalog.MapView.Zoom value) {
			this.zoom = value;
			return this;
		}

		/**
		 * Appends the center and then the zoom node after the inherited components, skipping those
		 * not present.
		 */
		@Override
		protected java.util.List<Node> componentList$() {
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			if (this.center != null) components.add(this.center.core$());
			if (this.zoom != null) components.add(this.zoom.core$());
			return new ArrayList<>(components);
		}

		/**
		 * The mold role is reported through the inherited MoldView map; center and zoom do not
		 * appear here because they are children.
		 */
		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		/**
		 * Type names are the nested names joined with $, so only nodes of the MapView's own Center
		 * and Zoom concepts fill these fields.
		 */
		@Override
		protected void addNode$(final Node node) {
			super.addNode$(node);
			if (node.is("Catalog$MapView$Center")) this.center = node.as(Center.class);
			if (node.is("Catalog$MapView$Zoom")) this.zoom = node.as(Zoom.class);
		}

		@Override
		protected void removeNode$(final Node node) {
			super.removeNode$(node);
			if (node.is("Catalog$MapView$Center")) this.center = null;
			if (node.is("Catalog$MapView$Zoom")) this.zoom = null;
		}

		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
		}

		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
		}

		@Override
		public Create create() {
			return new Create(null);
		}

		@Override
		public Create create(final String name) {
			return new Create(name);
		}

		/**
		 * Extends MoldView.Create so the map view's factory also has the inherited name, and adds
		 * builders for its two child kinds.
		 */
		public class Create extends MoldView.Create {
			public Create(final String name) {
				super(name);
			}

			/**
			 * Creates the Center under this map view and sets both coordinates; the double
			 * arguments are boxed to Double, which is what Center.set$ casts back.
			 */
			public Center center(final double latitude, final double longitude) {
				Center newElement = Catalog.MapView.this.core$().graph().concept(Center.class).createNode(this.name, Catalog.MapView.this.core$()).as(Center.class);
				newElement.core$().set(newElement, "latitude", Collections.singletonList(latitude));
				newElement.core$().set(newElement, "longitude", Collections.singletonList(longitude));
				return newElement;
			}

			/**
			 * Sets the zoom value under the role name default, which is stored in the default$
			 * field because default is a Java keyword; min and max are not set here and stay 0
			 * until loaded or set.
			 */
			public Zoom zoom(final int default$) {
				Catalog.MapView.Zoom newElement = Catalog.MapView.this.core$().graph().concept(Zoom.class).createNode(this.name, Catalog.MapView.this.core$()).as(Zoom.class);
				newElement.core$().set(newElement, "default", Collections.singletonList(default$));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}
		public class Clear {
		}


		/**
		 * Map center point held as two doubles, with no range check on either coordinate.
		 */
		public static class Center extends Layer implements Terminal {
			protected double latitude;
			protected double longitude;

			public Center(Node node) {
				super(node);
			}

			public double latitude() {
				return this.latitude;
			}

			public double longitude() {
				return this.longitude;
			}

			public Catalog.MapView.Center latitude(final double value) {
				this.latitude = value;
				return this;
			}

			public Catalog.MapView.Center longitude(final double value) {
				this.longitude = value;
				return this;
			}

			/**
			 * Starts from an empty map rather than the superclass map and always reports both
			 * coordinates, 0.0 when unset.
			 */
			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
				map.put("latitude", new ArrayList<>(Collections.singletonList(this.latitude)));
				map.put("longitude", new ArrayList<>(Collections.singletonList(this.longitude)));
				return map;
			}

			/**
			 * DoubleLoader converts the raw values and only the first is kept for each role.
			 */
			@Override
			protected void load$(final String role, final java.util.List<?> values) {
				super.load$(role, values);
				if (role.equalsIgnoreCase("latitude")) this.latitude = DoubleLoader.load(values, this).get(0);
				else if (role.equalsIgnoreCase("longitude")) this.longitude = DoubleLoader.load(values, this).get(0);
			}

			/**
			 * The casts need a boxed Double: an Integer such as 40 throws a ClassCastException,
			 * while 40.0 works.
			 */
			@Override
			protected void set$(final String role, final List<?> values) {
				super.set$(role, values);
				if (role.equalsIgnoreCase("latitude")) this.latitude = (double)values.get(0);
				else if (role.equalsIgnoreCase("longitude")) this.longitude = (double)values.get(0);
			}


			public io.mitenix.sumus.graph.SumusGraph graph() {
				return (SumusGraph)core$().graph().as(SumusGraph.class);
			}
		}

		/**
		 * Zoom settings as three ints; nothing here checks that min is at most default or that
		 * default is at most max.
		 */
		public static class Zoom extends Layer implements Terminal {
			protected int default$;
			protected int min;
			protected int max;

			public Zoom(Node node) {
				super(node);
			}

			public int default$() {
				return this.default$;
			}

			public int min() {
				return this.min;
			}

			public int max() {
				return this.max;
			}

			public Catalog.MapView.Zoom default$(final int value) {
				this.default$ = value;
				return this;
			}

			public Catalog.MapView.Zoom min(final int value) {
				this.min = value;
				return this;
			}

			public Catalog.MapView.Zoom max(final int value) {
				this.max = value;
				return this;
			}

			/**
			 * The role is written as default, without the $ of the field name, so the role name
			 * stays the same as in load$ and set$.
			 */
			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
				map.put("default", new ArrayList<>(Collections.singletonList(this.default$)));
				map.put("min", new ArrayList<>(Collections.singletonList(this.min)));
				map.put("max", new ArrayList<>(Collections.singletonList(this.max)));
				return map;
			}

			/**
			 * Each role is matched without regard to case in an else-if chain, and only the first
			 * loaded Integer is kept.
			 */
			@Override
			protected void load$(final String role, final java.util.List<?> values) {
				super.load$(role, values);
				if (role.equalsIgnoreCase("default")) this.default$ = IntegerLoader.load(values, this).get(0);
				else if (role.equalsIgnoreCase("min")) this.min = IntegerLoader.load(values, this).get(0);
				else if (role.equalsIgnoreCase("max")) this.max = IntegerLoader.load(values, this).get(0);
			}

			/**
			 * All three values must arrive as boxed Integers, since each cast unboxes the first
			 * list element.
			 */
			@Override
			protected void set$(final String role, final List<?> values) {
				super.set$(role, values);
				if (role.equalsIgnoreCase("default")) this.default$ = (int)values.get(0);
				else if (role.equalsIgnoreCase("min")) this.min = (int)values.get(0);
				else if (role.equalsIgnoreCase("max")) this.max = (int)values.get(0);
			}


			public io.mitenix.sumus.graph.SumusGraph graph() {
				return (SumusGraph)core$().graph().as(SumusGraph.class);
			}
		}


		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * A view bound to one Olap reference instead of a mold; its olap role is handled the same way
	 * as MoldView handles mold.
	 */
	public static class OlapView extends Catalog.View implements Terminal {
		protected Olap olap;

		public OlapView(Node node) {
			super(node);
		}

		public Olap olap() {
			return this.olap;
		}

		public Catalog.OlapView olap(final Olap value) {
			this.olap = value;
			return this;
		}

		/**
		 * Reports olap as an empty list when unset and as a one-element list otherwise.
		 */
		@Override
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("olap", olap != null ? new ArrayList<>(Collections.singletonList(this.olap)) : Collections.emptyList());
			return map;
		}

		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
			if (role.equalsIgnoreCase("olap")) olap = NodeLoader.load(values, Olap.class, this).get(0);
		}

		/**
		 * A non-null value is resolved again through the graph by its node id and wrapped as Olap;
		 * null clears the field.
		 */
		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
			if (role.equalsIgnoreCase("olap")) this.olap = values.get(0) != null ? (Olap)this.core$().graph().load(((Layer) values.get(0)).core$().id()).as(Olap.class) : null;
		}


		@Override
		public io.mitenix.sumus.graph.SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Holds any number of catalog views in the order their nodes were added, unlike the single
	 * view field on Catalog.
	 */
	public static class Views extends Layer implements Terminal {
		protected List<Catalog.View> viewList = new ArrayList<>();

		public Views(Node node) {
			super(node);
		}

		/**
		 * Returns a read-only view over the live list, so later additions and removals show
		 * through it.
		 */
		public List<Catalog.View> viewList() {
			return Collections.unmodifiableList(this.viewList);
		}

		/**
		 * Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
		 */
		public Catalog.View view(int index) {
			return this.viewList.get(index);
		}

		/**
		 * Filters into a new list, so the result does not change when views are later added or
		 * removed.
		 */
		public List<Catalog.View> viewList(Predicate<Catalog.View> predicate) {
			return viewList().stream().filter(predicate).collect(Collectors.toList());
		}

		/**
		 * Iterates over a copy of viewList, so the live list is not read directly while the
		 * component set is built, and the set drops any node seen twice.
		 */
		@Override
		protected java.util.List<Node> componentList$() {
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			new ArrayList<>(viewList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			return map;
		}

		/**
		 * Every node that answers to Catalog$View is appended, so adding the same node twice
		 * leaves two entries in viewList.
		 */
		@Override
		protected void addNode$(final Node node) {
			super.addNode$(node);
			if (node.is("Catalog$View")) this.viewList.add(node.as(Catalog.View.class));
		}

		/**
		 * Removes the first entry equal to the wrapper that as returns for the node, going by the
		 * list's equals-based removal.
		 */
		@Override
		protected void removeNode$(final Node node) {
			super.removeNode$(node);
			if (node.is("Catalog$View")) this.viewList.remove(node.as(Catalog.View.class));
		}

		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
		}

		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(final String name) {
			return new Create(name);
		}

		/**
		 * Creates view nodes owned by this Views node, so they join viewList through addNode$ and
		 * not the single-view fields on Catalog.
		 */
		public class Create {
			protected final String name;

			public Create(final String name) {
				this.name = name;
			}

			/**
			 * Each builder creates the view under the Views node and sets its mold or olap
			 * reference as a one-element list before returning it.
			 */
			public Catalog.MapView mapView(final Mold mold) {
				Catalog.MapView newElement = Catalog.Views.this.core$().graph().concept(Catalog.MapView.class).createNode(this.name, Catalog.Views.this.core$()).as(Catalog.MapView.class);
				newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
				return newElement;
			}

			public Catalog.OlapView olapView(final Olap olap) {
				Catalog.OlapView newElement = Catalog.Views.this.core$().graph().concept(Catalog.OlapView.class).createNode(this.name, Catalog.Views.this.core$()).as(Catalog.OlapView.class);
				newElement.core$().set(newElement, "olap", Collections.singletonList(olap));
				return newElement;
			}

			public Catalog.MagazineView magazineView(final Mold mold) {
				Catalog.MagazineView newElement = Catalog.Views.this.core$().graph().concept(Catalog.MagazineView.class).createNode(this.name, Catalog.Views.this.core$()).as(Catalog.MagazineView.class);
				newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
				return newElement;
			}

			public Catalog.GridView gridView(final Mold mold) {
				Catalog.GridView newElement = Catalog.Views.this.core$().graph().concept(Catalog.GridView.class).createNode(this.name, Catalog.Views.this.core$()).as(Catalog.GridView.class);
				newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
				return newElement;
			}

			public Catalog.ListView listView(final Mold mold) {
				Catalog.ListView newElement = Catalog.Views.this.core$().graph().concept(Catalog.ListView.class).createNode(this.name, Catalog.Views.this.core$()).as(Catalog.ListView.class);
				newElement.core$().set(newElement, "mold", Collections.singletonList(mold));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}
		public class Clear {
		}


		public SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Collects sorting and grouping definitions in four lists, each filled in addition order as
	 * matching child nodes arrive.
	 */
	public static class Analysis extends Layer implements Terminal {
		protected List<Catalog.Analysis.Sorting> sortingList = new ArrayList<>();
		protected List<Catalog.Analysis.AbstractGrouping> abstractGroupingList = new ArrayList<>();
		protected List<Catalog.Analysis.Grouping> groupingList = new ArrayList<>();
		protected List<Catalog.Analysis.ClusterGrouping> clusterGroupingList = new ArrayList<>();

		public Analysis(Node node) {
			super(node);
		}

		/**
		 * Returns a read-only view over the live sortingList; the index and predicate variants
		 * below follow the same pattern for each list.
		 */
		public List<Catalog.Analysis.Sorting> sortingList() {
			return Collections.unmodifiableList(this.sortingList);
		}

		public Catalog.Analysis.Sorting sorting(int index) {
			return this.sortingList.get(index);
		}

		/**
		 * The predicate runs over the current elements and the matches go into a new, independent
		 * list.
		 */
		public List<Catalog.Analysis.Sorting> sortingList(Predicate<Catalog.Analysis.Sorting> predicate) {
			return sortingList().stream().filter(predicate).collect(Collectors.toList());
		}

		public List<Catalog.Analysis.AbstractGrouping> abstractGroupingList() {
			return Collections.unmodifiableList(this.abstractGroupingList);
		}

		public Catalog.Analysis.AbstractGrouping abstractGrouping(int index) {
			return this.abstractGroupingList.get(index);
		}

		public List<Catalog.Analysis.AbstractGrouping> abstractGroupingList(Predicate<Catalog.Analysis.AbstractGrouping> predicate) {
			return abstractGroupingList().stream().filter(predicate).collect(Collectors.toList());
		}

		public List<Catalog.Analysis.Grouping> groupingList() {
			return Collections.unmodifiableList(this.groupingList);
		}

		public Catalog.Analysis.Grouping grouping(int index) {
			return this.groupingList.get(index);
		}

		public List<Catalog.Analysis.Grouping> groupingList(Predicate<Catalog.Analysis.Grouping> predicate) {
			return groupingList().stream().filter(predicate).collect(Collectors.toList());
		}

		public List<Catalog.Analysis.ClusterGrouping> clusterGroupingList() {
			return Collections.unmodifiableList(this.clusterGroupingList);
		}

		public Catalog.Analysis.ClusterGrouping clusterGrouping(int index) {
			return this.clusterGroupingList.get(index);
		}

		public List<Catalog.Analysis.ClusterGrouping> clusterGroupingList(Predicate<Catalog.Analysis.ClusterGrouping> predicate) {
			return clusterGroupingList().stream().filter(predicate).collect(Collectors.toList());
		}

		/**
		 * Builds components from copies of the four lists, in the order sorting, abstract
		 * grouping, grouping, cluster grouping; the set keeps a node only once even if it appears
		 * in more than one list.
		 */
		@Override
		protected java.util.List<Node> componentList$() {
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			new ArrayList<>(sortingList).forEach(c -> components.add(c.core$()));
			new ArrayList<>(abstractGroupingList).forEach(c -> components.add(c.core$()));
			new ArrayList<>(groupingList).forEach(c -> components.add(c.core$()));
			new ArrayList<>(clusterGroupingList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			return map;
		}

		/**
		 * The checks are independent, so a node that is(...) reports under both AbstractGrouping
		 * and Grouping, for example, is added to both lists.
		 */
		@Override
		protected void addNode$(final Node node) {
			super.addNode$(node);
			if (node.is("Catalog$Analysis$Sorting")) this.sortingList.add(node.as(Catalog.Analysis.Sorting.class));
			if (node.is("Catalog$Analysis$AbstractGrouping")) this.abstractGroupingList.add(node.as(Catalog.Analysis.AbstractGrouping.class));
			if (node.is("Catalog$Analysis$Grouping")) this.groupingList.add(node.as(Catalog.Analysis.Grouping.class));
			if (node.is("Catalog$Analysis$ClusterGrouping")) this.clusterGroupingList.add(node.as(Catalog.Analysis.ClusterGrouping.class));
		}

		/**
		 * Removal checks the same type names and removes the equal wrapper from each matching
		 * list.
		 */
		@Override
		protected void removeNode$(final Node node) {
			super.removeNode$(node);
			if (node.is("Catalog$Analysis$Sorting")) this.sortingList.remove(node.as(Catalog.Analysis.Sorting.class));
			if (node.is("Catalog$Analysis$AbstractGrouping")) this.abstractGroupingList.remove(node.as(Catalog.Analysis.AbstractGrouping.class));
			if (node.is("Catalog$Analysis$Grouping")) this.groupingList.remove(node.as(Catalog.Analysis.Grouping.class));
			if (node.is("Catalog$Analysis$ClusterGrouping")) this.clusterGroupingList.remove(node.as(Catalog.Analysis.ClusterGrouping.class));
		}

		@Override
		protected void load$(final String role, final java.util.List<?> values) {
			super.load$(role, values);
		}

		@Override
		protected void set$(final String role, final List<?> values) {
			super.set$(role, values);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(final String name) {
			return new Create(name);
		}

		public class Create {
			protected final String name;

			public Create(final String name) {
				this.name = name;
			}

			/**
			 * Creates the sorting under this Analysis node and sets its label and comparator; the
			 * comparator passes through set$, which hands it to FunctionLoader.
			 */
			public Catalog.Analysis.Sorting sorting(final String label, final CatalogSortingComparator comparator) {
				Catalog.Analysis.Sorting newElement = Catalog.Analysis.this.core$().graph().concept(Sorting.class).createNode(this.name, Catalog.Analysis.this.core$()).as(Catalog.Analysis.Sorting.class);
				newElement.core$().set(newElement, "label", Collections.singletonList(label));
				newElement.core$().set(newElement, "comparator", Collections.singletonList(comparator));
				return newElement;
			}

			/**
			 * Sets only the categorization reference; the inherited label and histogram roles are
			 * left unset here.
			 */
			public Catalog.Analysis.Grouping grouping(final Categorization categorization) {
				Catalog.Analysis.Grouping newElement = Catalog.Analysis.this.core$().graph().concept(Grouping.class).createNode(this.name, Catalog.Analysis.this.core$()).as(Catalog.Analysis.Grouping.class);
				newElement.core$().set(newElement, "categorization", Collections.singletonList(categorization));
				return newElement;
			}

			/**
			 * Sets only the cluster reference, in a one-element list, as the grouping builder
			 * does.
			 */
			public Catalog.Analysis.ClusterGrouping clusterGrouping(final Cluster cluster) {
				Catalog.Analysis.ClusterGrouping newElement = Catalog.Analysis.this.core$().graph().concept(ClusterGrouping.class).createNode(this.name, Catalog.Analysis.this.core$()).as(Catalog.Analysis.ClusterGrouping.class);
				newElement.core$().set(newElement, "cluster", Collections.singletonList(cluster));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}
		/**
		 * Each method takes a snapshot of the current list and calls delete$ on each element the
		 * filter accepts, so changes to the list during the deletes do not affect which elements
		 * are visited.
		 */
		public class Clear {
			public void sorting(Predicate<Catalog.Analysis.Sorting> filter) {
				new ArrayList<>(sortingList()).stream().filter(filter).forEach(Layer::delete$);
			}
			public void grouping(Predicate<Catalog.Analysis.Grouping> filter) {
				new ArrayList<>(groupingList()).stream().filter(filter).forEach(Layer::delete$);
			}
			public void clusterGrouping(Predicate<Catalog.Analysis.ClusterGrouping> filter) {
				new ArrayList<>(clusterGroupingList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}


		/**
		 * A named sorting option whose comparator orders two records.
		 */
		public static class Sorting extends Layer implements Terminal {
			protected String label;
			protected CatalogSortingComparator comparator;

			public Sorting(Node node) {
				super(node);
			}

			public String label() {
				return this.label;
			}

			/**
			 * Delegates to the stored comparator and returns its result; with no comparator loaded
			 * or set, the call throws a NullPointerException.
			 */
			public int comparator(final Record record1, final Record record2) {
				return this.comparator.compare(record1, record2);
			}

			public Catalog.Analysis.Sorting label(final String value) {
				this.label = value;
				return this;
			}

			/**
			 * The given comparator is passed through FunctionLoader with this layer before being
			 * stored, not stored as given.
			 */
			public Catalog.Analysis.Sorting comparator(final CatalogSortingComparator value) {
				this.comparator = FunctionLoader.load(value, this, CatalogSortingComparator.class);
				return this;
			}

			/**
			 * The label is always reported, as a list holding null when unset, while a null
			 * comparator is reported as an empty list.
			 */
			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
				map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
				map.put("comparator", comparator != null ? new ArrayList<>(Collections.singletonList(this.comparator)) : Collections.emptyList());
				return map;
			}

			/**
			 * The comparator role is converted with FunctionLoader into CatalogSortingComparator
			 * instances and only the first is kept.
			 */
			@Override
			protected void load$(final String role, final java.util.List<?> values) {
				super.load$(role, values);
				if (role.equalsIgnoreCase("label")) this.label = StringLoader.load(values, this).get(0);
				else if (role.equalsIgnoreCase("comparator")) comparator = FunctionLoader.load(values, this, CatalogSortingComparator.class).get(0);
			}

			/**
			 * The label must arrive as a String; the comparator value goes through FunctionLoader
			 * as in the setter.
			 */
			@Override
			protected void set$(final String role, final List<?> values) {
				super.set$(role, values);
				if (role.equalsIgnoreCase("label")) this.label = (String)values.get(0);
				else if (role.equalsIgnoreCase("comparator")) this.comparator = FunctionLoader.load(values.get(0), this, CatalogSortingComparator.class);
			}


			public io.mitenix.sumus.graph.SumusGraph graph() {
				return (SumusGraph)core$().graph().as(SumusGraph.class);
			}
		}

		/**
		 * Common base for groupings: a label held as an Expression that is evaluated on each read,
		 * and a histogram mode chosen from the Histogram enum.
		 */
		public static abstract class AbstractGrouping extends Layer implements Terminal {
			protected Expression<String> label;
			protected AbstractGrouping.Histogram histogram;

			public AbstractGrouping(Node node) {
				super(node);
			}

			/**
			 * Evaluates the expression on every call, so the label can change between calls; with
			 * no label loaded or set, this throws a NullPointerException.
			 */
			public String label() {
				return this.label.value();
			}

			public Catalog.Analysis.AbstractGrouping.Histogram histogram() {
				return this.histogram;
			}

			/**
			 * Passes the expression through FunctionLoader with this layer, as the load$ and set$
			 * paths do.
			 */
			public Catalog.Analysis.AbstractGrouping label(final Expression<String> value) {
				this.label = FunctionLoader.load(value, this, Expression.class);
				return this;
			}

			public Catalog.Analysis.AbstractGrouping histogram(final Catalog.Analysis.AbstractGrouping.Histogram value) {
				this.histogram = value;
				return this;
			}

			/**
			 * Both roles are always reported, holding null when unset, with no empty-list case as
			 * used for references.
			 */
			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
				map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
				map.put("histogram", new ArrayList<>(Collections.singletonList(this.histogram)));
				return map;
			}

			/**
			 * The label comes from FunctionLoader as an Expression and the histogram from
			 * WordLoader as an enum constant; only the first value of each is kept.
			 */
			@Override
			protected void load$(final String role, final java.util.List<?> values) {
				super.load$(role, values);
				if (role.equalsIgnoreCase("label")) this.label = FunctionLoader.load(values, this, Expression.class).get(0);
				else if (role.equalsIgnoreCase("histogram")) this.histogram = WordLoader.load(values, Histogram.class, this).get(0);
			}

			/**
			 * The histogram must arrive as a Histogram constant; the label expression goes through
			 * FunctionLoader.
			 */
			@Override
			protected void set$(final String role, final List<?> values) {
				super.set$(role, values);
				if (role.equalsIgnoreCase("label")) this.label = FunctionLoader.load(values.get(0), this, Expression.class);
				else if (role.equalsIgnoreCase("histogram")) this.histogram = (Histogram)values.get(0);
			}

			public Create create() {
				return new Create(null);
			}

			public Create create(final String name) {
				return new Create(name);
			}

			public class Create {
				protected final String name;

				public Create(final String name) {
					this.name = name;
				}
			}

			public enum Histogram {
				Percentage,
				Absolute;
			}

			public SumusGraph graph() {
				return (SumusGraph)core$().graph().as(SumusGraph.class);
			}
		}

		/**
		 * A grouping keyed by a categorization reference, adding that role to the inherited label
		 * and histogram.
		 */
		public static class Grouping extends Catalog.Analysis.AbstractGrouping implements Terminal {
			protected Categorization categorization;

			public Grouping(Node node) {
				super(node);
			}

			public Categorization categorization() {
				return this.categorization;
			}

			public Catalog.Analysis.Grouping categorization(final Categorization value) {
				this.categorization = value;
				return this;
			}

			/**
			 * Adds categorization to the inherited map, as an empty list when unset.
			 */
			@Override
			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
				map.put("categorization", categorization != null ? new ArrayList<>(Collections.singletonList(this.categorization)) : Collections.emptyList());
				return map;
			}

			/**
			 * Loads the categorization with NodeLoader, keeping the first result.
			 */
			@Override
			protected void load$(final String role, final java.util.List<?> values) {
				super.load$(role, values);
				if (role.equalsIgnoreCase("categorization")) categorization = NodeLoader.load(values, Categorization.class, this).get(0);
			}

			/**
			 * A non-null categorization is loaded again by node id from the graph; null clears the
			 * field.
			 */
			@Override
			protected void set$(final String role, final List<?> values) {
				super.set$(role, values);
				if (role.equalsIgnoreCase("categorization")) this.categorization = values.get(0) != null ? (Categorization)this.core$().graph().load(((Layer) values.get(0)).core$().id()).as(Categorization.class) : null;
			}


			@Override
			public io.mitenix.sumus.graph.SumusGraph graph() {
				return (SumusGraph)core$().graph().as(SumusGraph.class);
			}
		}

		/**
		 * A grouping keyed by a cluster reference instead of a categorization, handled the same
		 * way.
		 */
		public static class ClusterGrouping extends Catalog.Analysis.AbstractGrouping implements Terminal {
			protected Cluster cluster;

			public ClusterGrouping(Node node) {
				super(node);
			}

			public Cluster cluster() {
				return this.cluster;
			}

			public Catalog.Analysis.ClusterGrouping cluster(final Cluster value) {
				this.cluster = value;
				return this;
			}

			/**
			 * Adds cluster to the inherited map, as an empty list when unset.
			 */
			@Override
			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
				map.put("cluster", cluster != null ? new ArrayList<>(Collections.singletonList(this.cluster)) : Collections.emptyList());
				return map;
			}

			/**
			 * Loads the cluster with NodeLoader and keeps only the first value.
			 */
			@Override
			protected void load$(final String role, final java.util.List<?> values) {
				super.load$(role, values);
				if (role.equalsIgnoreCase("cluster")) cluster = NodeLoader.load(values, Cluster.class, this).get(0);
			}

			/**
			 * Resolves a non-null cluster through the graph by its node id; null clears the field.
			 */
			@Override
			protected void set$(final String role, final List<?> values) {
				super.set$(role, values);
				if (role.equalsIgnoreCase("cluster")) this.cluster = values.get(0) != null ? (Cluster)this.core$().graph().load(((Layer) values.get(0)).core$().id()).as(Cluster.class) : null;
			}


			@Override
			public io.mitenix.sumus.graph.SumusGraph graph() {
				return (SumusGraph)core$().graph().as(SumusGraph.class);
			}
		}

		public SumusGraph graph() {
			return (SumusGraph)core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Returns the SumusGraph view of the graph that holds this catalog's node.
	 */
	@Override
	public io.mitenix.sumus.graph.SumusGraph graph() {
		return (SumusGraph)core$().graph().as(SumusGraph.class);
	}
}
