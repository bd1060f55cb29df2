/*
 * Abstract view type that holds one Mold reference in its mold field and keeps it in step with the
 * graph through variables$, load$ and set$ under the variable name "mold".
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MoldView extends View implements Terminal {
	protected Mold mold;

	public MoldView(Node node) {
		super(node);
	}

	public Mold mold() {
		return this.mold;
	}

	public MoldView mold(Mold mold) {
		this.mold = mold;
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// A null mold is written as an empty list rather than a list holding null; a set mold
		// becomes a one-element mutable list.
		map.put("mold", this.mold != null ? new ArrayList<>(java.util.Collections.singletonList(mold)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name,values);
		// The name is matched case-insensitively, and only after the parent has handled it; only
		// the first loaded value is kept.
		if (name.equalsIgnoreCase("mold")) {
			this.mold = NodeLoader.load(values, Mold.class, this).get(0);
		}
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name,values);
		if (name.equalsIgnoreCase("mold")) {
			// A non-null value is looked up again in the graph by its node id and viewed as Mold,
			// while null clears the field; values must hold at least one element.
			this.mold = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Mold.class) : null;
		}
	}

	@Override
	public SumusGraph graph() {
		return ((SumusGraph) core$().graph().as(SumusGraph.class));
	}

	@Override
	public Create create() {
		return new Create(null);
	}

	@Override
	public Create create(java.lang.String child) {
		return new Create(child);
	}

	public class Create extends View.Create {

		public Create(java.lang.String name) {
			super(name);
		}

	}
}
