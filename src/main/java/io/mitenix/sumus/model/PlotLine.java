package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

/**
 * A horizontal line drawn across a chart at a value.
 */
public class PlotLine extends Layer {

	public PlotLine(Node node) {
		super(node);
	}

	public double value() {
		return core$().real("value", 0);
	}

	public String label() {
		return core$().string("label");
	}

	public String color() {
		return core$().string("color");
	}
}
