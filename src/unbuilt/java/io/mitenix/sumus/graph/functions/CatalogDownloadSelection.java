/*
 * Single-method contract building a Resource from a catalog, an id and a list of records.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;

import java.util.List;

@FunctionalInterface
public interface CatalogDownloadSelection {
	Resource download(Catalog catalog, String id, List<Record> selection);
}
