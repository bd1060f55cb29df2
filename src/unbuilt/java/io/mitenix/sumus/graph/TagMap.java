/*
 * Groups layers by tag string, creating each tag's list on its first add and keeping the tags in
 * insertion order.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TagMap extends LinkedHashMap<String, List<Layer>> {

	public void add(String tag, Layer layer) {
		if (!containsKey(tag)) put(tag, new ArrayList<>());
		get(tag).add(layer);
	}

}
