package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.sumus.model.rules.Scale;

/**
 * An amount of units of time; the amount is 1 when not given.
 */
public class Period extends Layer {

	public Period(Node node) {
		super(node);
	}

	public int amount() {
		return core$().integer("amount", 1);
	}

	public Scale unit() {
		return core$().word("unit", Scale.class);
	}
}
