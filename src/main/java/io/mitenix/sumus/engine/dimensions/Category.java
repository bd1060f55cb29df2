package io.mitenix.sumus.engine.dimensions;

/**
 * A value of a category attribute. A column keeps one Category per distinct label.
 */
public class Category {
	public final String label;

	public Category(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
