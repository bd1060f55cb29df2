/*
 * Serializable parameter holder for a catalog operation. It carries an operation and an option
 * string, both empty by default, plus a from/to time range whose instants stay null until set.
 * Each setter returns the same instance, so calls can be chained.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;

public class CatalogOperationParameters implements Serializable {
	private String operation = "";
	private String option = "";
	private java.time.Instant from;
	private java.time.Instant to;

	public String operation() {
		return this.operation;
	}
	
	public String option() {
		return this.option;
	}
	
	public java.time.Instant from() {
		return this.from;
	}
	
	public java.time.Instant to() {
		return this.to;
	}

	public CatalogOperationParameters operation(String operation) {
		this.operation = operation;
		return this;
	}
	
	public CatalogOperationParameters option(String option) {
		this.option = option;
		return this;
	}
	
	public CatalogOperationParameters from(java.time.Instant from) {
		this.from = from;
		return this;
	}
	
	public CatalogOperationParameters to(java.time.Instant to) {
		this.to = to;
		return this;
	}
	

}
