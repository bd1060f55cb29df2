/*
 * Plain holder built from the text form. It keeps a name, the attribute being divided and a map
 * from category name to predicate. The two subclasses differ only in what isNumeric reports.
 */
package io.mitenix.sumus.model;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Named categories of one attribute, each with the predicate that tells whether a value falls in
 * it.
 */
public abstract class DimensionDefinition {
	private final String name;
	private final AttributeDefinition attribute;
	/**
	 * The predicates are wildcard-typed, so a caller must know the attribute's value type to test
	 * a value. The map is kept by reference as passed in.
	 */
	private final Map<String, Predicate<?>> categories;

	public DimensionDefinition(String name, AttributeDefinition attribute, Map<String, Predicate<?>> categories) {
		this.name = name;
		this.attribute = attribute;
		this.categories = categories;
	}

	public String name() {
		return name;
	}

	public AttributeDefinition attribute() {
		return attribute;
	}

	public Map<String, Predicate<?>> categories() {
		return categories;
	}

	/**
	 * Numerical answers true and Categorical false; no stored data separates the two.
	 */
	public abstract boolean isNumeric();

	public static class Numerical extends DimensionDefinition {
		public Numerical(String name, AttributeDefinition attribute, Map<String, Predicate<?>> categories) {
			super(name, attribute, categories);
		}

		@Override
		public boolean isNumeric() {
			return true;
		}
	}

	public static class Categorical extends DimensionDefinition {
		public Categorical(String name, AttributeDefinition attribute, Map<String, Predicate<?>> categories) {
			super(name, attribute, categories);
		}

		@Override
		public boolean isNumeric() {
			return false;
		}
	}
}
