package io.mitenix.sumus.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;

/**
 * Ledgers, dashboards and storyboards: their dictionaries translate the texts they show.
 */
public abstract class Translatable extends Layer {

	public Translatable(Node node) {
		super(node);
	}

	public List<Dictionary> dictionaries() {
		return core$().references("dictionaries", Dictionary.class);
	}
}
