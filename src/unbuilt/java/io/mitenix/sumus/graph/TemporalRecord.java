/*
 * An abstract Record that adds a created Instant, read through a getter and written through a
 * chaining setter. variables$ reports created alongside the inherited variables. load$ parses raw
 * values with InstantLoader, while set$ takes the first value as it is; both use only the first
 * element.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.InstantLoader;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class TemporalRecord extends Record {

	protected Instant created;

	public TemporalRecord(Node node) {
		super(node);
	}

	public Instant created() {
		return created;
	}

	public TemporalRecord created(Instant value) {
		this.created = value;
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Always one entry, which holds null if created was never assigned.
		map.put("created", new ArrayList<>(Collections.singletonList(created)));
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("created")) this.created = InstantLoader.load(values , this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Unlike load$, which parses through InstantLoader, this expects the first value to be an
		// Instant already.
		if (name.equalsIgnoreCase("created")) this.created = (Instant) values.get(0);
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends Record.Create {

		public Create(String name) {
			super(name);
		}

	}

	@Override
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}
}
