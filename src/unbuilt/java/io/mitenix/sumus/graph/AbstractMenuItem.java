/*
 * Holds a plain label, icon and integer bubble for a layer attached to a graph node, and exposes
 * them to the layer framework by property name. variables$ reports the current values, load$ fills
 * them through the framework's loaders, and set$ assigns raw values directly; both of the latter
 * let the base layer see the property first. The fluent setters return this so calls can be
 * chained.
 */
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMenuItem extends Layer implements Terminal {
    protected String label;
    protected String icon;
    protected int bubble;

    public AbstractMenuItem(Node node) {
        super(node);
    }

    public String label() {
        return this.label;
    }

    public String icon() {
        return this.icon;
    }

    public int bubble() {
        return this.bubble;
    }

    public AbstractMenuItem label(String label) {
        this.label = label;
        return this;
    }

    public AbstractMenuItem icon(String icon) {
        this.icon = icon;
        return this;
    }

    public AbstractMenuItem bubble(int bubble) {
        this.bubble = bubble;
        return this;
    }

    /**
     * Every key is always present: a null label or icon becomes a one-element list holding null,
     * and bubble is boxed to an Integer, so 0 is reported as [0].
     */
    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>();
        map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
        map.put("icon", new ArrayList<>(Collections.singletonList(this.icon)));
        map.put("bubble", new ArrayList<>(Collections.singletonList(this.bubble)));
        return map;
    }

    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // Names match case-insensitively and only the first value is kept, so ["a", "b"] for
        // "label" stores "a"; names other than the three fall through after super.load$ has seen
        // them.
        if (name.equalsIgnoreCase("label")) this.label = (String) StringLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("icon")) this.icon = (String) StringLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("bubble"))
            this.bubble = (Integer) IntegerLoader.load(values, this).get(0);
    }

    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // Values are cast as given, with no loader; an empty list throws
        // IndexOutOfBoundsException, and a null bubble value throws NullPointerException when
        // unboxed into the int field.
        if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
        else if (name.equalsIgnoreCase("icon")) this.icon = (String) values.get(0);
        else if (name.equalsIgnoreCase("bubble")) this.bubble = (Integer) values.get(0);
    }

    public Create create() {
        return new Create(null);
    }

    public Create create(String name) {
        return new Create(name);
    }

    /**
     * Carries only the optional node name; create() with no argument passes null.
     */
    public class Create {
        protected final String name;

        public Create(String name) {
            this.name = name;
        }
    }

    public SumusGraph graph() {
        return ((SumusGraph) this.core$().graph().as(SumusGraph.class));

    }
}
