/*
 * Models an indicator with a unit and a list of Formula children, each pairing a Cube with a
 * Calculate function that turns digests into a double. Children tagged "MeasureIndicator$Formula"
 * enter formulaList through addNode$ and leave through removeNode$; Create.formula builds one with
 * its cube and function set through the node, and Clear.formula deletes the ones matching a
 * filter. The unit and each formula's fields round-trip through variables$, load$ and set$: node
 * references are looked up in the graph by id, and functions pass through FunctionLoader bound to
 * the owning formula.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.graph.functions.Calculate;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeasureIndicator extends Indicator implements Component, Terminal {
	/**
	 * Reference to a unit node; null until loaded or set, and then reported as an empty list.
	 */
	protected AbstractMetric.Unit unit;
	/**
	 * Mutable backing list, exposed read-only through formulaList(); only addNode$ and removeNode$
	 * change it here.
	 */
	protected List<Formula> formulaList = new ArrayList<>();

	public MeasureIndicator(Node node) {
		super(node);
	}

	public AbstractMetric.Unit unit() {
		return unit;
	}


	public MeasureIndicator unit(AbstractMetric.Unit value) {
		this.unit = value;
		return this;
	}

	public List<Formula> formulaList() {
		return Collections.unmodifiableList(formulaList);
	}

	public Formula formula(int index) {
		return formulaList.get(index);
	}

	public List<Formula> formulaList(java.util.function.Predicate<Formula> predicate) {
		return formulaList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<io.mitenix.tara.magritte.Node> componentList$() {
		final java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		// Formula nodes are added after the inherited components, and the set drops any node that
		// is already listed.
		new java.util.ArrayList<>(formulaList).forEach(c -> components.add(c.core$()));
		return new java.util.ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// An unset unit is written as an empty list rather than as a list holding null.
		map.put("unit", unit != null ? new ArrayList<>(java.util.Collections.singletonList(unit)) : Collections.emptyList());
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void addNode$(Node node) {
		super.addNode$(node);
		// Only children tagged MeasureIndicator$Formula are viewed as Formula and appended; other
		// nodes are left to the superclass.
		if (node.is("MeasureIndicator$Formula"))
			formulaList.add(node.as(Formula.class));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("MeasureIndicator$Formula"))
			formulaList.remove(node.as(Formula.class));
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// NodeLoader resolves the values as Unit nodes for this layer, and only the first is kept.
		if (name.equalsIgnoreCase("unit")) this.unit = NodeLoader.load(values, AbstractMetric.Unit.class, this).get(0);
	}
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// A non-null first value is looked up again in the graph by its node id and viewed as a
		// Unit; a null first value clears the unit.
		if (name.equalsIgnoreCase("unit")) this.unit = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(AbstractMetric.Unit.class) : null;
	}

	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends Indicator.Create {
		public Create(String name) {
			super(name);
		}


		public Formula formula(Cube cube, Calculate calculate) {
			// The formula node takes this Create's name and this indicator's node as owner before
			// its fields are written.
			Formula newElement = MeasureIndicator.this.core$().graph().concept(Formula.class).createNode(name, MeasureIndicator.this.core$()).as(Formula.class);
			// Each field goes in as a one-element list, cube first and then calculate, because set
			// takes lists of values.
			newElement.core$().set(newElement, "cube", java.util.Collections.singletonList(cube));
			newElement.core$().set(newElement, "calculate", java.util.Collections.singletonList(calculate));
			return newElement;
		}



	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void formula(java.util.function.Predicate<Formula> filter) {
			// Deletes from a copy of the view so that changes delete$ makes to formulaList do not
			// disturb the stream.
			new ArrayList<>(formulaList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}

	/**
	 * Child layer that binds one cube to one calculation; it has no children of its own.
	 */
	public static class Formula extends io.mitenix.tara.magritte.Layer implements Terminal {
		protected Cube cube;
		protected Calculate calculate;

		public Formula(Node node) {
			super(node);
		}

		public Cube cube() {
			return cube;
		}

		/**
		 * Passes the digests straight to the stored function, so calling it before calculate is
		 * loaded or set throws NullPointerException.
		 */
		public double calculate(List<Digest> digests) {
			return calculate.calculate(digests);
		}


		public Formula cube(Cube value) {
			this.cube = value;
			return this;
		}
		public Formula calculate(Calculate value) {
			// Like set$, the setter passes the value through FunctionLoader bound to this formula
			// and casts the result back to Calculate.
			this.calculate = (Calculate) FunctionLoader.load(value, this, Calculate.class);
			return this;
		}

		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("cube", cube != null ? new ArrayList<>(java.util.Collections.singletonList(cube)) : Collections.emptyList());
			// Either field that is null is written as an empty list, so readers can tell an unset
			// field from a set one.
			map.put("calculate", calculate != null ? new ArrayList<>(java.util.Collections.singletonList(calculate)) : Collections.emptyList());
			return map;
		}


		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Case is ignored in both name checks; the cube comes from NodeLoader and the function
			// from FunctionLoader, keeping the first value of each.
			if (name.equalsIgnoreCase("cube")) this.cube = NodeLoader.load(values, Cube.class, this).get(0);
			else if (name.equalsIgnoreCase("calculate")) this.calculate = FunctionLoader.load(values, this, Calculate.class).get(0);
		}
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// A non-null cube value is looked up again in the graph by its node id, a null one
			// clears the cube, and the calculate value goes through FunctionLoader.
			if (name.equalsIgnoreCase("cube")) this.cube = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Cube.class) : null;
			else if (name.equalsIgnoreCase("calculate")) this.calculate = (Calculate) FunctionLoader.load(values.get(0), this, Calculate.class);
		}
		public SumusGraph graph() {
			return core$().graph().as(SumusGraph.class);
		}
	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}

}
