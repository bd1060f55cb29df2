/*
 * Turns any object into indented JSON text, building a new Gson on each call.
 */
package io.mitenix.sumus.util;

import com.google.gson.GsonBuilder;

public class Json {

	public static String toJsonPretty(Object object) {
		return new GsonBuilder().setPrettyPrinting().create().toJson(object);
	}
}
