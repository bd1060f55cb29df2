/*
 * Serializable holder with view, period, node and a list of filter strings, the same fields as
 * ViewFilterParams. Each is read and set through same-named chaining methods.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewNodeParams implements Serializable {
    private String view;
    private String period;
    private String node;
    /**
     * Starts empty; filters(list) keeps the caller's reference.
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
    public ViewNodeParams view(String view) {
        this.view = view;
        return this;
    }

    public ViewNodeParams period(String period) {
        this.period = period;
        return this;
    }

    public ViewNodeParams node(String node) {
        this.node = node;
        return this;
    }

    public ViewNodeParams filters(List<String> filters) {
        this.filters = filters;
        return this;
    }
}
