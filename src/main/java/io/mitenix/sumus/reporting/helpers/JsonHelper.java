/*
 * Joins already encoded JSON parts into arrays and objects. Only string encodes a raw value,
 * through Gson.
 */
package io.mitenix.sumus.reporting.helpers;

import com.google.gson.Gson;

import java.util.List;

public class JsonHelper {
	private static final Gson Gson = new Gson();

	public static String array(List<String> values) {
		return "[" + String.join(",", values) + "]";
	}

	public static String object(String... attributes) {
		return "{" + String.join(",", attributes) + "}";
	}

	/**
	 * The value as a quoted and escaped JSON string.
	 */
	public static String string(String value) {
		return Gson.toJson(value);
	}

	public static boolean isEmptyArray(String content) {
		// Null counts as empty, and so does "[ ]" with whitespace inside.
		return content == null || content.replaceAll("\\s", "").equals("[]");
	}
}
