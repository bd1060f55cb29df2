/*
 * Serializable holder for a cube bar chart's settings: indicator, drill and divide-by category
 * lists, a sort string and a Mode. Each property has a no-argument getter and a one-argument
 * setter of the same name that returns this, so calls chain, as in new
 * CubeBarChartInfo().mode(Mode.Olap).sort(s).
 */
package io.mitenix.sumus.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CubeBarChartInfo implements Serializable {
    /**
     * The two chart modes; the mode field stays null until it is set.
     */
    public enum Mode { Olap, Storyboard }
    /**
     * The lists start empty, so the getters return non-null values until a setter is passed null.
     * Each getter returns the live list, so adding to it changes this object.
     */
    private List<String> indicators = new ArrayList<>();
    private List<String> drillCategories = new ArrayList<>();
    private List<String> divideByCategories = new ArrayList<>();
    private String sort;
    private Mode mode;

    
    public List<String> indicators() {
        return indicators;
    }

    public List<String> drillCategories() {
        return drillCategories;
    }

    public List<String> divideByCategories() {
        return divideByCategories;
    }

    public String sort() {
        return sort;
    }

    public Mode mode() {
        return mode;
    }
    /**
     * Stores the given list itself, not a copy.
     */
    public CubeBarChartInfo indicators(List<String> indicators) {
        this.indicators = indicators;
        return this;
    }

    public CubeBarChartInfo drillCategories(List<String> drillCategories) {
        this.drillCategories = drillCategories;
        return this;
    }

    public CubeBarChartInfo divideByCategories(List<String> divideByCategories) {
        this.divideByCategories = divideByCategories;
        return this;
    }

    public CubeBarChartInfo sort(String sort) {
        this.sort = sort;
        return this;
    }

    public CubeBarChartInfo mode(Mode mode) {
        this.mode = mode;
        return this;
    }
}
