/*
 * Serializable data series for a cube bar chart: a name, two colors, a font size and a list of
 * numeric values. Each field is read and written through same-named methods, and the setters
 * return this.
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CubeBarChartSerie implements Serializable {
    private String name;
    private String color;
    private String backgroundColor;
    /**
     * Defaults to 0 when never set; name and both colors default to null.
     */
    private int fontSize = 0;
    /**
     * Starts empty. values(list) replaces it with the caller's list, so later edits to that list
     * show up here.
     */
    private List<Double> values = new ArrayList<>();
    
    public String name() {
        return name;
    }

    public String color() {
        return color;
    }

    public String backgroundColor() {
        return backgroundColor;
    }

    public int fontSize() {
        return fontSize;
    }

    public List<Double> values() {
        return values;
    }
    public CubeBarChartSerie name(String name) {
        this.name = name;
        return this;
    }

    public CubeBarChartSerie color(String color) {
        this.color = color;
        return this;
    }

    public CubeBarChartSerie backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public CubeBarChartSerie fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public CubeBarChartSerie values(List<Double> values) {
        this.values = values;
        return this;
    }
}
