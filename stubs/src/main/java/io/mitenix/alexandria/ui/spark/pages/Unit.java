// Stand-in for the display framework's unit: another UI server whose displays a proxy shows.
package io.mitenix.alexandria.ui.spark.pages;

public class Unit {
	private final String name;
	private final String url;

	public Unit(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String name() {
		return name;
	}

	public String url() {
		return url;
	}
}
