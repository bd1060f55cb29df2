/*
 * Serializable holder with the same view, period, node and filters as ViewNodeParams plus a
 * content string, all read and set through same-named chaining methods.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewNodeContent implements Serializable {
    private String view;
    private String period;
    private String node;
    /**
     * Empty by default. Setting it stores the given list itself, so the caller and this object
     * share it.
     */
    private List<String> filters = new ArrayList<>();
    /**
     * Null until content(String) is called.
     */
    private String content;
    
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

    public String content() {
        return content;
    }
    public ViewNodeContent view(String view) {
        this.view = view;
        return this;
    }

    public ViewNodeContent period(String period) {
        this.period = period;
        return this;
    }

    public ViewNodeContent node(String node) {
        this.node = node;
        return this;
    }

    public ViewNodeContent filters(List<String> filters) {
        this.filters = filters;
        return this;
    }

    public ViewNodeContent content(String content) {
        this.content = content;
        return this;
    }
}
