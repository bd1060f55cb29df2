/*
 * Holds a palette: a ColorOf function that picks a color string for a DataRetriever and a
 * Color.Type, plus the Color child layers the palette owns. addNode$ and removeNode$ keep
 * colorList in step with child nodes tagged Palette$Color, and componentList$ reports those
 * children after the inherited ones. Create.color builds a new Color under this palette's node and
 * sets its dataRetriever and colorCode by name; Clear.color deletes the colors a predicate
 * selects. Each Color keeps a data retriever reference, a Type, an id expression and a color code.
 * load$ fills these from raw values, while set$ assigns them as objects.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.ColorOf;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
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

public class Palette extends Layer implements Terminal {

	protected ColorOf colorOf;
	protected List<Color> colorList = new ArrayList<>();

	public Palette(Node node) {
		super(node);
	}

	public String colorOf(DataRetriever dataRetriever, Color.Type type) {
		// Fails with NullPointerException until colorOf has been loaded, set or given through
		// colorOf(ColorOf).
		return this.colorOf.colorOf(dataRetriever, type);
	}

	public Palette colorOf(ColorOf value) {
		// The function passes through FunctionLoader with this palette as owner before it is
		// stored; returns this for chaining.
		colorOf = FunctionLoader.load(value, this, ColorOf.class);
		return this;
	}

	public List<Color> colorList() {
		// Read-only view; the list changes only through addNode$ and removeNode$.
		return Collections.unmodifiableList(this.colorList);
	}

	public Color color(int index) {
		return this.colorList.get(index);
	}

	public List<Color> colorList(Predicate<Color> predicate) {
		return colorList().stream().filter(predicate).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	protected List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		// Iterates a copy of colorList. A color whose node is already among the inherited
		// components keeps its first position, because the set drops duplicates.
		new ArrayList<>(colorList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		// Starts empty rather than from super.variables$(), so only colorOf is reported; colors
		// appear as components, not variables.
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("colorOf", colorOf!=null? new ArrayList<>(Collections.singletonList(colorOf)): Collections.emptyList());
		return map;
	}

	protected void addNode$(Node node) {
		super.addNode$(node);
		if (node.is("Palette$Color")) {
			colorList.add(node.as(Color.class));
		}
	}

	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Palette$Color")) {
			colorList.remove(node.as(Color.class));
		}
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Keeps only the first loaded function; an empty values list makes get(0) throw.
		if (name.equalsIgnoreCase("colorOf")) this.colorOf = (ColorOf) FunctionLoader.load(values, this, ColorOf.class).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("colorOf")) this.colorOf = (ColorOf) FunctionLoader.load(values.get(0), this, ColorOf.class);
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

		public Color color(DataRetriever dataRetriever, String colorCode) {
			// Type and id are not set here, so they stay null until they are loaded or set later.
			Palette.Color newElement = (Palette.Color) Palette.this.core$().graph().concept(Palette.Color.class).createNode(name, Palette.this.core$()).as(Palette.Color.class);
			newElement.core$().set(newElement, "dataRetriever", Collections.singletonList(dataRetriever));
			newElement.core$().set(newElement, "colorCode", Collections.singletonList(colorCode));
			return newElement;
		}

	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {


		public void color(Predicate<Color> filter) {
			// Filters a copy of colorList, so the stream does not read the live list while colors
			// are being deleted.
			new ArrayList<>(colorList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}

	public static class Color extends Layer implements Terminal {

		protected DataRetriever dataRetriever;
		protected Type type;
		protected Expression<String> id;
		protected String colorCode;


		public static enum Type {
			Main, Max, Min, Drill1, Drill2, Drill3, Drill4, Drill5;
		}

		public Color(Node node) {
			super(node);
		}

		public DataRetriever dataRetriever() {
			return this.dataRetriever;
		}

		public Type type() {
			return this.type;
		}

		/**
		 * Evaluates the expression on every call; throws NullPointerException when id is unset.
		 */
		public String id() {
			return id.value();
		}

		public String colorCode() {
			return this.colorCode;
		}

		public Color dataRetriever(DataRetriever value) {
			this.dataRetriever = value;
			return this;
		}

		public Color type(Type value) {
			this.type = value;
			return this;
		}

		public Color id(Expression<String> value) {
			this.id = FunctionLoader.load(value, this, Expression.class);
			return this;
		}

		public Color colorCode(String value) {
			this.colorCode = value;
			return this;
		}

		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// Only dataRetriever maps null to an empty list. type, id and colorCode always yield
			// one element, and that element may be null.
			map.put("dataRetriever", dataRetriever!=null? new ArrayList<>(Collections.singletonList(dataRetriever)): Collections.emptyList());
			map.put("type", new ArrayList<>(Collections.singletonList(type)));
			map.put("id", new ArrayList<>(Collections.singletonList(id)));
			map.put("colorCode", new ArrayList<>(Collections.singletonList(colorCode)));
			return map;
		}

		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("dataRetriever")) this.dataRetriever = (DataRetriever) NodeLoader.load(values, DataRetriever.class, this).get(0);
			else if (name.equalsIgnoreCase("type")) this.type = (Type) WordLoader.load(values, Type.class, this).get(0);
			else if (name.equalsIgnoreCase("id")) this.id = (Expression<String>) FunctionLoader.load(values, this, Expression.class).get(0);
			else if (name.equalsIgnoreCase("colorCode")) this.colorCode = (String) StringLoader.load(values, this).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// A null value keeps the field null. Otherwise the node is looked up in this graph by
			// the given layer's node id and viewed as DataRetriever.
			if (name.equalsIgnoreCase("dataRetriever")) this.dataRetriever = values.get(0)!=null? core$().graph().<DataRetriever>load(((Layer) values.get(0)).core$().id()).as(DataRetriever.class): null;
			else if (name.equalsIgnoreCase("type")) this.type = (Type) values.get(0);
			else if (name.equalsIgnoreCase("id")) this.id = (Expression<String>) FunctionLoader.load(values.get(0), this, Expression.class);
			else if (name.equalsIgnoreCase("colorCode")) this.colorCode = (String) values.get(0);
		}

		public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
