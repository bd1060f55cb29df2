/*
 * Deserializes a ledger JSON object in a fixed order: base fields first, then the attribute list,
 * then indicators and dimensions. Indicators and dimensions are parsed by deserializers built here
 * around a name-to-attribute map made from the ledger's attributes. Attributes, indicators and
 * dimensions are then added to the definition in that order.
 */
package io.mitenix.sumus.engine.builders.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.DimensionDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class LedgerDefinitionDeserializer implements JsonDeserializer<LedgerDefinition> {

	/**
	 * The TypeToken keeps the generic element type, so Gson builds AttributeDefinition elements
	 * rather than maps.
	 */
	static final Type AttributeListType = new TypeToken<List<AttributeDefinition>>() {
	}.getType();

	@Override
	public LedgerDefinition deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
		JsonObject object = jsonElement.getAsJsonObject();
		LedgerDefinition definition = baseLedgerDefinition(context, object);
		// This must come before indicators and dimensions, which need the map built from this
		// list.
		List<AttributeDefinition> attributes = context.deserialize(object.get("attributes"), AttributeListType);
		Map<String, AttributeDefinition> attributesMap = toMap(attributes);
		// Every parsed attribute is added, including duplicate names that the map keeps only once.
		attributes.forEach(definition::add);
		indicatorsOf(object, context, attributesMap).forEach(definition::add);
		dimensionsOf(object, context, attributesMap).forEach(definition::add);
		return definition;
	}

	private static LedgerDefinition baseLedgerDefinition(JsonDeserializationContext context, JsonObject object) {
		LedgerDefinition.Content content = context.deserialize(object.get("content"), LedgerDefinition.Content.class);
		LedgerDefinition.Format format = context.deserialize(object.get("format"), LedgerDefinition.Format.class);
		LedgerDefinition.Aggregation aggregation = context.deserialize(object.get("aggregation"), LedgerDefinition.Aggregation.class);
		String label = context.deserialize(object.get("label"), String.class);
		String description = context.deserialize(object.get("description"), String.class);
		return new LedgerDefinition(content, format, aggregation, label, description);
	}

	private static List<IndicatorDefinition> indicatorsOf(JsonObject object, JsonDeserializationContext context, Map<String, AttributeDefinition> attributesMap) {
		List<IndicatorDefinition> indicators = new ArrayList<>();
		IndicatorDefinitionDeserializer deserializer = new IndicatorDefinitionDeserializer(attributesMap);
		// A missing indicators or dimensions member makes getAsJsonArray return null, and this
		// loop then throws NullPointerException.
		for (JsonElement jsonIndicator : object.getAsJsonArray("indicators")) {
			// It is called directly rather than through the context, so this ledger's map is used
			// instead of any registered adapter.
			IndicatorDefinition indicator = deserializer.deserialize(jsonIndicator, IndicatorDefinition.class, context);
			indicators.add(indicator);
		}
		return indicators;
	}

	private static List<DimensionDefinition> dimensionsOf(JsonObject object, JsonDeserializationContext context, Map<String, AttributeDefinition> attributesMap) {
		List<DimensionDefinition> dimensions = new ArrayList<>();
		DimensionDefinitionDeserializer deserializer = new DimensionDefinitionDeserializer(attributesMap);
		for (JsonElement jsonIndicator : object.getAsJsonArray("dimensions")) {
			DimensionDefinition dimension = deserializer.deserialize(jsonIndicator, DimensionDefinition.class, context);
			dimensions.add(dimension);
		}
		return dimensions;
	}

	private static Map<String, AttributeDefinition> toMap(List<AttributeDefinition> attributes) {
		// On a duplicate name the first attribute stays in the map, e.g. two attributes named
		// "amount" both resolve to the earlier one.
		return attributes.stream().collect(Collectors.toMap(AttributeDefinition::name, a -> a, (a, b) -> a));
	}

}
