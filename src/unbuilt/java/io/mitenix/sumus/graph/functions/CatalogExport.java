/*
 * Single-method contract building a Resource from a catalog and a from/to Instant pair.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Catalog;

import java.time.Instant;

@FunctionalInterface
public interface CatalogExport {
	Resource export(Catalog catalog, Instant from, Instant to);
}
