// Stand-in for the display framework's datasource filter: a condition on one grouping.
package io.mitenix.alexandria.ui.model.datasource;

public interface Filter {
	String grouping();
}
