/*
 * Concrete storyboard element. Its accessors come from AbstractStoryboard, and Measure and
 * Dimension are the component classes that measureList and dimensionList request.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Node;

public class Storyboard extends AbstractStoryboard {

	public Storyboard(Node node) {
		super(node);
	}

	public static class Measure extends AbstractMeasure {
		public Measure(Node node) {
			super(node);
		}
	}

	/**
	 * Shadows io.mitenix.sumus.model.Dimension inside Storyboard.
	 */
	public static class Dimension extends AbstractDimension {
		public Dimension(Node node) {
			super(node);
		}
	}
}
