/*
 * Reads an indicator definition from JSON with Gson. A simple indicator's attribute is resolved
 * against a map of attributes given at construction. Composite indicators keep their formula as a
 * string. Every other type is read as simple, from a formula object that names a function and an
 * attribute.
 */
package io.mitenix.sumus.engine.builders.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.CompositeIndicatorDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;
import io.mitenix.sumus.engine.model.SimpleIndicatorDefinition;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class IndicatorDefinitionDeserializer implements JsonDeserializer<IndicatorDefinition> {
	/**
	 * Gson needs the full generic type to read values as a list of strings.
	 */
	static final Type ValuesType = new TypeToken<List<String>>() {
	}.getType();

	/**
	 * Attributes by name. Every simple indicator must name one of them.
	 */
	private final Map<String, AttributeDefinition> attributes;

	/**
	 * One deserializer serves the attributes of one ledger.
	 */
	public IndicatorDefinitionDeserializer(Map<String, AttributeDefinition> attributes) {
		this.attributes = attributes;
	}

	@Override
	public IndicatorDefinition deserialize(JsonElement jsonElement, Type deserializerType, JsonDeserializationContext context) throws JsonParseException {
		JsonObject object = jsonElement.getAsJsonObject();
		// Missing members give null through context.deserialize, so type, name, unit, scale and
		// decimals may all be null.
		IndicatorDefinition.Type type = context.deserialize(object.get("type"), IndicatorDefinition.Type.class);
		String name = context.deserialize(object.get("name"), String.class);
		String unit = context.deserialize(object.get("unit"), String.class);
		IndicatorDefinition.Scale scale = context.deserialize(object.get("scale"), IndicatorDefinition.Scale.class);
		Integer decimals = context.deserialize(object.get("decimals"), Integer.class);
		// Only the Composite type takes this branch. A missing or different type is read as
		// simple.
		if (type == IndicatorDefinition.Type.Composite)
			return new CompositeIndicatorDefinition(name, context.deserialize(object.get("formula"), String.class), unit, scale, decimals);
		// A simple indicator's missing decimals become 0, while a composite's stay null.
		return simple(object.getAsJsonObject("formula"), name, unit, scale, values(object, context), decimals == null ? 0 : decimals, context);
	}

	private SimpleIndicatorDefinition simple(JsonObject formula, String name, String unit, IndicatorDefinition.Scale scale, List<String> values, int decimals, JsonDeserializationContext context) {
		// The function name is mapped to the enum by Gson.
		SimpleIndicatorDefinition.Function function = context.deserialize(formula.get("function"), SimpleIndicatorDefinition.Function.class);
		// Only the attribute's name is read: the ledger's own attribute of that name is used.
		AttributeDefinition attribute = attributes.get(formula.getAsJsonObject("attribute").get("name").getAsString());
		// An unknown attribute name fails the whole parse, not just this indicator.
		if (attribute == null) throw new JsonParseException("Attribute not found for indicator " + name);
		return new SimpleIndicatorDefinition(name, function, attribute, unit, scale, values, decimals);
	}

	private static List<String> values(JsonObject object, JsonDeserializationContext context) {
		List<String> values = context.deserialize(object.get("values"), ValuesType);
		// Missing values become an empty list, never null.
		return values != null ? values : Collections.emptyList();
	}
}
