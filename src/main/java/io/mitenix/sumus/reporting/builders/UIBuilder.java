/*
 * Contract for builders that turn a cube and a report node into a string.
 */
package io.mitenix.sumus.reporting.builders;

import io.mitenix.sumus.engine.Cube;
import io.mitenix.sumus.reporting.Node;

public interface UIBuilder {

	String build(Cube cube, Node node);
}
