/*
 * Converts old-model attribute definitions into engine attribute definitions. Each keeps its type
 * name and name, and gets a parameter array chosen by its subtype. Attributes with no type are
 * dropped.
 */
package io.mitenix.sumus.engine.builders.adapters;

import io.mitenix.sumus.model.AttributeDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AttributeDefinitionAdapter {

	public static List<io.mitenix.sumus.engine.model.AttributeDefinition> adapt(List<AttributeDefinition> oldAttributes) {
		// Dropped attributes make the returned list shorter than the input.
		return oldAttributes.stream().map(AttributeDefinitionAdapter::adapt).filter(Objects::nonNull).toList();
	}

	private static io.mitenix.sumus.engine.model.AttributeDefinition adapt(AttributeDefinition old) {
		return old.type() != null ? io.mitenix.sumus.engine.model.AttributeDefinition.create(old.type().name(), old.name(), parameters(old)) : null;
	}

	private static String[] parameters(AttributeDefinition old) {
		List<String> parameters = new ArrayList<>();
		// A Key adds its ledgerJoin and a Url adds its path; any other attribute gets an empty
		// array.
		if (old instanceof AttributeDefinition.Key key) parameters.add(key.ledgerJoin());
		if (old instanceof AttributeDefinition.Url url) parameters.add(url.path());
		return parameters.toArray(String[]::new);
	}
}
