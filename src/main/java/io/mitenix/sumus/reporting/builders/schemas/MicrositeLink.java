/*
 * Schema pairing a link label with an action string.
 */
package io.mitenix.sumus.reporting.builders.schemas;

public class MicrositeLink {

	private final String label;
	private final String action;

	public MicrositeLink(String label, String action) {
		this.label = label;
		this.action = action;
	}

}
