/*
 * Holds how report rows are sorted: a sort type, checked with is(), and an optional indicator,
 * which stays null when the type-only constructor is used.
 */
package io.mitenix.sumus.reporting.model;

public class Order {

	private final Type type;
	private String indicator;

	public Order(Type type) {
		this.type = type;
	}

	public Order(Type type, String indicator) {
		this.type = type;
		this.indicator = indicator;
	}

	public String indicator() {
		return indicator;
	}
	
	public boolean is(Type type) {
		return this.type == type;
	}

	public enum Type {
		Natural,
		Alphabetically,
		Descending,
		Ascending
	}
}
