/*
 * Decodes a request parameter with StringHelper and parses it as JSON into a map of string lists
 * or a list of strings; null or empty input gives an empty immutable collection.
 */
package io.mitenix.sumus.box.util;

import io.mitenix.alexandria.Json;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ParametersHelper {

    public static Map<String, List<String>> filtersToMap(String value) {
        if (value == null || value.isEmpty()) return Collections.emptyMap();
        return (Map<String, List<String>>) Json.fromString(StringHelper.decode(value), Map.class);
    }

    public static List<String> toList(String value) {
        if (value == null || value.isEmpty()) return Collections.emptyList();
        return (List<String>) Json.fromString(StringHelper.decode(value), List.class);
    }
}
