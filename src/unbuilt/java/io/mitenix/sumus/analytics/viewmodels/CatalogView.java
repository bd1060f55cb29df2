/*
 * Read-only accessors describing one catalog view, which CatalogViewBuilder copies into the
 * transport schema of the same name.
 */
package io.mitenix.sumus.analytics.viewmodels;

import io.mitenix.sumus.graph.Catalog;

import java.util.List;

public interface CatalogView {
	String name();

	String label();

	String type();

	String option();

	Catalog.Toolbar toolbar();

	int width();

	Catalog.Mold mold();

	Catalog.View rawView();

	boolean canCreateClusters();

	List<String> clusters();

	Catalog catalog();
}
