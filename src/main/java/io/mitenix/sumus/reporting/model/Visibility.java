/*
 * Selects which report tree nodes are shown. isVisible checks one node against the chosen rule
 * using its main, root and leaf flags; None hides every node and All shows every node.
 */
package io.mitenix.sumus.reporting.model;

import io.mitenix.sumus.reporting.Node;

public enum Visibility {

	All, Main, Root, MainAndRoot, Leaves, AllButLeaves, AllButRoot, AllButMain, RootWithGrandchildren, None;

	public boolean isVisible(Node node) {
		if (None == this) return false;
		if (All == this) return true;
		if (Main == this && node.isMain()) return true;
		// Root excludes main nodes, while MainAndRoot accepts any root node, main or not.
		if (Root == this && node.isRoot() && !node.isMain()) return true;
		if (MainAndRoot == this && node.isRoot()) return true;
		if (Leaves == this && node.isLeave()) return true;
		if (AllButLeaves == this && !node.isLeave()) return true;
		if (AllButRoot == this && !node.isRoot()) return true;
		if (AllButMain == this && !node.isMain()) return true;
		if (RootWithGrandchildren == this && node.isRoot() && !node.isMain() && hasGrandChildren(node)) return true;
		return false;
	}

	private boolean hasGrandChildren(Node node) {
		return !node.isLeave() && node.children().stream().anyMatch(n -> !n.isLeave());
	}
}
