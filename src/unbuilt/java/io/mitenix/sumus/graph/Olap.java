/*
 * Defines the Olap layer of a graph node and the nested layers it owns. Olap keeps two kinds of
 * state. Variables (name-space loader, tickets, listeners, refresh hooks and charts) are filled by
 * load$ from raw definitions or by set$ from ready-made values, and are reported back by
 * variables$. Child components (Events, Range, InstantFormatter, Select and ZoomGroup) are tracked
 * by addNode$ and removeNode$ as nodes are attached or detached, and are reported by
 * componentList$. Each Create inner class makes a new child node under its owner through the
 * graph's concept for that class, then sets the child's required variables through the new node's
 * core.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.CatalogList;
import io.mitenix.sumus.graph.functions.Command;
import io.mitenix.sumus.graph.functions.InstantLoader;
import io.mitenix.sumus.graph.functions.NameSpacesLoader;
import io.mitenix.sumus.graph.functions.RefreshListener;
import io.mitenix.sumus.graph.rules.Chart;
import io.mitenix.sumus.graph.rules.Mode;
import io.mitenix.sumus.graph.rules.SumusTimeScale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Each of the five component fields holds at most one child; the variable fields start as null,
 * except tickets and charts, which start as empty lists so their accessors work before anything is
 * loaded.
 */
public class Olap extends io.mitenix.sumus.graph.Element implements io.mitenix.tara.magritte.tags.Terminal {
	protected NameSpacesLoader nameSpaces;
	/**
	 * Replaced as a whole by load$, set$ or nothing else here; tickets(int) throws
	 * IndexOutOfBoundsException for an index outside 0..size-1.
	 */
	protected List<Ticket> tickets = new ArrayList<Ticket>();
	/**
	 * Raw List with no element type; null until load$ or set$ or listeners(List) assigns it.
	 */
	protected List listeners;
	protected RefreshListener onRefresh;
	protected Command refresh;
	protected List<Chart> charts = new ArrayList<Chart>();
	protected Events events;
	protected Range range;
	protected InstantFormatter instantFormatter;
	protected Select select;
	protected ZoomGroup zoomGroup;


	public Olap(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	/**
	 * Delegates the lookup to the loaded NameSpacesLoader for the given username, so nameSpaces
	 * must have been loaded or set before this is called.
	 */
	public List<NameSpace> nameSpaces(String username) {
		return nameSpaces.nameSpaces(username);
	}

	/**
	 * Returns the live list, so changes made by a caller change this layer's tickets and what
	 * variables$ reports.
	 */
	public List<Ticket> tickets() {
		return this.tickets;
	}

	public Ticket tickets(int index) {
		return tickets.get(index);
	}

	/**
	 * Builds a new list of the matching tickets; the stored list is left unchanged, and an empty
	 * result is an empty list, not null.
	 */
	public List<Ticket> tickets(java.util.function.Predicate<Ticket> predicate) {
		return tickets().stream().filter(predicate).collect(Collectors.toList());
	}

	public List listeners() {
		return this.listeners;
	}

	/**
	 * Hands the command to the loaded RefreshListener; onRefresh must be assigned first.
	 */
	public void onRefresh(Command command) {
		this.onRefresh.onRefresh(command);
	}

	/**
	 * Runs the loaded Command each time it is called; nothing is cached between calls.
	 */
	public void refresh() {
		this.refresh.execute();
	}

	public List<Chart> charts() {
		return this.charts;
	}

	/**
	 * The value is passed through FunctionLoader.load with this layer as owner, the same path
	 * load$ and set$ use, and the layer is returned for chaining.
	 */
	public Olap nameSpaces(NameSpacesLoader value) {
		this.nameSpaces = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, NameSpacesLoader.class);
		return this;
	}

	public Olap listeners(List value) {
		this.listeners = value;
		return this;
	}

	public Olap onRefresh(RefreshListener value) {
		this.onRefresh = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, RefreshListener.class);
		return this;
	}

	public Olap refresh(Command value) {
		this.refresh = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, Command.class);
		return this;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list show through charts() and
	 * variables$.
	 */
	public Olap charts(List<Chart> values) {
		this.charts = values;
		return this;
	}

	public Events events() {
		return this.events;
	}

	public Range range() {
		return this.range;
	}

	public InstantFormatter instantFormatter() {
		return this.instantFormatter;
	}

	public Select select() {
		return this.select;
	}

	public ZoomGroup zoomGroup() {
		return this.zoomGroup;
	}

	public Olap events(Events value) {
		this.events =  value;
		return this;
	}

	public Olap range(Range value) {
		this.range =  value;
		return this;
	}

	public Olap instantFormatter(InstantFormatter value) {
		this.instantFormatter =  value;
		return this;
	}

	public Olap select(Select value) {
		this.select =  value;
		return this;
	}

	public Olap zoomGroup(ZoomGroup value) {
		this.zoomGroup =  value;
		return this;
	}

	/**
	 * Starts from the parent's components and appends each non-null child; the LinkedHashSet keeps
	 * insertion order and drops repeats, so parent nodes A and B plus events E give [A, B, E].
	 */
	@Override
	protected List<io.mitenix.tara.magritte.Node> componentList$() {
		Set<io.mitenix.tara.magritte.Node> components = new LinkedHashSet<>(super.componentList$());
		if (this.events != null) components.add(this.events.core$());
		if (this.range != null) components.add(this.range.core$());
		if (this.instantFormatter != null) components.add(this.instantFormatter.core$());
		if (this.select != null) components.add(this.select.core$());
		if (this.zoomGroup != null) components.add(this.zoomGroup.core$());
		return new ArrayList<>(components);
	}

	@Override
	protected java.util.Map<String, List<?>> variables$() {
		// Inherited variables come first because the map is seeded from super.variables$(); an
		// unset function maps to an empty list, while listeners is wrapped unconditionally and so
		// always yields a one-element list.
		java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("nameSpaces", this.nameSpaces != null ? new ArrayList<>(Collections.singletonList(this.nameSpaces)) : Collections.emptyList());
		// tickets and charts are put in as the live lists, not copies.
		map.put("tickets", this.tickets);
		map.put("listeners", new ArrayList<>(Collections.singletonList(this.listeners)));
		map.put("onRefresh", this.onRefresh != null ? new ArrayList<>(Collections.singletonList(this.onRefresh)) : Collections.emptyList());
		map.put("refresh", this.refresh != null ? new ArrayList<>(Collections.singletonList(this.refresh)) : Collections.emptyList());
		map.put("charts", this.charts);
		return map;
	}

	/**
	 * The parent records the node first; the field is then chosen by the node's type name, so a
	 * second node of the same type replaces the first (adding two Range nodes leaves range
	 * pointing at the second).
	 */
	@Override
	protected void addNode$(io.mitenix.tara.magritte.Node node) {
		super.addNode$(node);
		if (node.is("Olap$Events")) events = (Events) node.as(Events.class);
		if (node.is("Olap$Range")) range = (Range) node.as(Range.class);
		if (node.is("Olap$InstantFormatter")) instantFormatter = (InstantFormatter) node.as(InstantFormatter.class);
		if (node.is("Olap$Select")) select = (Select) node.as(Select.class);
		if (node.is("Olap$ZoomGroup")) zoomGroup = (ZoomGroup) node.as(ZoomGroup.class);
	}

	/**
	 * Clears the field whose type name the node carries, after the parent has handled removal.
	 */
	@Override
	protected void removeNode$(io.mitenix.tara.magritte.Node node) {
		super.removeNode$(node);
		if (node.is("Olap$Events")) events = null;
		if (node.is("Olap$Range")) range = null;
		if (node.is("Olap$InstantFormatter")) instantFormatter = null;
		if (node.is("Olap$Select")) select = null;
		if (node.is("Olap$ZoomGroup")) zoomGroup = null;
	}

	/**
	 * Converts raw definitions with a loader matched to each kind of variable: FunctionLoader for
	 * functions, NodeLoader for ticket references, ObjectLoader for listeners and WordLoader for
	 * chart words. Single-valued branches take get(0), so an empty values list throws
	 * IndexOutOfBoundsException. Names match case-insensitively, so "Tickets" hits the tickets
	 * branch.
	 */
	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("nameSpaces")) this.nameSpaces = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, NameSpacesLoader.class).get(0);
		else if (name.equalsIgnoreCase("tickets")) this.tickets = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Ticket.class, this);
		else if (name.equalsIgnoreCase("listeners")) this.listeners = (List) io.mitenix.tara.magritte.loaders.ObjectLoader.load(values, List.class, this).get(0);
		else if (name.equalsIgnoreCase("onRefresh")) this.onRefresh = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, RefreshListener.class).get(0);
		else if (name.equalsIgnoreCase("refresh")) this.refresh = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, Command.class).get(0);
		else if (name.equalsIgnoreCase("charts")) this.charts = io.mitenix.tara.magritte.loaders.WordLoader.load(values, Chart.class, this);
	}

	/**
	 * Takes values that are already objects. Functions are still wrapped by FunctionLoader. Each
	 * ticket is looked up again by its node id in this graph and viewed as Ticket. Charts are
	 * copied into a new list, so the caller's list stays separate. An empty values list makes
	 * get(0) throw for the single-valued branches.
	 */
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("nameSpaces")) this.nameSpaces = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, NameSpacesLoader.class);
		else if (name.equalsIgnoreCase("tickets")) this.tickets = values.stream().map(s -> (Ticket) graph().core$().load(((io.mitenix.tara.magritte.Layer) s).core$().id()).as(Ticket.class)).collect(Collectors.toList());
		else if (name.equalsIgnoreCase("listeners")) this.listeners = (List) values.get(0);
		else if (name.equalsIgnoreCase("onRefresh")) this.onRefresh = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, RefreshListener.class);
		else if (name.equalsIgnoreCase("refresh")) this.refresh = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, Command.class);
		else if (name.equalsIgnoreCase("charts")) this.charts = new ArrayList<>((List<Chart>) values);
	}

	/**
	 * Passes a null name, which Create forwards to createNode for every child it builds.
	 */
	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Each method asks the graph for the concept registered for a child class, creates a node
	 * under this Olap's node with the factory's name, and returns that node viewed as the layer
	 * class.
	 */
	public class Create extends io.mitenix.sumus.graph.Element.Create {
		public Create(String name) {
			super(name);
		}

		public Events events() {
			Events newElement = (Events) Olap.this.core$().graph().concept(Events.class).createNode(name, Olap.this.core$()).as(Events.class);
			return newElement;
		}

		public Range range() {
			Range newElement = (Range) Olap.this.core$().graph().concept(Range.class).createNode(name, Olap.this.core$()).as(Range.class);
			return newElement;
		}

		public InstantFormatter instantFormatter() {
			InstantFormatter newElement = (InstantFormatter) Olap.this.core$().graph().concept(InstantFormatter.class).createNode(name, Olap.this.core$()).as(InstantFormatter.class);
			return newElement;
		}

		/**
		 * The new Select gets its three required variables as one-element lists, in the order
		 * ticket, scale, range; the parameter named range is a Mode, not the Range component.
		 */
		public Select select(Ticket ticket, SumusTimeScale scale, Mode range) {
			Select newElement = (Select) Olap.this.core$().graph().concept(Select.class).createNode(name, Olap.this.core$()).as(Select.class);
			newElement.core$().set(newElement, "ticket", java.util.Collections.singletonList(ticket));
			newElement.core$().set(newElement, "scale", java.util.Collections.singletonList(scale));
			newElement.core$().set(newElement, "range", java.util.Collections.singletonList(range));
			return newElement;
		}

		public ZoomGroup zoomGroup() {
			ZoomGroup newElement = (ZoomGroup) Olap.this.core$().graph().concept(ZoomGroup.class).createNode(name, Olap.this.core$()).as(ZoomGroup.class);
			return newElement;
		}
	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {
	}
	/**
	 * Holds an optional OnClickInstant child and has no variables of its own.
	 */
	public static class Events extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected OnClickInstant onClickInstant;


		public Events(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public OnClickInstant onClickInstant() {
			return this.onClickInstant;
		}

		public Events onClickInstant(OnClickInstant value) {
			this.onClickInstant =  value;
			return this;
		}

		@Override
		protected List<io.mitenix.tara.magritte.Node> componentList$() {
			Set<io.mitenix.tara.magritte.Node> components = new LinkedHashSet<>(super.componentList$());
			if (this.onClickInstant != null) components.add(this.onClickInstant.core$());
			return new ArrayList<>(components);
		}

		@Override
		protected java.util.Map<String, List<?>> variables$() {
			// Starts from an empty map rather than the parent's variables, so only this class's
			// variables (here none) are reported.
			java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			return map;
		}

		@Override
		protected void addNode$(io.mitenix.tara.magritte.Node node) {
			super.addNode$(node);
			// Tracks a single child whose node type is "OnClickInstant"; a later one replaces an
			// earlier one.
			if (node.is("OnClickInstant")) onClickInstant = ((OnClickInstant) node.as(OnClickInstant.class));
		}

		@Override
		protected void removeNode$(io.mitenix.tara.magritte.Node node) {
			super.removeNode$(node);
			if (node.is("OnClickInstant")) onClickInstant = null;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}

			/**
			 * Creates the OnClickInstant under this Events node and sets its catalogs variable to
			 * a one-element list holding the given CatalogList.
			 */
			public OnClickInstant onClickInstant(CatalogList catalogs) {
				OnClickInstant newElement = (OnClickInstant) Events.this.core$().graph().concept(OnClickInstant.class).createNode(name, Events.this.core$()).as(OnClickInstant.class);
				newElement.core$().set(newElement, "catalogs", java.util.Collections.singletonList(catalogs));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {
		}

		/**
		 * Views the node's graph as SumusGraph for callers that need the typed graph.
		 */
		public SumusGraph graph() {
			return (SumusGraph) core$().graph().as(SumusGraph.class);
		}
	}
	/**
	 * Keeps two kinds of bounds: calculatedFrom and calculatedTo are stored instants, while from
	 * and to are per-user loader functions evaluated on demand; reset is a Boolean expression.
	 */
	public static class Range extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected java.time.Instant calculatedFrom;
		protected java.time.Instant calculatedTo;
		protected InstantLoader from;
		protected InstantLoader to;
		protected io.mitenix.tara.magritte.Expression<Boolean> reset;


		public Range(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public java.time.Instant calculatedFrom() {
			return this.calculatedFrom;
		}

		public java.time.Instant calculatedTo() {
			return this.calculatedTo;
		}

		/**
		 * Runs the from loader for the username on every call; the result is not written into
		 * calculatedFrom.
		 */
		public java.time.Instant from(String username) {
			return this.from.load(username);
		}

		public java.time.Instant to(String username) {
			return this.to.load(username);
		}

		/**
		 * Evaluates the expression on every call and unboxes its Boolean into the primitive return
		 * value.
		 */
		public boolean reset() {
			return this.reset.value();
		}

		public Range calculatedFrom(java.time.Instant value) {
			this.calculatedFrom = value;
			return this;
		}

		public Range calculatedTo(java.time.Instant value) {
			this.calculatedTo = value;
			return this;
		}

		public Range from(InstantLoader value) {
			this.from = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, InstantLoader.class);
			return this;
		}

		public Range to(InstantLoader value) {
			this.to = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, InstantLoader.class);
			return this;
		}

		public Range reset(io.mitenix.tara.magritte.Expression<Boolean> value) {
			this.reset = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.tara.magritte.Expression.class);
			return this;
		}

		@Override
		protected java.util.Map<String, List<?>> variables$() {
			java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			// The two calculated instants and reset are always wrapped, even when null, while from
			// and to become empty lists when unset.
			map.put("calculatedFrom", new ArrayList<>(Collections.singletonList(this.calculatedFrom)));
			map.put("calculatedTo", new ArrayList<>(Collections.singletonList(this.calculatedTo)));
			map.put("from", this.from != null ? new ArrayList<>(Collections.singletonList(this.from)) : Collections.emptyList());
			map.put("to", this.to != null ? new ArrayList<>(Collections.singletonList(this.to)) : Collections.emptyList());
			map.put("reset", new ArrayList<>(Collections.singletonList(this.reset)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// The loader used for calculatedFrom and calculatedTo is the library's
			// loaders.InstantLoader, which parses raw values; it is a different type from the
			// functions.InstantLoader imported above and used for from and to.
			if (name.equalsIgnoreCase("calculatedFrom")) this.calculatedFrom = ((java.time.Instant) io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0));
			else if (name.equalsIgnoreCase("calculatedTo")) this.calculatedTo = ((java.time.Instant) io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0));
			else if (name.equalsIgnoreCase("from")) this.from = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, InstantLoader.class).get(0);
			else if (name.equalsIgnoreCase("to")) this.to = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, InstantLoader.class).get(0);
			else if (name.equalsIgnoreCase("reset")) this.reset = (io.mitenix.tara.magritte.Expression<Boolean>) io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.tara.magritte.Expression.class).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Values are cast directly, so a value of another type throws ClassCastException here.
			if (name.equalsIgnoreCase("calculatedFrom")) this.calculatedFrom = (java.time.Instant) values.get(0);
			else if (name.equalsIgnoreCase("calculatedTo")) this.calculatedTo = (java.time.Instant) values.get(0);
			else if (name.equalsIgnoreCase("from")) this.from = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, InstantLoader.class);
			else if (name.equalsIgnoreCase("to")) this.to = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, InstantLoader.class);
			else if (name.equalsIgnoreCase("reset")) this.reset = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.tara.magritte.Expression.class);
		}

		public SumusGraph graph() {
			return (SumusGraph) core$().graph().as(SumusGraph.class);
		}
	}
	/**
	 * Holds an ordered list of Formatter children, each pairing a time scale with a format string.
	 */
	public static class InstantFormatter extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected List<Formatter> formatterList = new ArrayList<Formatter>();


		public InstantFormatter(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public List<Formatter> formatterList() {
			// Hands out a read-only view; the list changes only through addNode$, removeNode$ or
			// Clear.
			return java.util.Collections.unmodifiableList(this.formatterList);
		}

		public Formatter formatter(int index) {
			return formatterList.get(index);
		}

		public List<Formatter> formatterList(java.util.function.Predicate<Formatter> predicate) {
			return formatterList().stream().filter(predicate).collect(Collectors.toList());
		}

		@Override
		protected List<io.mitenix.tara.magritte.Node> componentList$() {
			Set<io.mitenix.tara.magritte.Node> components = new LinkedHashSet<>(super.componentList$());
			// Iterates over a copy of the list and appends each formatter's node after the
			// parent's components.
			new ArrayList<>(this.formatterList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		@Override
		protected java.util.Map<String, List<?>> variables$() {
			java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			return map;
		}

		@Override
		protected void addNode$(io.mitenix.tara.magritte.Node node) {
			super.addNode$(node);
			// Appends matching nodes in the order they are added, so formatter(0) is the first one
			// attached.
			if (node.is("Olap$InstantFormatter$Formatter")) formatterList.add((Formatter) node.as(Formatter.class));
		}

		@Override
		protected void removeNode$(io.mitenix.tara.magritte.Node node) {
			super.removeNode$(node);
			// List.remove(Object) drops only the first entry equal to the node's Formatter view.
			if (node.is("Olap$InstantFormatter$Formatter")) formatterList.remove((Formatter) node.as(Formatter.class));
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}

			public Formatter formatter(SumusTimeScale scale, String format) {
				Formatter newElement = (Formatter) InstantFormatter.this.core$().graph().concept(Formatter.class).createNode(name, InstantFormatter.this.core$()).as(Formatter.class);
				newElement.core$().set(newElement, "scale", java.util.Collections.singletonList(scale));
				newElement.core$().set(newElement, "format", java.util.Collections.singletonList(format));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {
			/**
			 * Works on a snapshot of the list, so deleting each matching formatter does not
			 * disturb the stream that is walking it.
			 */
			public void formatter(java.util.function.Predicate<Formatter> filter) {
				new ArrayList<>(formatterList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
			}
		}

		/**
		 * Plain pair of a scale and a format string, with no child components.
		 */
		public static class Formatter extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
			protected SumusTimeScale scale;
			protected String format;


			public Formatter(io.mitenix.tara.magritte.Node node) {
				super(node);
			}

			public SumusTimeScale scale() {
				return this.scale;
			}

			public String format() {
				return this.format;
			}

			@Override
			protected java.util.Map<String, List<?>> variables$() {
				java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
				map.put("scale", new ArrayList<>(Collections.singletonList(this.scale)));
				map.put("format", new ArrayList<>(Collections.singletonList(this.format)));
				return map;
			}

			@Override
			protected void load$(String name, List<?> values) {
				super.load$(name, values);
				// scale is read as a word of SumusTimeScale and format as a string; each takes the
				// first loaded value.
				if (name.equalsIgnoreCase("scale")) this.scale = ((SumusTimeScale) io.mitenix.tara.magritte.loaders.WordLoader.load(values, SumusTimeScale.class, this).get(0));
				else if (name.equalsIgnoreCase("format")) this.format = ((String) io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0));
			}

			@Override
			protected void set$(String name, List<?> values) {
				super.set$(name, values);
				if (name.equalsIgnoreCase("scale")) this.scale = (SumusTimeScale) values.get(0);
				else if (name.equalsIgnoreCase("format")) this.format = (String) values.get(0);
			}

			public SumusGraph graph() {
				return (SumusGraph) core$().graph().as(SumusGraph.class);
			}
		}

		public SumusGraph graph() {
			return (SumusGraph) core$().graph().as(SumusGraph.class);
		}
	}
	/**
	 * References one Ticket and carries a scale and a Mode; it has no child components.
	 */
	public static class Select extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected Ticket ticket;
		protected SumusTimeScale scale;
		protected Mode range;


		public Select(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public Ticket ticket() {
			return this.ticket;
		}

		public SumusTimeScale scale() {
			return this.scale;
		}

		public Mode range() {
			return this.range;
		}

		public Select ticket(Ticket value) {
			this.ticket = value;
			return this;
		}

		public Select scale(SumusTimeScale value) {
			this.scale = value;
			return this;
		}

		public Select range(Mode value) {
			this.range = value;
			return this;
		}

		@Override
		protected java.util.Map<String, List<?>> variables$() {
			java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			// ticket becomes an empty list when unset, whereas scale and range are always wrapped,
			// even when null.
			map.put("ticket", this.ticket != null ? new ArrayList<>(Collections.singletonList(this.ticket)) : Collections.emptyList());
			map.put("scale", new ArrayList<>(Collections.singletonList(this.scale)));
			map.put("range", new ArrayList<>(Collections.singletonList(this.range)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("ticket")) this.ticket = ((Ticket) io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Ticket.class, this).get(0));
			else if (name.equalsIgnoreCase("scale")) this.scale = ((SumusTimeScale) io.mitenix.tara.magritte.loaders.WordLoader.load(values, SumusTimeScale.class, this).get(0));
			else if (name.equalsIgnoreCase("range")) this.range = ((Mode) io.mitenix.tara.magritte.loaders.WordLoader.load(values, Mode.class, this).get(0));
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// A null ticket stays null; otherwise the ticket is looked up again by node id in this
			// graph and viewed as Ticket.
			if (name.equalsIgnoreCase("ticket")) this.ticket = (values.get(0) != null ? (Ticket) core$().graph().load(((io.mitenix.tara.magritte.Layer) values.get(0)).core$().id()).as(Ticket.class) : null);
			else if (name.equalsIgnoreCase("scale")) this.scale = (SumusTimeScale) values.get(0);
			else if (name.equalsIgnoreCase("range")) this.range = (Mode) values.get(0);
		}

		public SumusGraph graph() {
			return (SumusGraph) core$().graph().as(SumusGraph.class);
		}
	}
	/**
	 * Holds an ordered list of Zoom children and follows the same add, remove and clear pattern as
	 * InstantFormatter.
	 */
	public static class ZoomGroup extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected List<Zoom> zoomList = new ArrayList<Zoom>();


		public ZoomGroup(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public List<Zoom> zoomList() {
			return java.util.Collections.unmodifiableList(this.zoomList);
		}

		public Zoom zoom(int index) {
			return zoomList.get(index);
		}

		public List<Zoom> zoomList(java.util.function.Predicate<Zoom> predicate) {
			return zoomList().stream().filter(predicate).collect(Collectors.toList());
		}

		@Override
		protected List<io.mitenix.tara.magritte.Node> componentList$() {
			Set<io.mitenix.tara.magritte.Node> components = new LinkedHashSet<>(super.componentList$());
			// Iterates over a copy of the list and appends each zoom's node after the parent's
			// components.
			new ArrayList<>(this.zoomList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		@Override
		protected java.util.Map<String, List<?>> variables$() {
			java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			return map;
		}

		@Override
		protected void addNode$(io.mitenix.tara.magritte.Node node) {
			super.addNode$(node);
			if (node.is("Olap$ZoomGroup$Zoom")) zoomList.add((Zoom) node.as(Zoom.class));
		}

		@Override
		protected void removeNode$(io.mitenix.tara.magritte.Node node) {
			super.removeNode$(node);
			if (node.is("Olap$ZoomGroup$Zoom")) zoomList.remove((Zoom) node.as(Zoom.class));
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}

			/**
			 * Creates a Zoom under this group and sets its required scale as a one-element list.
			 */
			public Zoom zoom(SumusTimeScale scale) {
				Zoom newElement = (Zoom) ZoomGroup.this.core$().graph().concept(Zoom.class).createNode(name, ZoomGroup.this.core$()).as(Zoom.class);
				newElement.core$().set(newElement, "scale", java.util.Collections.singletonList(scale));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {
			public void zoom(java.util.function.Predicate<Zoom> filter) {
				// Deletes every zoom that matches the filter, working on a snapshot so the
				// deletions do not disturb the stream.
				new ArrayList<>(zoomList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
			}
		}

		/**
		 * Pairs a scale with an optional InstantRange child, which is tracked as a component
		 * rather than a variable.
		 */
		public static class Zoom extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
			protected SumusTimeScale scale;
			protected InstantRange instantRange;


			public Zoom(io.mitenix.tara.magritte.Node node) {
				super(node);
			}

			public SumusTimeScale scale() {
				return this.scale;
			}

			public InstantRange instantRange() {
				return this.instantRange;
			}

			public Zoom instantRange(InstantRange value) {
				this.instantRange =  value;
				return this;
			}

			@Override
			protected List<io.mitenix.tara.magritte.Node> componentList$() {
				Set<io.mitenix.tara.magritte.Node> components = new LinkedHashSet<>(super.componentList$());
				if (this.instantRange != null) components.add(this.instantRange.core$());
				return new ArrayList<>(components);
			}

			@Override
			protected java.util.Map<String, List<?>> variables$() {
				java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
				// Only scale is reported; instantRange reaches the graph through componentList$
				// instead.
				map.put("scale", new ArrayList<>(Collections.singletonList(this.scale)));
				return map;
			}

			@Override
			protected void addNode$(io.mitenix.tara.magritte.Node node) {
				super.addNode$(node);
				// A later InstantRange node replaces an earlier one, since only one field holds
				// it.
				if (node.is("Olap$ZoomGroup$Zoom$InstantRange")) instantRange = (InstantRange) node.as(InstantRange.class);
			}

			@Override
			protected void removeNode$(io.mitenix.tara.magritte.Node node) {
				super.removeNode$(node);
				if (node.is("Olap$ZoomGroup$Zoom$InstantRange")) instantRange = null;
			}

			@Override
			protected void load$(String name, List<?> values) {
				super.load$(name, values);
				if (name.equalsIgnoreCase("scale")) this.scale = ((SumusTimeScale) io.mitenix.tara.magritte.loaders.WordLoader.load(values, SumusTimeScale.class, this).get(0));
			}

			@Override
			protected void set$(String name, List<?> values) {
				super.set$(name, values);
				if (name.equalsIgnoreCase("scale")) this.scale = (SumusTimeScale) values.get(0);
			}

			public Create create() {
				return new Create(null);
			}

			public Create create(String name) {
				return new Create(name);
			}

			public class Create {
				protected final String name;

				public Create(String name) {
					this.name = name;
				}

				/**
				 * min and max are boxed into one-element lists and stored as given, with no
				 * ordering between them enforced here.
				 */
				public InstantRange instantRange(int min, int max) {
					InstantRange newElement = (InstantRange) Zoom.this.core$().graph().concept(InstantRange.class).createNode(name, Zoom.this.core$()).as(InstantRange.class);
					newElement.core$().set(newElement, "min", java.util.Collections.singletonList(min));
					newElement.core$().set(newElement, "max", java.util.Collections.singletonList(max));
					return newElement;
				}
			}

			public Clear clear() {
				return new Clear();
			}

			public class Clear {
			}
			/**
			 * Holds two int bounds that default to 0 until load$ or set$ assigns them.
			 */
			public static class InstantRange extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
				protected int min;
				protected int max;


				public InstantRange(io.mitenix.tara.magritte.Node node) {
					super(node);
				}

				public int min() {
					return this.min;
				}

				public int max() {
					return this.max;
				}

				@Override
				protected java.util.Map<String, List<?>> variables$() {
					java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
					map.put("min", new ArrayList<>(Collections.singletonList(this.min)));
					map.put("max", new ArrayList<>(Collections.singletonList(this.max)));
					return map;
				}

				@Override
				protected void load$(String name, List<?> values) {
					super.load$(name, values);
					// IntegerLoader yields a boxed value, which the cast unboxes into the int
					// field.
					if (name.equalsIgnoreCase("min")) this.min = ((int) io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0));
					else if (name.equalsIgnoreCase("max")) this.max = ((int) io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0));
				}

				@Override
				protected void set$(String name, List<?> values) {
					super.set$(name, values);
					// The cast unboxes an Integer, so a value of another type throws
					// ClassCastException.
					if (name.equalsIgnoreCase("min")) this.min = (int) values.get(0);
					else if (name.equalsIgnoreCase("max")) this.max = (int) values.get(0);
				}

				public SumusGraph graph() {
					return (SumusGraph) core$().graph().as(SumusGraph.class);
				}
			}

			public SumusGraph graph() {
				return (SumusGraph) core$().graph().as(SumusGraph.class);
			}
		}

		public SumusGraph graph() {
			return (SumusGraph) core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Narrows the inherited graph() to SumusGraph by viewing the node's graph as that class.
	 */
	@Override
	public SumusGraph graph() {
		return (SumusGraph) core$().graph().as(SumusGraph.class);
	}
}
