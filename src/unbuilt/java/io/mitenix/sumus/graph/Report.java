/*
 * A TemporalRecord that adds no variables of its own: variables$, load$ and set$ defer to
 * TemporalRecord, and graph() returns the graph viewed as SumusGraph.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Report extends TemporalRecord {


	public Report(Node node) {
		super(node);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
