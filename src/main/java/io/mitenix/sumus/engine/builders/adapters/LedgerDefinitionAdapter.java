/*
 * Converts a ledger definition from the io.mitenix.sumus.model package into the engine's model.
 * Enums are matched by constant name. Attributes are adapted first, so that indicators and
 * dimensions refer to the engine's attribute objects of the same names.
 */
package io.mitenix.sumus.engine.builders.adapters;

import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.CompositeIndicatorDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;
import io.mitenix.sumus.engine.model.SimpleIndicatorDefinition;

import java.util.List;

/**
 * Turns a definition read from the text form into the engine's.
 */
public class LedgerDefinitionAdapter {

	/**
	 * A null content or format becomes null. Label and description are copied as they are.
	 */
	public static LedgerDefinition adapt(io.mitenix.sumus.model.LedgerDefinition old) {
		LedgerDefinition definition = new LedgerDefinition(valueOf(LedgerDefinition.Content.class, old.content), valueOf(LedgerDefinition.Format.class, old.format), adapt(old.aggregation), old.label, old.description);
		// Attributes must be in the definition before indicators are added, because each simple
		// indicator looks up its attribute by name in the definition. Dimensions are matched
		// against the same adapted list.
		List<AttributeDefinition> attributes = AttributeDefinitionAdapter.adapt(old.attributes);
		definition.attributes.addAll(attributes);
		old.indicators.forEach(i -> definition.add(adapt(i, definition)));
		definition.dimensions.addAll(DimensionDefinitionAdapter.adapt(old.dimensions, attributes));
		return definition;
	}

	/**
	 * A ledger without aggregation keeps null.
	 */
	private static LedgerDefinition.Aggregation adapt(io.mitenix.sumus.model.LedgerDefinition.Aggregation old) {
		if (old == null) return null;
		return new LedgerDefinition.Aggregation(valueOf(LedgerDefinition.Aggregation.Period.class, old.period), old.ledger, old.recordKey, old.from);
	}

	private static IndicatorDefinition adapt(io.mitenix.sumus.model.IndicatorDefinition old, LedgerDefinition definition) {
		// A scale is made only when the old indicator has one. Otherwise it stays null.
		IndicatorDefinition.Scale scale = old.scale() != null ? new IndicatorDefinition.Scale(old.scale().min, old.scale().max) : null;
		if (old instanceof io.mitenix.sumus.model.CompositeIndicatorDefinition composite)
			return new CompositeIndicatorDefinition(old.name(), composite.formula, old.unit(), scale, old.decimals());
		// Every indicator that is not composite is taken as simple.
		var simple = (io.mitenix.sumus.model.SimpleIndicatorDefinition) old;
		return new SimpleIndicatorDefinition(old.name(), valueOf(SimpleIndicatorDefinition.Function.class, simple.function), definition.attribute(simple.attribute.name()), old.unit(), scale, simple.values, old.decimals());
	}

	/**
	 * Maps an enum by constant name, and null stays null. A name the target enum lacks makes
	 * Enum.valueOf throw IllegalArgumentException.
	 */
	private static <T extends Enum<T>> T valueOf(Class<T> type, Enum<?> old) {
		return old != null ? Enum.valueOf(type, old.name()) : null;
	}
}
