// Stand-in for the framework's JSON helper, on Gson.
package io.mitenix.alexandria;

import com.google.gson.Gson;

public class Json {
	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static String toString(Object object) {
		return gson.toJson(object);
	}

	public static <T> T fromString(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
