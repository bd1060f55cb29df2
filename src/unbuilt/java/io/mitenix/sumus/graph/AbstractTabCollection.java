/*
 * Computes a tab's label, icon and bubble from a source Element and a Record by calling three
 * stored function objects, so nothing is fixed until the getters run. Every route that stores a
 * function, whether fluent setter, set$ or load$, sends it through FunctionLoader with this layer
 * as context. variables$ publishes the three functions by name, and load$ and set$ always let the
 * base layer handle the name before checking it here.
 */
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.ItemBubble;
import io.mitenix.sumus.graph.functions.ItemIcon;
import io.mitenix.sumus.graph.functions.ItemLabel;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractTabCollection extends Layer implements Terminal {
    protected ItemLabel label;
    protected ItemIcon icon;
    protected ItemBubble bubble;

    public AbstractTabCollection(Node node) {
        super(node);
    }

    /**
     * Evaluated on each call with no caching; an unset label function throws NullPointerException,
     * and so do unset icon and bubble functions.
     */
    public String label(Element source, Record record) {
        return this.label.label(source, record);
    }

    public String icon(Element source, Record record) {
        return this.icon.icon(source, record);
    }

    public int bubble(Element source, Record record) {
        return this.bubble.bubble(source, record);
    }

    public AbstractTabCollection label(ItemLabel label) {
        // Keeps the loader's result for this layer rather than the raw argument; each setter
        // returns this for chaining.
        this.label = (ItemLabel) FunctionLoader.load(label, this, ItemLabel.class);
        return this;
    }

    public AbstractTabCollection icon(ItemIcon icon) {
        this.icon = (ItemIcon) FunctionLoader.load(icon, this, ItemIcon.class);
        return this;
    }

    public AbstractTabCollection bubble(ItemBubble bubble) {
        this.bubble = (ItemBubble) FunctionLoader.load(bubble, this, ItemBubble.class);
        return this;
    }

    protected Map<String, List<?>> variables$() {
        Map<String, List<?>> map = new LinkedHashMap<>();
        // Uses an empty list for an unset function, so a missing bubble shows as [] and not
        // [null].
        map.put("label", this.label != null ? new ArrayList<>(Collections.singletonList(this.label)) : Collections.emptyList());
        map.put("icon", this.icon != null ? new ArrayList<>(Collections.singletonList(this.icon)) : Collections.emptyList());
        map.put("bubble", this.bubble != null ? new ArrayList<>(Collections.singletonList(this.bubble)) : Collections.emptyList());
        return map;
    }

    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // Names compare case-insensitively and only the first loaded function is kept; an empty
        // list throws IndexOutOfBoundsException.
        if (name.equalsIgnoreCase("label"))
            this.label = (ItemLabel) FunctionLoader.load(values, this, ItemLabel.class).get(0);
        else if (name.equalsIgnoreCase("icon"))
            this.icon = (ItemIcon) FunctionLoader.load(values, this, ItemIcon.class).get(0);
        else if (name.equalsIgnoreCase("bubble"))
            this.bubble = (ItemBubble) FunctionLoader.load(values, this, ItemBubble.class).get(0);
    }

    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // Only values.get(0) is used, loaded singly just as the fluent setters load theirs.
        if (name.equalsIgnoreCase("label"))
            this.label = (ItemLabel) FunctionLoader.load(values.get(0), this, ItemLabel.class);
        else if (name.equalsIgnoreCase("icon"))
            this.icon = (ItemIcon) FunctionLoader.load(values.get(0), this, ItemIcon.class);
        else if (name.equalsIgnoreCase("bubble"))
            this.bubble = (ItemBubble) FunctionLoader.load(values.get(0), this, ItemBubble.class);
    }

    public Create create() {
        return new Create(null);
    }

    public Create create(String name) {
        return new Create(name);
    }

    /**
     * Carries only the optional node name; create() passes null.
     */
    public class Create {
        protected final String name;

        public Create(String name) {
            this.name = name;
        }
    }

    /**
     * Views the node's graph as SumusGraph.
     */
    public SumusGraph graph() {
        return ((SumusGraph) this.core$().graph().as(SumusGraph.class));

    }
}
