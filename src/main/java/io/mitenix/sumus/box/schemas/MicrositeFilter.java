/*
 * Serializable filter that pairs one dimension name with a list of values, built by chaining
 * setters that return this.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MicrositeFilter implements Serializable {
    private String dimension;
    /**
     * Starts empty; the setter keeps the given list reference.
     */
    private List<String> values = new ArrayList<>();
    
    public String dimension() {
        return dimension;
    }

    public List<String> values() {
        return values;
    }
    public MicrositeFilter dimension(String dimension) {
        this.dimension = dimension;
        return this;
    }

    public MicrositeFilter values(List<String> values) {
        this.values = values;
        return this;
    }
}
