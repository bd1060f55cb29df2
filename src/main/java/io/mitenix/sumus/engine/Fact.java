/*
 * Exposes a fact's position index, its attributes, and each attribute's value looked up by name.
 */
package io.mitenix.sumus.engine;

import java.util.List;

public interface Fact {
	int idx();
	List<Attribute> attributes();
	Object value(String attribute);

	default Object value(Attribute attribute) { return value(attribute.name()); }
}
