/*
 * Language-tagged set of translations, each pairing a source value with its translated text. The
 * class only exposes the list and performs no lookup by value itself.
 */
package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;

public class Dictionary extends Layer {

	public Dictionary(Node node) {
		super(node);
	}

	public String language() {
		return core$().string("language");
	}

	public List<Translation> translationList() {
		return core$().components(Translation.class);
	}

	public static class Translation extends Layer {
		public Translation(Node node) {
			super(node);
		}

		public String value() {
			return core$().string("value");
		}

		public String translated() {
			return core$().string("translated");
		}
	}
}
