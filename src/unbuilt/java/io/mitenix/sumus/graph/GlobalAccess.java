/*
 * Marks a terminal access concept that adds no state to AbstractAccess; variables$, load$ and set$
 * defer to the superclass, and graph views the owning graph as SumusGraph.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GlobalAccess extends AbstractAccess implements Terminal {

	public GlobalAccess(Node node) {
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
	public SumusGraph graph() {
		return core$().graph().as(SumusGraph.class);
	}

}
