/*
 * Reads an indicator scale from JSON with Gson, taking its min and max as doubles.
 */
package io.mitenix.sumus.engine.builders.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.mitenix.sumus.engine.model.IndicatorDefinition;

import java.lang.reflect.Type;

public class ScaleDeserializer implements JsonDeserializer<IndicatorDefinition.Scale> {

	@Override
	public IndicatorDefinition.Scale deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
		JsonObject object = jsonElement.getAsJsonObject();
		// Both bounds are required. A missing one makes get return null, which throws a
		// NullPointerException, and a non-numeric one makes getAsDouble throw.
		return new IndicatorDefinition.Scale(object.get("min").getAsDouble(), object.get("max").getAsDouble());
	}
}
