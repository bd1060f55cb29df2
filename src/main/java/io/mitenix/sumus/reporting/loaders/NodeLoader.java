package io.mitenix.sumus.reporting.loaders;

import io.mitenix.sumus.reporting.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the navigation tree from the dotted node values: the main node first, then each node
 * before its children, in name order. A value "a.b" also gives its parent "a".
 */
public class NodeLoader {
	private final String navigation;
	private final Set<String> values;

	public NodeLoader(String navigation, Set<String> values) {
		this.navigation = navigation;
		this.values = values;
	}

	public List<Node> nodes() {
		Map<String, Node> nodes = new LinkedHashMap<>();
		nodes.put("", new Node("", navigation, null));
		for (String value : new TreeSet<>(values)) node(value.trim(), nodes);
		return new ArrayList<>(nodes.values());
	}

	private Node node(String name, Map<String, Node> nodes) {
		if (nodes.containsKey(name)) return nodes.get(name);
		int dot = name.lastIndexOf('.');
		Node parent = node(dot < 0 ? "" : name.substring(0, dot), nodes);
		Node node = new Node(name, navigation, parent);
		nodes.put(name, node);
		return node;
	}
}
