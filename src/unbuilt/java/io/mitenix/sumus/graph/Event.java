/*
 * Extends TemporalRecord without adding fields: variables$, load$ and set$ only pass through to
 * the superclass. create returns an Event.Create so that builders chain from this type, and graph
 * views the owning graph as SumusGraph.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Event extends TemporalRecord {


	public Event(Node node) {
						super(node);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends TemporalRecord.Create {
		public Create(String name) {
			super(name);
		}


	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}

}
