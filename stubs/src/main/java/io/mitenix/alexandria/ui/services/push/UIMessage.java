// Stand-in for the display framework's pushed message: a display, an operation and its data.
package io.mitenix.alexandria.ui.services.push;

public class UIMessage {
	private final String display;
	private final String operation;
	private final String data;

	public UIMessage(String display, String operation, String data) {
		this.display = display;
		this.operation = operation;
		this.data = data;
	}

	public String display() {
		return display;
	}

	public String operation() {
		return operation;
	}

	public String data() {
		return data;
	}
}
