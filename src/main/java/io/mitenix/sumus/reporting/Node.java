package io.mitenix.sumus.reporting;

import java.util.ArrayList;
import java.util.List;

/**
 * A navigation node: a slice of the dashboard's navigation dimension, named by its dotted path.
 * The main node has an empty name and holds the top-level nodes as children.
 */
public class Node {
	private static final String MainId = "_All";

	private final String name;
	private final String dimension;
	private final Node parent;
	private final List<Node> children = new ArrayList<>();

	public Node(String name, String dimension, Node parent) {
		this.name = name;
		this.dimension = dimension;
		this.parent = parent;
		if (parent != null) parent.children.add(this);
	}

	public String name() {
		return name;
	}

	public String id() {
		return isMain() ? MainId : name;
	}

	public String dimension() {
		return dimension;
	}

	public String filter() {
		return dimension + ":" + name;
	}

	public boolean isMain() {
		return parent == null;
	}

	/**
	 * The main node and the top-level nodes are roots.
	 */
	public boolean isRoot() {
		return isMain() || parent.isMain();
	}

	public boolean isLeave() {
		return children.isEmpty();
	}

	public Node parent() {
		return parent;
	}

	public List<Node> children() {
		return children;
	}

	@Override
	public String toString() {
		return id();
	}

	public enum Type {
		Global, Root
	}
}
