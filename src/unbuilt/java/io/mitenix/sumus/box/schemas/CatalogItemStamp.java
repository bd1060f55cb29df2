/*
 * Serializable stamp inside a catalog item: a name that is empty by default, plus a list of string
 * values and a list of properties that both start empty. Getters return the stored lists
 * themselves, and setters keep the given list by reference.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogItemStamp implements Serializable {
	private String name = "";
	private List<String> values = new ArrayList();
	private List<Property> propertyList = new ArrayList();

	public String name() {
		return this.name;
	}
	
	public List<String> values() {
		return this.values;
	}
	
	public List<Property> propertyList() {
		return this.propertyList;
	}

	public CatalogItemStamp name(String name) {
		this.name = name;
		return this;
	}
	
	public CatalogItemStamp values(List<String> values) {
		this.values = values;
		return this;
	}
	
	public CatalogItemStamp propertyList(List<Property> propertyList) {
		this.propertyList = propertyList;
		return this;
	}
	

}
