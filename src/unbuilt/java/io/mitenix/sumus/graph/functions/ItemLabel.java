/*
 * Computes a label string for a given element and record.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

@java.lang.FunctionalInterface
public interface ItemLabel {

	String label(Element mold, Record record);
}
