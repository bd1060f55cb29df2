package io.mitenix.sumus.box.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class StringHelper {

	/**
	 * Text as one URL path segment: its UTF-8 bytes in URL-safe Base64.
	 */
	public static String encode(String value) {
		return Base64.getUrlEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String value) {
		return new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
	}
}
