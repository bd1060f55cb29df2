// Stand-in for the display framework's view of the browser: its preferred language.
package io.mitenix.alexandria.ui.services.push;

public class Browser {
	private String language;

	public String language() {
		return language;
	}

	public Browser language(String language) {
		this.language = language;
		return this;
	}
}
