/*
 * Keeps a stacked indicator's child MeasureIndicator layers in measureIndicatorList. Children are
 * added and removed as nodes tagged MeasureIndicator are attached or detached through addNode$ and
 * removeNode$. componentList$ appends those children after the inherited components. Create builds
 * new MeasureIndicator children with a label and a metric unit, and Clear deletes the ones a
 * predicate selects. Variables, load$ and set$ defer to Indicator.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Component;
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

public class StackedIndicator extends Indicator implements Component, Terminal {


	/**
	 * Filled only by addNode$ and emptied by removeNode$; read access goes through the
	 * unmodifiable view below.
	 */
	protected List<MeasureIndicator> measureIndicatorList = new ArrayList<>();


	public StackedIndicator(Node node) {
		super(node);
	}

	public List<MeasureIndicator> measureIndicatorList() {
		return Collections.unmodifiableList(this.measureIndicatorList);
	}

	public MeasureIndicator measureIndicator(int index) {
		return this.measureIndicatorList.get(index);
	}

	public List<MeasureIndicator> measureIndicatorList(Predicate<MeasureIndicator> predicate) {
		return measureIndicatorList().stream().filter(predicate).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	protected List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		// Measure indicators are appended after the inherited components, and the set keeps one
		// entry per node in first-seen order.
		new ArrayList<>(measureIndicatorList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	protected void addNode$(Node node) {
		super.addNode$(node);
		// Only nodes tagged MeasureIndicator are tracked here; all other nodes are handled only by
		// the superclass.
		if (node.is("MeasureIndicator")) {
			measureIndicatorList.add(node.as(MeasureIndicator.class));
		}
	}

	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("MeasureIndicator")) {
			measureIndicatorList.remove(node.as(MeasureIndicator.class));
		}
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

	public class Create extends Indicator.Create {

		public Create(String name) {
			super(name);
		}

		/**
		 * Creates the child under this indicator's node with the name from create(name), then sets
		 * label and unit by name.
		 */
		public MeasureIndicator measureIndicator(String label, AbstractMetric.Unit unit) {
			MeasureIndicator newElement = (MeasureIndicator) StackedIndicator.this.core$().graph().concept(MeasureIndicator.class).createNode(name, StackedIndicator.this.core$()).as(MeasureIndicator.class);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "unit", Collections.singletonList(unit));
			return newElement;
		}

	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {


		public void measureIndicator(Predicate<MeasureIndicator> filter) {
			// Works on a copy so that the deletions do not touch the list being streamed.
			new ArrayList<>(measureIndicatorList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}


	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
