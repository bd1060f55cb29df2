/*
 * Serializable description of a catalog view. Name, label and type default to empty, width to 0,
 * cluster creation to allowed, and clusters to an empty list. Toolbar, mold, center and zoom stay
 * null until set. Every setter returns this, so a view can be built in one chained expression.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogView implements Serializable {
	private String name = "";
	private String label = "";
	private String type = "";
	/**
	 * These boxed Integer and Boolean fields start non-null, but their setters accept null, so
	 * code that unboxes them must allow for that.
	 */
	private Integer width = 0;
	private Boolean canCreateClusters = true;
	private List<String> clusters = new ArrayList();
	/**
	 * These four sub-objects have no default, so callers of toolbar(), mold(), center() and zoom()
	 * must handle null.
	 */
	private Toolbar toolbar;
	private Mold mold;
	private Center center;
	private Zoom zoom;

	public String name() {
		return this.name;
	}
	
	public String label() {
		return this.label;
	}
	
	public String type() {
		return this.type;
	}
	
	public Integer width() {
		return this.width;
	}
	
	public Boolean canCreateClusters() {
		return this.canCreateClusters;
	}
	
	/**
	 * Returns the stored list itself, so changes made through it alter this view.
	 */
	public List<String> clusters() {
		return this.clusters;
	}
	
	public Toolbar toolbar() {
		return this.toolbar;
	}
	
	public Mold mold() {
		return this.mold;
	}
	
	public Center center() {
		return this.center;
	}
	
	public Zoom zoom() {
		return this.zoom;
	}

	public CatalogView name(String name) {
		this.name = name;
		return this;
	}
	
	public CatalogView label(String label) {
		this.label = label;
		return this;
	}
	
	public CatalogView type(String type) {
		this.type = type;
		return this;
	}
	
	public CatalogView width(Integer width) {
		this.width = width;
		return this;
	}
	
	public CatalogView canCreateClusters(Boolean canCreateClusters) {
		this.canCreateClusters = canCreateClusters;
		return this;
	}
	
	public CatalogView clusters(List<String> clusters) {
		this.clusters = clusters;
		return this;
	}
	
	public CatalogView toolbar(Toolbar toolbar) {
		this.toolbar = toolbar;
		return this;
	}
	
	public CatalogView mold(Mold mold) {
		this.mold = mold;
		return this;
	}
	
	public CatalogView center(Center center) {
		this.center = center;
		return this;
	}
	
	public CatalogView zoom(Zoom zoom) {
		this.zoom = zoom;
		return this;
	}
	

}
