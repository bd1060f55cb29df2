package io.mitenix.sumus.engine.model;

import java.util.Map;
import java.util.function.Predicate;

/**
 * A dimension names the categories of one attribute; each category has the predicate that tells
 * whether a value falls in it. In the JSON form a category maps its name to a range ("[0,10)") or
 * to a regex.
 */
public abstract class DimensionDefinition {
	private final Type type;
	private final String name;
	private final AttributeDefinition attribute;
	private final transient Map<String, Predicate<?>> categories;
	private Map<String, String> categoryValue;

	public DimensionDefinition(Type type, String name, AttributeDefinition attribute, Map<String, Predicate<?>> categories) {
		this.type = type;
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
	 * Sets the text form of the categories, which is what the JSON form keeps.
	 */
	public DimensionDefinition categoryRange(Map<String, String> categoryValue) {
		this.categoryValue = categoryValue;
		return this;
	}

	public enum Type {
		Numerical, Categorical
	}

	public static class Numerical extends DimensionDefinition {
		public Numerical(String name, AttributeDefinition attribute, Map<String, Predicate<?>> categories) {
			super(Type.Numerical, name, attribute, categories);
		}
	}

	public static class Categorical extends DimensionDefinition {
		public Categorical(String name, AttributeDefinition attribute, Map<String, Predicate<?>> categories) {
			super(Type.Categorical, name, attribute, categories);
		}
	}
}
