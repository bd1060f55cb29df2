package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

/**
 * The dates of a date attribute that a cube keeps, from and to two range boundaries.
 */
public class Range extends Layer {

	public Range(Node node) {
		super(node);
	}

	public Attribute attribute() {
		return core$().reference("attribute", Attribute.class);
	}

	public RangeBoundary from() {
		return core$().reference("from", RangeBoundary.class);
	}

	public RangeBoundary to() {
		return core$().reference("to", RangeBoundary.class);
	}
}
