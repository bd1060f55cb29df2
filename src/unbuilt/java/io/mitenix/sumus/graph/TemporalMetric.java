/*
 * Models a metric whose units carry two numbers, a limit and a conversion factor, instead of a
 * function. Units sit in the inherited unitList, and temporalMetricUnitList wraps that list in a
 * ProxyList typed to TemporalMetric.Unit. Create.unit adds a Unit node under this metric and sets
 * both numbers by name. Unit.load$ parses raw values with DoubleLoader, while Unit.set$ unboxes
 * the given objects directly. The metric's own overrides defer to AbstractMetric.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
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

public class TemporalMetric extends AbstractMetric implements Terminal {


	public TemporalMetric(Node node) {
		super(node);
	}

	public List<Unit> temporalMetricUnitList() {
		// A new wrapper is built on each call, so the indexed accessor below builds one every time
		// it is used.
		return new ProxyList(unitList, Unit.class);
	}

	public Unit temporalMetricUnit(int index) {
		return temporalMetricUnitList().get(index);
	}

	public List<Unit> temporalMetricUnitList(Predicate<Unit> predicate) {
		return temporalMetricUnitList().stream().filter(predicate).collect(Collectors.toList());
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

		public Unit unit(double limit, double conversionFactor) {
			TemporalMetric.Unit newElement = (TemporalMetric.Unit) TemporalMetric.this.core$().graph().concept(TemporalMetric.Unit.class).createNode(name, TemporalMetric.this.core$()).as(TemporalMetric.Unit.class);
			// The explicit cast boxes the value as a Double, which Unit.set$ needs because its
			// (double) cast on a list element only unboxes a Double. For unit(60, 1000.5), the
			// unit ends with limit 60.0 and conversionFactor 1000.5.
			newElement.core$().set(newElement, "limit", Collections.singletonList((double) limit));
			newElement.core$().set(newElement, "conversionFactor", Collections.singletonList((double) conversionFactor));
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

		/**
		 * Both fields are 0.0 until they are loaded or set.
		 */
		protected double limit;
		protected double conversionFactor;

		public Unit(Node node) {
			super(node);
		}

		public double limit() {
			return this.limit;
		}

		public double conversionFactor() {
			return this.conversionFactor;
		}

		public Unit limit(double value) {
			this.limit = value;
			return this;
		}

		public Unit conversionFactor(double value) {
			this.conversionFactor = value;
			return this;
		}

		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
			// Both numbers are always reported, as 0.0 when never assigned.
			map.put("limit", new ArrayList<>(Collections.singletonList(limit)));
			map.put("conversionFactor", new ArrayList<>(Collections.singletonList(conversionFactor)));
			return map;
		}

		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Names match case-insensitively and only the first parsed value is used; an empty
			// list makes get(0) throw.
			if (name.equalsIgnoreCase("limit")) this.limit = (double) DoubleLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("conversionFactor")) this.conversionFactor = (double) DoubleLoader.load(values, this).get(0);
		}

		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Here values.get(0) must already be a Double; an Integer or a null would fail the
			// unboxing cast.
			if (name.equalsIgnoreCase("limit")) this.limit = (double) values.get(0);
			else if (name.equalsIgnoreCase("conversionFactor")) this.conversionFactor = (double) values.get(0);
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
