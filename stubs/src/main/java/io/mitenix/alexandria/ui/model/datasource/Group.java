// Stand-in for the display framework's datasource group: one value of a grouping, with its label.
package io.mitenix.alexandria.ui.model.datasource;

public class Group {
	private String name;
	private String label;

	public String name() {
		return name;
	}

	public Group name(String name) {
		this.name = name;
		return this;
	}

	public String label() {
		return label;
	}

	public Group label(String label) {
		this.label = label;
		return this;
	}
}
