/*
 * Serializable request holder naming a view, period and node plus a list of filter strings.
 * Same-named getters read the fields, and setters return this for chaining.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewFilterParams implements Serializable {
    private String view;
    private String period;
    private String node;
    /**
     * Empty by default, so filters() returns non-null until a setter passes null. The setter does
     * not copy its argument.
     */
    private List<String> filters = new ArrayList<>();
    
    public String view() {
        return view;
    }

    public String period() {
        return period;
    }

    public String node() {
        return node;
    }

    public List<String> filters() {
        return filters;
    }
    public ViewFilterParams view(String view) {
        this.view = view;
        return this;
    }

    public ViewFilterParams period(String period) {
        this.period = period;
        return this;
    }

    public ViewFilterParams node(String node) {
        this.node = node;
        return this;
    }

    public ViewFilterParams filters(List<String> filters) {
        this.filters = filters;
        return this;
    }
}
