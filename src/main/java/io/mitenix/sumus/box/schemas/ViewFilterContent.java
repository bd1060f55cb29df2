/*
 * Serializable holder with the same view, period and content as ViewContent plus a list of filter
 * strings. Same-named methods get and set each field, and the setters return this.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewFilterContent implements Serializable {
    private String view;
    private String period;
    /**
     * Starts empty. filters(list) keeps the caller's list, and the getter returns it live.
     */
    private List<String> filters = new ArrayList<>();
    private String content;
    
    public String view() {
        return view;
    }

    public String period() {
        return period;
    }

    public List<String> filters() {
        return filters;
    }

    public String content() {
        return content;
    }
    public ViewFilterContent view(String view) {
        this.view = view;
        return this;
    }

    public ViewFilterContent period(String period) {
        this.period = period;
        return this;
    }

    public ViewFilterContent filters(List<String> filters) {
        this.filters = filters;
        return this;
    }

    public ViewFilterContent content(String content) {
        this.content = content;
        return this;
    }
}
