/*
 * Models a metric whose units each carry a Converter function, applied through Unit.convert. The
 * units live in the inherited unitList, which metricUnitList wraps in a ProxyList typed to
 * Metric.Unit. Create.unit makes a new Unit node under this metric's node and sets its convert
 * value by name; Unit.load$ and Unit.set$ resolve that value through FunctionLoader. The metric's
 * own overrides pass straight to AbstractMetric.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.Converter;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;
import io.mitenix.tara.magritte.utils.ProxyList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Metric extends AbstractMetric implements Terminal {


	public Metric(Node node) {
		super(node);
	}

	/**
	 * A new ProxyList wrapper over the inherited unitList is built on each call, so the indexed
	 * and filtered variants below each build their own.
	 */
	public List<Unit> metricUnitList() {
		return new ProxyList(unitList, Unit.class);
	}

	public Unit metricUnit(int index) {
		return metricUnitList().get(index);
	}

	public List<Unit> metricUnitList(Predicate<Unit> predicate) {
		// Collects the matches into a new list, which is empty rather than null when nothing
		// matches.
		return metricUnitList().stream().filter(predicate).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	protected List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	protected void addNode$(Node node) {
		super.addNode$(node);
	}

	protected void removeNode$(Node node) {
		super.removeNode$(node);
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends AbstractMetric.Create {

		public Create(String name) {
			super(name);
		}

		/**
		 * The unit's node name is the one given to create(name), or null from create(). The
		 * converter is applied afterwards under the key convert, the same key Unit.set$ matches.
		 */
		public Unit unit(Converter convert) {
			Metric.Unit newElement = (Metric.Unit) Metric.this.core$().graph().concept(Metric.Unit.class).createNode(name, Metric.this.core$()).as(Metric.Unit.class);
			newElement.core$().set(newElement, "convert", Collections.singletonList(convert));
			return newElement;
		}

	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear extends AbstractMetric.Clear {


		public Clear() {
			super();
		}

	}

	public static class Unit extends AbstractMetric.Unit implements Terminal {

		protected Converter convert;

		public Unit(Node node) {
			super(node);
		}

		public double convert(double value) {
			// convert stays null until load$ or set$ assigns it, so calling this earlier throws
			// NullPointerException. With a Converter returning value * 60, convert(2) gives 120.
			return convert.convert(value);
		}

		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("convert", convert!=null? new ArrayList<>(Collections.singletonList(convert)): Collections.emptyList());
			return map;
		}

		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Names match case-insensitively and only the first loaded function is kept; an empty
			// values list makes get(0) throw.
			if (name.equalsIgnoreCase("convert")) this.convert = (Converter) FunctionLoader.load(values, this, Converter.class).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("convert")) this.convert = (Converter) FunctionLoader.load(values.get(0), this, Converter.class);
		}

		@Override
		public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
