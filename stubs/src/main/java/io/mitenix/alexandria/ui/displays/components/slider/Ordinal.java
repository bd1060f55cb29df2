// Stand-in for the display framework's slider ordinal: a named step with its label formatter.
package io.mitenix.alexandria.ui.displays.components.slider;

public interface Ordinal {
	String name();

	String label();

	int step();

	Formatter formatter(String language);

	interface Formatter {
		String format(long value);
	}
}
