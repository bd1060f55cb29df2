/*
 * Predicate that returns true or false for each catalog it is given.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Catalog;

@java.lang.FunctionalInterface
public interface CatalogViewCollectionFilter {

	boolean accept(Catalog collection);
}
