package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

/**
 * A slice of a dimension that filters a cube or a view: the facts in it, or with the Excluded
 * facet, the facts out of it.
 */
public class Slice extends Layer {

	public Slice(Node node) {
		super(node);
	}

	public Dimension attribute() {
		return core$().reference("attribute", Dimension.class);
	}

	public String value() {
		return core$().string("value");
	}

	public boolean isExcluded() {
		return core$().is(Excluded.class);
	}

	public static class Excluded extends Layer {
		public Excluded(Node node) {
			super(node);
		}
	}
}
