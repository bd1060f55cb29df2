/*
 * Gson deserializer that builds an Aggregation from the JSON object's period, ledger, recordKey
 * and from members. Each member is delegated to the context, so any adapter registered for Period
 * applies.
 */
package io.mitenix.sumus.engine.builders.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.mitenix.sumus.engine.model.LedgerDefinition;

import java.lang.reflect.Type;

public class AggregationDeserializer implements JsonDeserializer<LedgerDefinition.Aggregation> {

	@Override
	public LedgerDefinition.Aggregation deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
		// Gson throws IllegalStateException here when the element is not a JSON object.
		JsonObject object = jsonElement.getAsJsonObject();
		LedgerDefinition.Aggregation.Period period = context.deserialize(object.get("period"), LedgerDefinition.Aggregation.Period.class);
		String ledger = context.deserialize(object.get("ledger"), String.class);
		String recordKey = context.deserialize(object.get("recordKey"), String.class);
		String from = context.deserialize(object.get("from"), String.class);
		return new LedgerDefinition.Aggregation(period, ledger, recordKey, from);
	}
}
