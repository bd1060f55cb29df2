// Stand-in for the model-language compiler framework's stash: the elements read from one model
// file, as written, for a graph to load.
package io.mitenix.magritte.io.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Stash {
	public final List<Element> elements = new ArrayList<>();

	/**
	 * One line of a model file: its concept, its name (null when anonymous), the facets written
	 * after "as", the parameters of the element and of its facets, and the elements indented
	 * below it. A value is a String, a Long, a Double, a Boolean or a Reference.
	 */
	public static class Element {
		public final String path;
		public final int line;
		public String concept;
		public String name;
		public final List<String> facets = new ArrayList<>();
		public final Map<String, List<Object>> parameters = new LinkedHashMap<>();
		public final List<Element> elements = new ArrayList<>();

		public Element(String path, int line) {
			this.path = path;
			this.line = line;
		}
	}

	/**
	 * A value written without quotes: the name of an element, or of a constant.
	 */
	public record Reference(String name) {
		@Override
		public String toString() {
			return name;
		}
	}
}
