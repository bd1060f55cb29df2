/*
 * Serializable parameter set for a microsite: a cube, label, description, from and to strings, a
 * list of MicrositeFilter objects and a list of date filter strings. Same-named methods read or
 * set each field, and the setters return this for chaining.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MicrositeParams implements Serializable {
    private String cube;
    private String label;
    private String description;
    /**
     * from and to are plain strings with no parsing or ordering check here; both stay null until
     * set.
     */
    private String from;
    private String to;
    /**
     * Both lists start empty, so their getters return non-null values by default. The setters
     * store the given list without copying it.
     */
    private List<MicrositeFilter> filters = new ArrayList<>();
    private List<String> dateFilters = new ArrayList<>();
    
    public String cube() {
        return cube;
    }

    public String label() {
        return label;
    }

    public String description() {
        return description;
    }

    public String from() {
        return from;
    }

    public String to() {
        return to;
    }

    public List<MicrositeFilter> filters() {
        return filters;
    }

    public List<String> dateFilters() {
        return dateFilters;
    }
    public MicrositeParams cube(String cube) {
        this.cube = cube;
        return this;
    }

    public MicrositeParams label(String label) {
        this.label = label;
        return this;
    }

    public MicrositeParams description(String description) {
        this.description = description;
        return this;
    }

    public MicrositeParams from(String from) {
        this.from = from;
        return this;
    }

    public MicrositeParams to(String to) {
        this.to = to;
        return this;
    }

    public MicrositeParams filters(List<MicrositeFilter> filters) {
        this.filters = filters;
        return this;
    }

    public MicrositeParams dateFilters(List<String> dateFilters) {
        this.dateFilters = dateFilters;
        return this;
    }
}
