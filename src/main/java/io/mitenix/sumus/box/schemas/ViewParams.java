/*
 * Serializable pair of view and period strings. The setters return this for chaining, and both
 * values are null until set.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;

public class ViewParams implements Serializable {
    private String view;
    private String period;
    
    public String view() {
        return view;
    }

    public String period() {
        return period;
    }
    public ViewParams view(String view) {
        this.view = view;
        return this;
    }

    public ViewParams period(String period) {
        this.period = period;
        return this;
    }
}
