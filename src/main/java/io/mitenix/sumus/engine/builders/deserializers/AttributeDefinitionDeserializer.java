/*
 * Reads an attribute definition from JSON with Gson. It passes the type, the name and any
 * parameters to AttributeDefinition.create.
 */
package io.mitenix.sumus.engine.builders.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.mitenix.sumus.engine.model.AttributeDefinition;

import java.lang.reflect.Type;
import java.util.stream.Stream;

public class AttributeDefinitionDeserializer implements JsonDeserializer<AttributeDefinition> {

	@Override
	public AttributeDefinition deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
		JsonObject object = jsonElement.getAsJsonObject();
		// A key's joined ledger or a url's path is the one parameter of those types.
		String[] parameters = Stream.of("ledgerJoin", "path").filter(object::has).map(p -> object.get(p).getAsString()).toArray(String[]::new);
		// type and name are required: a missing one makes get return null, and getAsString then
		// throws a NullPointerException. When both ledgerJoin and path are present, both are
		// passed, in that order.
		return AttributeDefinition.create(object.get("type").getAsString(), object.get("name").getAsString(), parameters);
	}
}
