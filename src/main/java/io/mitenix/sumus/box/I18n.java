package io.mitenix.sumus.box;

import java.util.HashMap;
import java.util.Map;

/**
 * The box's own words in the languages it speaks besides English, by language code: "es" and "mx"
 * (as in DataFormatter) share the Spanish words. A regional code such as "es-ES" reads as its
 * language. A word with no translation is returned as it is.
 */
public class I18n {
	private static final Map<String, Map<String, String>> Dictionaries = new HashMap<>();

	static {
		Map<String, String> spanish = Map.ofEntries(
				Map.entry("Details", "Detalles"),
				Map.entry("Condition", "Condición"),
				Map.entry("Previous", "Anterior"),
				Map.entry("Next", "Siguiente"));
		Dictionaries.put("es", spanish);
		Dictionaries.put("mx", spanish);
	}

	public static String translate(String word, String language) {
		if (language == null) return word;
		Map<String, String> dictionary = Dictionaries.get(language.split("[-_]")[0].toLowerCase());
		return dictionary != null ? dictionary.getOrDefault(word, word) : word;
	}
}
