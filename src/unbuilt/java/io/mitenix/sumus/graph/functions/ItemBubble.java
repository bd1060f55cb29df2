/*
 * Computes an int for a given element and record.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

@java.lang.FunctionalInterface
public interface ItemBubble {

	int bubble(Element mold, Record record);
}
