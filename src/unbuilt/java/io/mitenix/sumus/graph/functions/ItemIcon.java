/*
 * Computes an icon string for a given element and record.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

@java.lang.FunctionalInterface
public interface ItemIcon {

	String icon(Element mold, Record record);
}
