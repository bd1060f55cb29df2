/*
 * Holds a dialog location's item and stamp strings, both starting empty, with setters that return
 * this for chaining.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;

public class DialogLocation implements Serializable {
	private String item = "";
	private String stamp = "";

	public String item() {
		return item;
	}

	public String stamp() {
		return stamp;
	}

	public DialogLocation item(String value) {
		item = value;
		return this;
	}

	public DialogLocation stamp(String value) {
		stamp = value;
		return this;
	}
	}
