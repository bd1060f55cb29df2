/*
 * Serializable catalog entry with a name and a label that default to empty, a group instant that
 * stays null until set, and a list of stamps. Setters return this, so an item can be filled in one
 * chained expression.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogItem implements Serializable {
	private String name = "";
	private String label = "";
	private java.time.Instant group;
	/**
	 * Starts as an empty mutable list, and the getter hands out this same list, so adding to it
	 * changes the item. The setter stores the given list as is, without copying.
	 */
	private List<CatalogItemStamp> catalogItemStampList = new ArrayList();

	public String name() {
		return this.name;
	}
	
	public String label() {
		return this.label;
	}
	
	public java.time.Instant group() {
		return this.group;
	}
	
	public List<CatalogItemStamp> catalogItemStampList() {
		return this.catalogItemStampList;
	}

	public CatalogItem name(String name) {
		this.name = name;
		return this;
	}
	
	public CatalogItem label(String label) {
		this.label = label;
		return this;
	}
	
	public CatalogItem group(java.time.Instant group) {
		this.group = group;
		return this;
	}
	
	public CatalogItem catalogItemStampList(List<CatalogItemStamp> catalogItemStampList) {
		this.catalogItemStampList = catalogItemStampList;
		return this;
	}
	

}
