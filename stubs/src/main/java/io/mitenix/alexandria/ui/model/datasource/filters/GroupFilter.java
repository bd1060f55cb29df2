// Stand-in for the display framework's group filter: the groups of a grouping that are kept.
package io.mitenix.alexandria.ui.model.datasource.filters;

import io.mitenix.alexandria.ui.model.datasource.Filter;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class GroupFilter implements Filter {
	private final String grouping;
	private final Set<String> groups;

	/**
	 * The groups keep the order they are given in.
	 */
	public GroupFilter(String grouping, Collection<String> groups) {
		this.grouping = grouping;
		this.groups = new LinkedHashSet<>(groups);
	}

	@Override
	public String grouping() {
		return grouping;
	}

	public Set<String> groups() {
		return groups;
	}
}
