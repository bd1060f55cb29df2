/*
 * Supplies a list of containers and takes no arguments.
 */
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Container;

import java.util.List;

@java.lang.FunctionalInterface
public interface ContainerSource {

	List<Container> containers();
}
