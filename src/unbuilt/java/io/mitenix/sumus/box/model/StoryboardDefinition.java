/*
 * Describes a storyboard parsed from JSON by Gson. Its getters return "unknown" for a missing
 * name, the name for a missing label, and empty maps for missing indicators and dimensions.
 * Loading from a file logs the path and returns null on any read or parse failure; report
 * definitions filter these nulls out.
 */
package io.mitenix.sumus.box.model;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.reporting.Storyboard;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

public class StoryboardDefinition implements Storyboard {

    private String name;
    private String label;
    private String ledger;
    private Map<String, String> indicators;
    private Map<String, String> dimensions;


    @Override
    public String name() {
        return this.name != null ? this.name : "unknown";
    }

    @Override
    public String label() {
        return this.label != null ? this.label : name();
    }

    @Override
    public String ledger() {
        return this.ledger;
    }

    @Override
    public Map<String, String> indicators() {
        return this.indicators != null ? this.indicators : Collections.emptyMap();
    }

    @Override
    public Map<String, String> dimensions() {
        return this.dimensions != null ? this.dimensions : Collections.emptyMap();
    }

    public static StoryboardDefinition load(String definition) {
        return new Gson().fromJson(definition, StoryboardDefinition.class);
    }

    public static StoryboardDefinition load(File definition) {
        try {
            // Catching Throwable turns errors as well as exceptions into a null result.
            return load(Files.readString(definition.toPath()));
        } catch (Throwable e) {
            Logger.warn("Failed to open definition: " + definition.getAbsolutePath());
            return null;
        }
    }

}
