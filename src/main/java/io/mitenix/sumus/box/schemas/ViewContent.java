/*
 * Serializable triple of view, period and content strings, with same-named getters and chaining
 * setters. All three values are null until set.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;

public class ViewContent implements Serializable {
    private String view;
    private String period;
    private String content;
    
    public String view() {
        return view;
    }

    public String period() {
        return period;
    }

    public String content() {
        return content;
    }
    public ViewContent view(String view) {
        this.view = view;
        return this;
    }

    public ViewContent period(String period) {
        this.period = period;
        return this;
    }

    public ViewContent content(String content) {
        this.content = content;
        return this;
    }
}
