/*
 * Per-record predicate that takes an element, the record and a user record.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

@java.lang.FunctionalInterface
public interface CatalogViewFilter {

	boolean filter(Element mold, Record record, Record user);
}
