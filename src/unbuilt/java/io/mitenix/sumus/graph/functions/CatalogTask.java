/*
 * Single-method contract that runs an action on a catalog and string id, returning nothing.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Catalog;

@FunctionalInterface
public interface CatalogTask {
	void execute(Catalog catalog, String id);
}
