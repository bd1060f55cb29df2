/*
 * Wraps a graph node as a Ticket layer that holds two text labels, a list of event concepts and up
 * to six optional child components: a data retriever, min, max, decimal places, range and style.
 * The framework fills the plain fields through load$ (raw values converted by loaders) or set$
 * (already typed values). It keeps the component fields in step through addNode$ and removeNode$,
 * and reads the layer back through variables$ and componentList$. The inner Create class builds
 * new child nodes under this ticket's node and sets their initial variables. Each nested static
 * layer follows the same load$/set$/variables$ pattern for its own fields.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Feature;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class Ticket extends Layer implements Terminal {
	protected String label;
	protected String shortLabel;
	/**
	 * Starts as an empty mutable list so events() and variables$ have a list to use before any
	 * load$ or set$ call.
	 */
	protected java.util.List<Concept> events = new java.util.ArrayList();
	protected DataRetriever dataRetriever;
	protected Min min;
	protected Max max;
	protected DecimalPlaces decimalPlaces;
	protected Range range;
	protected Style style;
    @SuppressWarnings("unused")

	public Ticket(Node node) {
		super(node);
	}

	public String label() {
		return this.label;
	}
	public String shortLabel() {
		return this.shortLabel;
	}
	public java.util.List<Concept> events() {
		return java.util.Collections.unmodifiableList(this.events);
	}
	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through events() and variables$.
	 */
	public Ticket events(java.util.List<Concept> value) {
		this.events = value;
		return this;
	}
	public DataRetriever dataRetriever() {
		return this.dataRetriever;
	}
	public Min min() {
		return this.min;
	}
	public Max max() {
		return this.max;
	}
	public DecimalPlaces decimalPlaces() {
		return this.decimalPlaces;
	}
	public Range range() {
		return this.range;
	}
	public Style style() {
		return this.style;
	}
	public Ticket dataRetriever(DataRetriever value) {
		this.dataRetriever = value;
		return this;
	}
	public Ticket min(Min value) {
		this.min = value;
		return this;
	}
	public Ticket max(Max value) {
		this.max = value;
		return this;
	}
	public Ticket decimalPlaces(DecimalPlaces value) {
		this.decimalPlaces = value;
		return this;
	}
	public Ticket range(Range value) {
		this.range = value;
		return this;
	}
	public Ticket style(Style value) {
		this.style = value;
		return this;
	}

	/**
	 * Starts from the superclass's components and then appends each child that is present, in a
	 * fixed order. The LinkedHashSet keeps that order and drops a child node the superclass
	 * already listed, so each node appears once.
	 */
	protected java.util.List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if (dataRetriever != null) components.add(dataRetriever.core$());
		if (min != null) components.add(min.core$());
		if (max != null) components.add(max.core$());
		if (decimalPlaces != null) components.add(decimalPlaces.core$());
		if (range != null) components.add(range.core$());
		if (style != null) components.add(style.core$());
		return new ArrayList<>(components);
	}

	/**
	 * Each single value is wrapped in a one-element list, which may hold null when the value was
	 * never set. The events entry is the live field list, not a copy.
	 */
	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
		map.put("label", new java.util.ArrayList<>(java.util.Collections.singletonList(label)));
		map.put("shortLabel", new java.util.ArrayList<>(java.util.Collections.singletonList(shortLabel)));
		map.put("events", this.events);
		return map;
	}

	/**
	 * Sorts an incoming child by its type name. DataRetriever is matched by its bare name, and the
	 * nested kinds by their Ticket$-prefixed names. The checks are independent ifs, so a node that
	 * answers true to several names fills each matching field. A second node of the same kind
	 * replaces the one held before.
	 */
	protected void addNode$(Node node) {
		super.addNode$(node);
		if (node.is("DataRetriever"))
			this.dataRetriever = node.as(DataRetriever.class);
		if (node.is("Ticket$Min"))
			this.min = node.as(Min.class);
		if (node.is("Ticket$Max"))
			this.max = node.as(Max.class);
		if (node.is("Ticket$DecimalPlaces"))
			this.decimalPlaces = node.as(DecimalPlaces.class);
		if (node.is("Ticket$Range"))
			this.range = node.as(Range.class);
		if (node.is("Ticket$Style"))
			this.style = node.as(Style.class);

	}

	/**
	 * Clears a field when the removed node's type matches, without comparing the node to the
	 * instance the field currently holds.
	 */
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("DataRetriever"))
			this.dataRetriever = null;
		if (node.is("Ticket$Min"))
			this.min = null;
		if (node.is("Ticket$Max"))
			this.max = null;
		if (node.is("Ticket$DecimalPlaces"))
			this.decimalPlaces = null;
		if (node.is("Ticket$Range"))
			this.range = null;
		if (node.is("Ticket$Style"))
			this.style = null;

	}

	/**
	 * Property names are matched case-insensitively. Each loader turns the raw values into typed
	 * ones, and only the first element is kept for single-valued fields, while events keeps the
	 * whole loaded list.
	 */
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("label"))
			this.label = StringLoader.load(values, this).get(0);
		else
		if (name.equalsIgnoreCase("shortLabel"))
			this.shortLabel = StringLoader.load(values, this).get(0);
		else
		if (name.equalsIgnoreCase("events"))
			this.events = io.mitenix.tara.magritte.loaders.ConceptLoader.load(values, this);
	}

	/**
	 * Unlike load$, these values are expected to be typed already, so they are cast directly. A
	 * wrong type raises ClassCastException, and an empty list fails at get(0). Events are copied
	 * into a new ArrayList, so the caller's list is not shared here.
	 */
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("label"))
			this.label = (String)values.get(0);
		else
		if (name.equalsIgnoreCase("shortLabel"))
			this.shortLabel = (String)values.get(0);
		else
		if (name.equalsIgnoreCase("events"))
			this.events = new ArrayList<>((java.util.List<Concept>)values);
	}

	/**
	 * Child nodes created through this factory get a null name.
	 */
	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Factory for child nodes owned by this ticket. Each method asks the graph for the concept of
	 * the target class, creates a node under this ticket's core with the stored name, views it as
	 * that class, and then sets the required variables through the core. That routes each value
	 * through the child's set$.
	 */
	public class Create {

		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		public Min min(int value) {
			Min newElement = Ticket.this.core$().graph().concept(Min.class).createNode(this.name, Ticket.this.core$()).as(Min.class);
			newElement.core$().set(newElement, "value", java.util.Collections.singletonList(value));
			return newElement;
		}

		public Max max(int value) {
			Max newElement = Ticket.this.core$().graph().concept(Max.class).createNode(this.name, Ticket.this.core$()).as(Max.class);
			newElement.core$().set(newElement, "value", java.util.Collections.singletonList(value));
			return newElement;
		}

		/**
		 * Only absolute is set here, so percentage keeps its int default of 0 until it is set
		 * separately.
		 */
		public DecimalPlaces decimalPlaces(int absolute) {
			DecimalPlaces newElement = Ticket.this.core$().graph().concept(DecimalPlaces.class).createNode(this.name, Ticket.this.core$()).as(DecimalPlaces.class);
			newElement.core$().set(newElement, "absolute", java.util.Collections.singletonList(absolute));
			return newElement;
		}

		/**
		 * The three scales are set in the order max, eventHorizon, min, each as a one-element
		 * list.
		 */
		public Range range(io.mitenix.sumus.graph.rules.SumusTimeScale max, io.mitenix.sumus.graph.rules.SumusTimeScale eventHorizon, io.mitenix.sumus.graph.rules.SumusTimeScale min) {
			Range newElement = Ticket.this.core$().graph().concept(Range.class).createNode(this.name, Ticket.this.core$()).as(Range.class);
			newElement.core$().set(newElement, "max", java.util.Collections.singletonList(max));
			newElement.core$().set(newElement, "eventHorizon", java.util.Collections.singletonList(eventHorizon));
			newElement.core$().set(newElement, "min", java.util.Collections.singletonList(min));
			return newElement;
		}

		/**
		 * Style and distribution nodes are created with no variables set, so their fields stay
		 * null until they are loaded or set later.
		 */
		public Style style() {
			Style newElement = Ticket.this.core$().graph().concept(Style.class).createNode(this.name, Ticket.this.core$()).as(Style.class);
			return newElement;
		}

		/**
		 * The unit is stored as given, and a null label or unit is passed through unchanged.
		 */
		public MeasureIndicator measureIndicator(String label, AbstractMetric.Unit unit) {
			MeasureIndicator newElement = Ticket.this.core$().graph().concept(MeasureIndicator.class).createNode(this.name, Ticket.this.core$()).as(MeasureIndicator.class);
			newElement.core$().set(newElement, "label", java.util.Collections.singletonList(label));
			newElement.core$().set(newElement, "unit", java.util.Collections.singletonList(unit));
			return newElement;
		}

		public Distribution distribution() {
			Distribution newElement = Ticket.this.core$().graph().concept(Distribution.class).createNode(this.name, Ticket.this.core$()).as(Distribution.class);
			return newElement;
		}

		public StackedIndicator stackedIndicator(String label) {
			StackedIndicator newElement = Ticket.this.core$().graph().concept(StackedIndicator.class).createNode(this.name, Ticket.this.core$()).as(StackedIndicator.class);
			newElement.core$().set(newElement, "label", java.util.Collections.singletonList(label));
			return newElement;
		}


	}

	public Clear clear() {
		return new Clear();
	}


	public class Clear {
	}
	/**
	 * Minimum value component. Its int field stays 0 until the value is loaded or set.
	 */
	public static class Min extends Layer implements Terminal {

		protected int value;
        @SuppressWarnings("unused")

		public Min(Node node) {
			super(node);
		}

		public int value() {
			return this.value;
		}

		public Min value(int value) {
			this.value = value;
			return this;
		}

		/**
		 * The int is boxed into a one-element list, so an unset value reads back as 0 rather than
		 * null.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			map.put("value", new java.util.ArrayList<>(java.util.Collections.singletonList(value)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("value"))
				this.value = IntegerLoader.load(values, this).get(0);
		}

		/**
		 * The cast to Integer is auto-unboxed into the int field, so a null first value throws
		 * NullPointerException.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("value"))
				this.value = (Integer)values.get(0);
		}

	/**
	 * Views the owning graph as the SumusGraph type, the same way the outer Ticket does.
	 */
	public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Maximum value component, identical in shape to Min, with its own type name in addNode$.
	 */
	public static class Max extends Layer implements Terminal {

		protected int value;
        @SuppressWarnings("unused")

		public Max(Node node) {
			super(node);
		}

		public int value() {
			return this.value;
		}

		public Max value(int value) {
			this.value = value;
			return this;
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			map.put("value", new java.util.ArrayList<>(java.util.Collections.singletonList(value)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("value"))
				this.value = IntegerLoader.load(values, this).get(0);
		}

		/**
		 * The same unboxing rule as Min applies, so a null first value throws
		 * NullPointerException.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("value"))
				this.value = (Integer)values.get(0);
		}

	public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Holds two decimal-place counts that are handled independently. A call to load$ or set$
	 * updates only the property it names and leaves the other as it was.
	 */
	public static class DecimalPlaces extends Layer implements Feature, Terminal {

		protected int absolute;
		protected int percentage;
        @SuppressWarnings("unused")

		public DecimalPlaces(Node node) {
			super(node);
		}

		public int absolute() {
			return this.absolute;
		}
		public int percentage() {
			return this.percentage;
		}

		public DecimalPlaces absolute(int value) {
			this.absolute = value;
			return this;
		}
		public DecimalPlaces percentage(int value) {
			this.percentage = value;
			return this;
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			map.put("absolute", new java.util.ArrayList<>(java.util.Collections.singletonList(absolute)));
			map.put("percentage", new java.util.ArrayList<>(java.util.Collections.singletonList(percentage)));
			return map;
		}

		/**
		 * IntegerLoader converts the raw value, and only the first converted element is kept.
		 */
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("absolute"))
				this.absolute = IntegerLoader.load(values, this).get(0);
			else
			if (name.equalsIgnoreCase("percentage"))
				this.percentage = IntegerLoader.load(values, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("absolute"))
				this.absolute = (Integer)values.get(0);
			else
			if (name.equalsIgnoreCase("percentage"))
				this.percentage = (Integer)values.get(0);
		}

	public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Three time-scale bounds. They start null and are set independently, and no ordering between
	 * max, eventHorizon and min is checked here.
	 */
	public static class Range extends Layer implements Terminal {

		protected io.mitenix.sumus.graph.rules.SumusTimeScale max;
		protected io.mitenix.sumus.graph.rules.SumusTimeScale eventHorizon;
		protected io.mitenix.sumus.graph.rules.SumusTimeScale min;
        @SuppressWarnings("unused")

		public Range(Node node) {
			super(node);
		}

		public io.mitenix.sumus.graph.rules.SumusTimeScale max() {
			return this.max;
		}
		public io.mitenix.sumus.graph.rules.SumusTimeScale eventHorizon() {
			return this.eventHorizon;
		}
		public io.mitenix.sumus.graph.rules.SumusTimeScale min() {
			return this.min;
		}

		public Range max(io.mitenix.sumus.graph.rules.SumusTimeScale value) {
			this.max = value;
			return this;
		}
		public Range eventHorizon(io.mitenix.sumus.graph.rules.SumusTimeScale value) {
			this.eventHorizon = value;
			return this;
		}
		public Range min(io.mitenix.sumus.graph.rules.SumusTimeScale value) {
			this.min = value;
			return this;
		}

		/**
		 * Unset bounds appear in the map as one-element lists holding null.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			map.put("max", new java.util.ArrayList<>(java.util.Collections.singletonList(max)));
			map.put("eventHorizon", new java.util.ArrayList<>(java.util.Collections.singletonList(eventHorizon)));
			map.put("min", new java.util.ArrayList<>(java.util.Collections.singletonList(min)));
			return map;
		}

		/**
		 * WordLoader maps each raw value onto a SumusTimeScale constant, and the first result is
		 * kept.
		 */
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("max"))
				this.max = WordLoader.load(values, io.mitenix.sumus.graph.rules.SumusTimeScale.class, this).get(0);
			else
			if (name.equalsIgnoreCase("eventHorizon"))
				this.eventHorizon = WordLoader.load(values, io.mitenix.sumus.graph.rules.SumusTimeScale.class, this).get(0);
			else
			if (name.equalsIgnoreCase("min"))
				this.min = WordLoader.load(values, io.mitenix.sumus.graph.rules.SumusTimeScale.class, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("max"))
				this.max = (io.mitenix.sumus.graph.rules.SumusTimeScale)values.get(0);
			else
			if (name.equalsIgnoreCase("eventHorizon"))
				this.eventHorizon = (io.mitenix.sumus.graph.rules.SumusTimeScale)values.get(0);
			else
			if (name.equalsIgnoreCase("min"))
				this.min = (io.mitenix.sumus.graph.rules.SumusTimeScale)values.get(0);
		}

	public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Drawing options: a line kind, a stacking mode and a color. The color is an expression
	 * evaluated when read, not a stored string.
	 */
	public static class Style extends Layer implements Feature, Terminal{
		public enum Line {
			Continuous, ContinuousWithZeros, Dotted
		}
		public enum Stacked {
			None, Absolute, Percentage
		}
		protected Line line;
		protected Stacked stacked;
		protected io.mitenix.tara.magritte.Expression<String> color;
        @SuppressWarnings("unused")

		public Style(Node node) {
			super(node);
		}

		public Line line() {
			return this.line;
	}
		public Stacked stacked() {
			return this.stacked;
	}
		/**
		 * Evaluates the expression on each call. If no color was ever loaded or set, the field is
		 * null and this throws NullPointerException.
		 */
		public String color() {
			return this.color.value();
	}

		public Style line(Line value) {
			this.line = value;
			return this;
	}
		public Style stacked(Stacked value) {
			this.stacked = value;
			return this;
	}
		/**
		 * Passes the expression through FunctionLoader together with this layer before storing it,
		 * rather than keeping the given object as is.
		 */
		public Style color(io.mitenix.tara.magritte.Expression<String> value) {
			this.color = FunctionLoader.load(value, this, io.mitenix.tara.magritte.Expression.class);
			return this;
	}

		/**
		 * The color entry holds the expression object, not its evaluated string.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			map.put("line", new java.util.ArrayList<>(java.util.Collections.singletonList(line)));
			map.put("stacked", new java.util.ArrayList<>(java.util.Collections.singletonList(stacked)));
			map.put("color", new java.util.ArrayList<>(java.util.Collections.singletonList(color)));
			return map;
		}

		/**
		 * The line and stacked words are converted to their enum constants. The color values are
		 * loaded as expressions bound to this layer.
		 */
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("line"))
				this.line = WordLoader.load(values, Line.class, this).get(0);
			else
			if (name.equalsIgnoreCase("stacked"))
				this.stacked = WordLoader.load(values, Stacked.class, this).get(0);
			else
			if (name.equalsIgnoreCase("color"))
				this.color = FunctionLoader.load(values, this, Expression.class).get(0);
		}

		/**
		 * The line and stacked values are cast directly to their enums. Color still goes through
		 * FunctionLoader, here with the single first value instead of the whole list.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("line"))
				this.line = (Line)values.get(0);
			else
			if (name.equalsIgnoreCase("stacked"))
				this.stacked = (Stacked)values.get(0);
			else
			if (name.equalsIgnoreCase("color"))
				this.color = FunctionLoader.load(values.get(0), this, Expression .class);
		}

	public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	/**
	 * Gives the ticket the same typed graph access as its nested components.
	 */
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}

}
