package io.mitenix.sumus.reporting;

import io.mitenix.alexandria.Timetag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reactive functions a filter can name after "@", e.g. "sale-from:@relative#-3#Month".
 */
public class ReactiveFunctions {
	private static final Map<String, ReactiveFunction> functions = new ConcurrentHashMap<>();

	/**
	 * Replaces the registered functions.
	 */
	public static void register(List<ReactiveFunction> functions) {
		ReactiveFunctions.functions.clear();
		functions.forEach(f -> ReactiveFunctions.functions.put(f.id(), f));
	}

	/**
	 * The value of the function with id word at the timetag. An unknown word is returned as it is.
	 */
	public static String apply(String word, Timetag timetag) {
		ReactiveFunction function = functions.get(word);
		return function != null ? function.function(timetag) : word;
	}
}
