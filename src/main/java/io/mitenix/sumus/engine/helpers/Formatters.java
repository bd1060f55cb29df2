/*
 * Capitalizes a string's first character and leaves an empty string as it is.
 */
package io.mitenix.sumus.engine.helpers;

public class Formatters {

	public static String firstUpperCase(String value) {
		return value.isEmpty() ? value : value.substring(0, 1).toUpperCase() + value.substring(1);
	}
}
