// Stand-in for the model-language compiler framework's graph: the nodes loaded from the stashes,
// each with the layers that the model's concepts and facets give it.
package io.mitenix.magritte.framework;

import io.mitenix.magritte.io.model.Stash;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Graph {
	private final Map<String, Function<Node, Layer>> concepts;
	private final Map<String, Function<Node, Layer>> facets;
	private final List<Node> roots = new ArrayList<>();
	private final List<Node> nodes = new ArrayList<>();

	private Graph(Map<String, Function<Node, Layer>> concepts, Map<String, Function<Node, Layer>> facets) {
		this.concepts = concepts;
		this.facets = facets;
	}

	/**
	 * The maps give the layer of each concept and facet name. A concept written under a parent of
	 * concept P is looked up as "P/name" first, and a facet of an element of concept C as
	 * "C/name" first. An unknown name fails, with its file and line.
	 */
	public static Graph load(Stash[] stashes, Map<String, Function<Node, Layer>> concepts, Map<String, Function<Node, Layer>> facets) {
		Graph graph = new Graph(concepts, facets);
		for (Stash stash : stashes)
			for (Stash.Element element : stash.elements) graph.roots.add(graph.node(element, null));
		return graph;
	}

	public <T extends Layer> List<T> rootList(Class<T> type) {
		return roots.stream().filter(n -> n.is(type)).map(n -> n.as(type)).toList();
	}

	private Node node(Stash.Element element, Node owner) {
		Node node = new Node(this, owner, element);
		node.layers.add(layer(concepts, owner != null ? owner.concept() : null, element.concept, node, "concept"));
		for (String facet : element.facets) node.layers.add(layer(facets, element.concept, facet, node, "facet"));
		nodes.add(node);
		for (Stash.Element component : element.elements) node.components.add(node(component, node));
		return node;
	}

	private static Layer layer(Map<String, Function<Node, Layer>> layers, String context, String name, Node node, String kind) {
		Function<Node, Layer> layer = layers.getOrDefault(context + "/" + name, layers.get(name));
		if (layer == null)
			throw new IllegalArgumentException(node.location() + ": unknown " + kind + " " + name + (context != null ? " in " + context : ""));
		return layer.apply(node);
	}

	/**
	 * The node of that type whose name, or whose name after those of its owners ("sales.amount"),
	 * is the one given. Of several, those under the node that refers to it, or else under its
	 * nearest owner that holds any, are kept; one must be left.
	 */
	<T extends Layer> T find(String name, Class<T> type, Node from) {
		List<Node> found = nodes.stream()
			.filter(n -> n.name() != null && n.is(type))
			.filter(n -> n.qualifiedName().equals(name) || n.qualifiedName().endsWith("." + name))
			.toList();
		for (Node scope = from; found.size() > 1 && scope != null; scope = scope.owner()) {
			Node owner = scope;
			List<Node> near = found.stream().filter(n -> isUnder(n, owner)).toList();
			if (!near.isEmpty()) {
				found = near;
				break;
			}
		}
		if (found.size() == 1) return found.get(0).as(type);
		if (found.isEmpty()) throw new IllegalArgumentException("no " + type.getSimpleName() + " named " + name);
		throw new IllegalArgumentException(found.size() + " elements are named " + name + "; write the owner's name before it, as owner." + name);
	}

	private static boolean isUnder(Node node, Node owner) {
		for (Node n = node.owner(); n != null; n = n.owner())
			if (n == owner) return true;
		return false;
	}
}
