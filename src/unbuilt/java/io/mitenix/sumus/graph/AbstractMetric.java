/*
 * Models a metric as a graph layer that holds a MetricScaler and a list of child unit nodes. load$
 * and set$ fill the scaler from named values, and addNode$ and removeNode$ keep the unit list
 * matched to child nodes of the unit type. variables$ and componentList$ report the scaler and the
 * units back. Create adds a plain Unit, a Metric.Unit with a converter, or a TemporalMetric.Unit
 * with a limit and a conversion factor, and Clear deletes the units a filter selects.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.analytics.MetricScaler;
import io.mitenix.sumus.graph.functions.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class AbstractMetric extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
	protected MetricScaler scaler;

	protected List<Unit> unitList = new ArrayList<>();


	public AbstractMetric(io.mitenix.tara.magritte.Node node) {
		super(node);

	}


	public MetricScaler scaler() {
		return this.scaler;
	}

	/**
	 * Returns this as AbstractMetric without a cast, so chaining stays on the base type.
	 */
	public AbstractMetric scaler(MetricScaler scaler) {
		this.scaler = scaler;
		return this;
	}

	/**
	 * Read-only view; the list itself is changed by addNode$ and removeNode$.
	 */
	public List<Unit> unitList() {
		return java.util.Collections.unmodifiableList(unitList);
	}

	public Unit unit(int index) {
		return this.unitList.get(index);
	}

	public List<Unit> unitList(Predicate<Unit> predicate) {
		return unitList().stream().filter(predicate).collect(Collectors.toList());
	}


	/**
	 * Superclass components come first, then the units, with duplicates dropped by the
	 * LinkedHashSet.
	 */
	protected java.util.List<io.mitenix.tara.magritte.Node> componentList$() {
		java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		new ArrayList<>(this.unitList).forEach(c -> components.add(c.core$()));
		return new java.util.ArrayList<>(components);
	}

	protected java.util.Map<java.lang.String, java.util.List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// Only the scaler is reported, wrapped even when null; units show up through
		// componentList$ instead.
		map.put("scaler", new ArrayList<>(Collections.singletonList(this.scaler)));
		return map;
	}

	protected void addNode$(io.mitenix.tara.magritte.Node node) {
		super.addNode$(node);
		// Matches on the node type name, so only nodes of the unit concept join the list.
		if (node.is("AbstractMetric$Unit")) this.unitList.add(node.as(Unit.class));

	}

	protected void removeNode$(io.mitenix.tara.magritte.Node node) {
		super.removeNode$(node);
		if (node.is("AbstractMetric$Unit")) this.unitList.remove(node.as(Unit.class));

	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The object loader turns the stored value into a MetricScaler, and only the first result
		// is kept.
		if (name.equalsIgnoreCase("scaler"))
			this.scaler = io.mitenix.tara.magritte.loaders.ObjectLoader.load(values, MetricScaler.class, this).get(0);

	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("scaler")) this.scaler = (MetricScaler) values.get(0);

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

		public Unit unit() {
			Unit newElement = core$().graph().concept(Unit.class).createNode(name, core$()).as(Unit.class);
			return newElement;
		}


		/**
		 * Creates a Metric.Unit child under this node and sets its convert function as a
		 * one-element list.
		 */
		public Metric.Unit unit(Converter convert) {
			Metric.Unit newElement = core$().graph().concept(Metric.Unit.class).createNode(name, core$()).as(Metric.Unit.class);
			newElement.core$().set(newElement, "convert", Collections.singletonList(convert));
			return newElement;
		}


		/**
		 * Both numbers are boxed into one-element lists before they are set on the new
		 * TemporalMetric.Unit.
		 */
		public TemporalMetric.Unit unit(double limit, double conversionFactor) {
			TemporalMetric.Unit newElement = core$().graph().concept(TemporalMetric.Unit.class).createNode(name, core$()).as(TemporalMetric.Unit.class);
			newElement.core$().set(newElement, "limit", Collections.singletonList(limit));
			newElement.core$().set(newElement, "conversionFactor", Collections.singletonList(conversionFactor));
			return newElement;
		}


	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void unit(Predicate<Unit> filter) {
			// Deletes matching units while iterating a copy of the list, so changes made by
			// delete$ do not affect the stream.
			new ArrayList<>(unitList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}


	}


	/**
	 * A child unit identified by its label; its own Create only records a name and builds nothing.
	 */
	public static class Unit extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {
		protected String label;


		public Unit(io.mitenix.tara.magritte.Node node) {
			super(node);

		}


		public String label() {
			return this.label;
		}

		public Unit label(String label) {
			this.label = label;
			return this;
		}


		protected java.util.Map<java.lang.String, java.util.List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// label is wrapped even when it is null.
			map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
			return map;
		}


		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("label"))
				this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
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
		}


		public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}


	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
