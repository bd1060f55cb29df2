// Stand-in for the template engine's formatter: turns a value into what a mark prints.
package io.mitenix.itrules;

public interface Formatter {
	Object format(Object value);
}
