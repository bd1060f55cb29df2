/*
 * Serializable chart selection holding one indicator plus drill and divide-by lists. Same-named
 * getters read the fields, and setters return this for chaining.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CubeBarChartSelection implements Serializable {
    private String indicator;
    /**
     * drill and divideBy start as empty lists. The setters keep the caller's list reference rather
     * than copying it.
     */
    private List<String> drill = new ArrayList<>();
    private List<String> divideBy = new ArrayList<>();
    
    public String indicator() {
        return indicator;
    }

    public List<String> drill() {
        return drill;
    }

    public List<String> divideBy() {
        return divideBy;
    }
    public CubeBarChartSelection indicator(String indicator) {
        this.indicator = indicator;
        return this;
    }

    public CubeBarChartSelection drill(List<String> drill) {
        this.drill = drill;
        return this;
    }

    public CubeBarChartSelection divideBy(List<String> divideBy) {
        this.divideBy = divideBy;
        return this;
    }
}
