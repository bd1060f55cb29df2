// Stand-in for the model-language compiler framework's layer: what a concept or a facet makes of
// a node. The model's classes are layers; a node holds one layer for its concept and one for each
// of its facets.
package io.mitenix.magritte.framework;

public abstract class Layer {
	private final Node core$;

	public Layer(Node node) {
		this.core$ = node;
	}

	public Node core$() {
		return core$;
	}

	public String name$() {
		return core$.name();
	}

	/**
	 * Whether the node has a layer of that class (or of a subclass).
	 */
	public boolean i$(Class<? extends Layer> type) {
		return core$.is(type);
	}

	public <T extends Layer> T a$(Class<T> type) {
		return core$.as(type);
	}
}
