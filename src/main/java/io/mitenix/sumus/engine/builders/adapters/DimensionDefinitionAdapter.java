/*
 * Converts old-model dimension definitions into engine Numerical or Categorical dimensions,
 * choosing between them by isNumeric. Each keeps its name and categories and is linked to an
 * engine attribute looked up by name in the supplied list.
 */
package io.mitenix.sumus.engine.builders.adapters;

import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.model.DimensionDefinition;

import java.util.List;

public class DimensionDefinitionAdapter {

	public static List<io.mitenix.sumus.engine.model.DimensionDefinition> adapt(List<DimensionDefinition> dimensions, List<AttributeDefinition> attributes) {
		return dimensions.stream().map(d -> adapt(d, attributes)).toList();
	}

	private static io.mitenix.sumus.engine.model.DimensionDefinition adapt(DimensionDefinition old, List<AttributeDefinition> attributes) {
		io.mitenix.sumus.engine.model.AttributeDefinition attribute = attributeOf(old, attributes);
		return old.isNumeric() ? new io.mitenix.sumus.engine.model.DimensionDefinition.Numerical(old.name(), attribute, old.categories()) :
				new io.mitenix.sumus.engine.model.DimensionDefinition.Categorical(old.name(), attribute, old.categories());
	}

	private static io.mitenix.sumus.engine.model.AttributeDefinition attributeOf(DimensionDefinition old, List<AttributeDefinition> attributes) {
		// Names compare case-insensitively and the first match wins; with no match the dimension
		// is built with a null attribute.
		return attributes.stream().filter(a -> a.name().equalsIgnoreCase(old.attribute().name())).findFirst().orElse(null);
	}
}
