/*
 * Single-method contract turning a catalog and a string id into a Resource.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Catalog;

@FunctionalInterface
public interface CatalogDownload {
	Resource download(Catalog catalog, String id);
}
