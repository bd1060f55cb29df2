/*
 * Gson helpers: isJson is true only for text that parses to a JSON object, not to an array or
 * primitive, and toJsonPretty serializes with indentation.
 */
package io.mitenix.sumus.engine.helpers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class Json {

	public static boolean isJson(String text) {
		try {
			return JsonParser.parseString(text).isJsonObject();
		} catch (JsonParseException e) {
			return false;
		}
	}

	public static String toJsonPretty(Object object) {
		return new GsonBuilder().setPrettyPrinting().create().toJson(object);
	}
}
