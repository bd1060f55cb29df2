/*
 * Holds a storyboard that Gson parses from JSON: a name, a label, a ledger, and maps of indicators
 * and dimensions. Missing maps become empty, the label falls back to the name, and the name falls
 * back to "unknown". ReportDefinition.storyboards() creates these from .storyboard files.
 */
package io.mitenix.sumus.reporting.model;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.function.Function;

public class StoryboardDefinition {

	private String name;
	private String label;
	private String ledger;
	private Map<String, String> indicators;
	private Map<String, String> dimensions;
	private Function<String, String> translator;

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

	public static StoryboardDefinition load(File definition) {
		try {
			return load(Files.readString(definition.toPath()));
		} catch (Throwable e) {
			Logger.warn("Failed to open definition: " + definition.getAbsolutePath() + " (" + e + ")");
			return null;
		}
	}
}
