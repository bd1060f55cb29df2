/*
 * Single-method contract building a Resource from a catalog, a from/to Instant pair and a list of
 * records.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;

import java.time.Instant;
import java.util.List;

@FunctionalInterface
public interface CatalogExportSelection {
	Resource export(Catalog catalog, Instant from, Instant to, List<Record> records);
}
