/*
 * Parses a ledger definition from a file or a string into the engine model. Text that Json.isJson
 * recognises goes through a shared Gson instance with custom deserializers. Any other text goes to
 * the io.mitenix.sumus builder, and its result is converted by LedgerDefinitionAdapter. The base
 * directory is passed only to that non-JSON path.
 */
package io.mitenix.sumus.engine.builders;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.mitenix.sumus.engine.builders.adapters.LedgerDefinitionAdapter;
import io.mitenix.sumus.engine.builders.deserializers.AggregationDeserializer;
import io.mitenix.sumus.engine.builders.deserializers.AttributeDefinitionDeserializer;
import io.mitenix.sumus.engine.builders.deserializers.LedgerDefinitionDeserializer;
import io.mitenix.sumus.engine.builders.deserializers.ScaleDeserializer;
import io.mitenix.sumus.engine.helpers.Json;
import io.mitenix.sumus.engine.model.AttributeDefinition;
import io.mitenix.sumus.engine.model.IndicatorDefinition;
import io.mitenix.sumus.engine.model.LedgerDefinition;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.ParseException;

public class LedgerDefinitionBuilder {

	/**
	 * Static and shared by all instances, with custom deserializers registered for definitions,
	 * aggregations, attributes and scales.
	 */
	private static final Gson Gson = new GsonBuilder().
			registerTypeAdapter(LedgerDefinition.class, new LedgerDefinitionDeserializer()).
			registerTypeAdapter(LedgerDefinition.Aggregation.class, new AggregationDeserializer()).
			registerTypeAdapter(AttributeDefinition.class, new AttributeDefinitionDeserializer()).
			registerTypeAdapter(IndicatorDefinition.Scale.class, new ScaleDeserializer()).
			create();
	private final File baseDirectory;

	public LedgerDefinitionBuilder(File baseDirectory) {
		this.baseDirectory = baseDirectory;
	}

	public LedgerDefinition build(File file) throws ParseException {
		try {
			// The file is read with the platform default charset, so non-ASCII content depends on
			// the running environment.
			return build(Files.readString(file.toPath(), Charset.defaultCharset()));
		} catch (IOException e) {
			// Read failures are reported as ParseException with error offset 0, and the original
			// exception is dropped.
			throw new ParseException(e.getMessage(), 0);
		}
	}

	public LedgerDefinition build(String definition) throws ParseException {
		return Json.isJson(definition) ? parseJson(definition) : parseLegacyLang(definition);
	}

	private LedgerDefinition parseLegacyLang(String definition) throws ParseException {
		var oldDefinition = new io.mitenix.sumus.LedgerDefinitionBuilder(baseDirectory).build(definition);
		return LedgerDefinitionAdapter.adapt(oldDefinition);
	}

	private static LedgerDefinition parseJson(String definition) {
		// Malformed JSON is reported as Gson's unchecked exceptions rather than as ParseException.
		return Gson.fromJson(definition, LedgerDefinition.class);
	}

}
