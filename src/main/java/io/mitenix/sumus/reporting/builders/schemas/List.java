/*
 * Holds a list schema: an id, plus items kept in the order added, each with name, prefix and value
 * attributes. Both add methods return their receiver so calls can be chained.
 */
package io.mitenix.sumus.reporting.builders.schemas;

import java.util.ArrayList;

/**
 * A list of facts: one item per fact, with the attributes shown for it.
 */
public class List {
	private final String id;
	/**
	 * Spelled java.util.List because this class's own name shadows it.
	 */
	private final java.util.List<Item> items = new ArrayList<>();

	public List(String id) {
		this.id = id;
	}

	public List add(Item item) {
		items.add(item);
		return this;
	}

	public static class Item {
		private final java.util.List<Attribute> attributes = new ArrayList<>();

		public Item add(String name, String prefix, String value) {
			attributes.add(new Attribute(name, prefix, value));
			return this;
		}
	}

	private static class Attribute {
		private final String name;
		private final String prefix;
		private final String value;

		Attribute(String name, String prefix, String value) {
			this.name = name;
			this.prefix = prefix;
			this.value = value;
		}
	}
}
