/*
 * Unchecked error carrying a line number, zero until set, which getMessage reports as "Parse error
 * at line N" plus newline.
 */
package io.mitenix.sumus.engine;

public class SumusException extends RuntimeException {
	private int line;

	public SumusException(String message) {
		super(message);
	}

	public int line() {
		return line;
	}

	public void line(int i) {
		this.line = i;
	}

	@Override
	public String getMessage() {
		return String.format("Parse error at line %d: %s\n", line, super.getMessage());
	}

}
