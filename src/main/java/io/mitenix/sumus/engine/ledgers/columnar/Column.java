package io.mitenix.sumus.engine.ledgers.columnar;

import io.mitenix.sumus.engine.Attribute;
import io.mitenix.sumus.engine.model.AttributeDefinition;

import java.util.stream.Stream;

/**
 * The values of one attribute, one per fact, by fact index.
 */
public interface Column {
	Attribute attribute();

	String name();

	AttributeDefinition.Type type();

	boolean hasNA();

	Stream<?> uniques();

	Object min();

	Object max();

	int size();

	Object value(int idx);
}
