/*
 * Turns a dictionary's translation list into a map from each source value to its translated text,
 * keeping the first translation when a value repeats.
 */
package io.mitenix.sumus.box.serializers.dictionary;

import io.mitenix.sumus.model.Dictionary;

import java.util.Map;

import static java.util.stream.Collectors.toMap;

public class DictionarySerializer {

	public Map<String, String> serialize(Dictionary dictionary) {
		return dictionary.translationList().stream().collect(toMap(Dictionary.Translation::value, Dictionary.Translation::translated, (a,b)->a));
	}
}
