// Stand-in for the framework's push client: the language it announced, if any.
package io.mitenix.alexandria.http.pushservice;

public class Client {
	private String language;

	public String language() {
		return language;
	}

	public Client language(String language) {
		this.language = language;
		return this;
	}
}
