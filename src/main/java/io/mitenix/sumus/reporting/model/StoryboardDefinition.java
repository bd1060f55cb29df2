/*
 * Storyboard settings read from JSON by Gson, with accessors that default name to "unknown", label
 * to the name, and missing maps to empty ones.
 */
package io.mitenix.sumus.reporting.model;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.reporting.Storyboard;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

public class StoryboardDefinition implements Storyboard {

	public String name;
	public String label;
	public String ledger;
	public Map<String, String> indicators;
	public Map<String, String> dimensions;

	public String name() {
		return name != null ? name : "unknown";
	}

	public String label() {
		return label != null ? label : name();
	}

	public String ledger() {
		return ledger;
	}

	public Map<String, String> indicators() {
		return indicators != null ? indicators : Collections.emptyMap();
	}

	public Map<String, String> dimensions() {
		return dimensions != null ? dimensions : Collections.emptyMap();
	}

	public static StoryboardDefinition load(String definition) {
		return new Gson().fromJson(definition, StoryboardDefinition.class);
	}

	/**
	 * Any read or parse failure is logged with the path and cause, and gives null instead of an
	 * exception.
	 */
	public static StoryboardDefinition load(File definition) {
		try {
			return load(Files.readString(definition.toPath()));
		} catch (Throwable e) {
			Logger.warn("Failed to open definition: " + definition.getAbsolutePath() + " (" + e + ")");
			return null;
		}
	}
}
