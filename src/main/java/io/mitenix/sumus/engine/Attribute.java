/*
 * An attribute of a ledger's facts, known by its name and its definition type.
 */
package io.mitenix.sumus.engine;

import io.mitenix.sumus.engine.model.AttributeDefinition;

public interface Attribute {
	String name();
	AttributeDefinition.Type type();
}
